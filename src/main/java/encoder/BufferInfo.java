package encoder;

import android.media.MediaCodec;

import java.nio.ByteBuffer;

/** One encoded output buffer: its data and the codec's info on it. */
public class BufferInfo {
    public final MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
    public ByteBuffer data;
    public int index;
}
