package model;

/** A translation kept in the word notes: the text and its translation. */
public class TranslationItem {
    public String from;
    public String to;

    public TranslationItem(String from, String to) {
        this.from = from;
        this.to = to;
    }
}
