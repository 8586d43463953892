package encoder;

/** Callbacks of the encoders. */
public final class ChatCallbackC {
    private ChatCallbackC() {
    }

    /** Told when an encoder has set up its codec and when it has written its last buffer. */
    public interface EncoderCallback {
        void onPrepared(CodecBase encoder);

        void onStopped(CodecBase encoder);
    }
}
