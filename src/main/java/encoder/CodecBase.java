package encoder;

import android.media.MediaCodec;

/**
 * Base of the MediaCodec encoders: a subclass sets up codec in prepareEncoder; drainEncoder then
 * takes each ready output buffer from the codec and hands it to drainOutput, which gives it to the sink.
 */
public abstract class CodecBase {
    private static final long TIMEOUT_US = 0;
    public final String name;
    public MediaCodec codec;
    public OutputSink sink;

    public CodecBase(String name) {
        this.name = name;
    }

    public abstract int getBitRate();

    public abstract void prepareEncoder(ChatCallbackC.EncoderCallback callback, long timestamp);

    public abstract void begin();

    public abstract void signalEndOfStream();

    public void drainOutput(OutputSink sink, BufferInfo buffer) {
        sink.write(buffer);
    }

    /** Hands every output buffer the codec has ready to drainOutput; at the end of the stream, waits for the last one. */
    public final void drainEncoder(boolean endOfStream) {
        while (true) {
            BufferInfo buffer = new BufferInfo();
            int index = codec.dequeueOutputBuffer(buffer.info, endOfStream ? 10000 : TIMEOUT_US);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
                continue;
            }
            if (index < 0) {
                continue;
            }
            buffer.index = index;
            buffer.data = codec.getOutputBuffer(index);
            boolean last = (buffer.info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
            if (sink != null && (buffer.info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && buffer.info.size > 0) {
                drainOutput(sink, buffer);
            }
            codec.releaseOutputBuffer(index, false);
            if (last) {
                return;
            }
        }
    }
}
