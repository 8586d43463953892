package encoder;

/** The format an encoder is asked for. */
public class EncoderConfig {
    public int width;
    public int height;
    public int bitRate;
    public String mimeType;
    /** A codec to use by name, or null for the default encoder of mimeType. */
    public String codecName;
    public int formatSetting;
    public int extraSetting;
}
