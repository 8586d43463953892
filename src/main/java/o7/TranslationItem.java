package o7;

/** A translation kept in the history: the text and its translation. */
public class TranslationItem {
    public String from;
    public String to;

    public TranslationItem() {
    }

    public TranslationItem(String from, String to) {
        this.from = from;
        this.to = to;
    }
}
