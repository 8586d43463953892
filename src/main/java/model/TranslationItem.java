package model;

/** The history entry under the name store.WordStore reads and writes it by; the same item as o7.TranslationItem. */
public class TranslationItem extends o7.TranslationItem {
    public TranslationItem() {
    }

    public TranslationItem(String from, String to) {
        super(from, to);
    }
}
