package stark.common.apis.base;

/** The speech server's answer to a short recognition: the recognised text. */
public class ShortSpeechRecRet {
    public String text;

    public ShortSpeechRecRet(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
