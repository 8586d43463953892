/*
 * Runs a MediaCodec video encoder that reads its frames from an input Surface. prepareEncoder
 * builds a video format from the config, creates the codec by name or by MIME type, configures it,
 * obtains the surface and starts the codec. This must happen before begin, drainOutput or
 * signalEndOfStream use the codec. drainOutput discards output buffers until the first key frame
 * arrives and then forwards every buffer to the base class. Log text and format keys are built at
 * runtime by decrypt from slices of one short table, each slice read with its own key.
 */
package encoder;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;

import logging.LogWriter;

public abstract class SurfaceEncoder<C extends EncoderConfig> extends CodecBase {
    /**
     * Every caller picks a fixed start, end and key in this table, so inserting or reordering
     * entries shifts every slice.
     */
    private static short[] decription = new short[]{(short) 8949, (short) 8906, (short) 8903, (short) 8902, (short) 8908, (short) 8934, (short) 8909, (short) 8896, (short) 8908, (short) 8903, (short) 8902, (short) 8913, (short) 2991, (short) 2979, (short) 2976, (short) 2979, (short) 3006, (short) 3041, (short) 2986, (short) 2979, (short) 3006, (short) 2977, (short) 2989, (short) 3000, (short) 9047, (short) 9052, (short) 9025, (short) 9031, (short) 9044, (short) 9025, (short) 9040, (short) 7984, (short) 7972, (short) 7991, (short) 7995, (short) 7987, (short) 8059, (short) 7972, (short) 7991, (short) 7970, (short) 7987, (short) 3169, (short) 3109, (short) 3182, (short) 3194, (short) 3177, (short) 3173, (short) 3181, (short) 3109, (short) 3169, (short) 3174, (short) 3196, (short) 3181, (short) 3194, (short) 3198, (short) 3177, (short) 3172, (short) 8276, (short) 8265, (short) 8274, (short) 8263, (short) 8274, (short) 8271, (short) 8265, (short) 8264, (short) 8203, (short) 8258, (short) 8259, (short) 8257, (short) 8276, (short) 8259, (short) 8259, (short) 8277, (short) 1099, (short) 1098, (short) 1143, (short) 1104, (short) 1099, (short) 1108, (short) 4949, (short) 4931, (short) 4946, (short) 4946, (short) 4943, (short) 4936, (short) 4929, (short) 4870, (short) 4939, (short) 4960, (short) 4948, (short) 4935, (short) 4939, (short) 4931, (short) 4968, (short) 4947, (short) 4939, (short) 4932, (short) 4931, (short) 4948, (short) 4870, (short) 4946, (short) 4937, (short) 4870, (short) 4887, (short) 4870, (short) 4935, (short) 4936, (short) 4930, (short) 4870, (short) 4949, (short) 4943, (short) 4929, (short) 4936, (short) 4935, (short) 4938, (short) 4943, (short) 4936, (short) 4929, (short) 4870, (short) 4946, (short) 4942, (short) 4931, (short) 4870, (short) 4931, (short) 4936, (short) 4930, (short) 4870, (short) 4937, (short) 4928, (short) 4870, (short) 4943, (short) 4936, (short) 4950, (short) 4947, (short) 4946, (short) 4870, (short) 4949, (short) 4946, (short) 4948, (short) 4931, (short) 4935, (short) 4939, (short) 4872, (short) 7213, (short) 7212, (short) 7189, (short) 7216, (short) 7211, (short) 7222, (short) 7207, (short) 7181, (short) 7223, (short) 7222, (short) 7218, (short) 7223, (short) 7222, (short) 7288, (short) 2697, (short) 2691, (short) 2708, (short) 2713, (short) 2778, (short) 2716, (short) 2696, (short) 2715, (short) 2711, (short) 2719, (short) 2778, (short) 2708, (short) 2709, (short) 2702, (short) 2778, (short) 2716, (short) 2709, (short) 2703, (short) 2708, (short) 2718, (short) 2778, (short) 2691, (short) 2719, (short) 2702, (short) 2772, (short) 2778, (short) 2745, (short) 2706, (short) 2719, (short) 2713, (short) 2705, (short) 2707, (short) 2708, (short) 2717, (short) 2772, (short) 5903, (short) 5893, (short) 5906, (short) 5919, (short) 6012, (short) 5914, (short) 5902, (short) 5917, (short) 5905, (short) 5913, (short) 6012, (short) 5914, (short) 5907, (short) 5897, (short) 5906, (short) 5912, (short) 6013, (short) 4449, (short) 4471, (short) 4458, (short) 4469, (short) 4469, (short) 4460, (short) 4459, (short) 4450, (short) 4357, (short) 4451, (short) 4471, (short) 4452, (short) 4456, (short) 4448, (short) 4357, (short) 4420, (short) 4427, (short) 4417, (short) 4357, (short) 4439, (short) 4416, (short) 4436, (short) 4432, (short) 4416, (short) 4438, (short) 4433, (short) 4428, (short) 4427, (short) 4418, (short) 4357, (short) 4420, (short) 4357, (short) 4438, (short) 4444, (short) 4427, (short) 4422, (short) 4357, (short) 4419, (short) 4439, (short) 4420, (short) 4424, (short) 4416, (short) 4357, (short) 4438, (short) 4426, (short) 4426, (short) 4427, (short) 4363, (short) 5496, (short) 5487, (short) 5499, (short) 5503, (short) 5487, (short) 5497, (short) 5502, (short) 5415, (short) 5497, (short) 5491, (short) 5476, (short) 5481};
    public static final LogWriter LOG = new LogWriter(SurfaceEncoder.class.getSimpleName());
    /**
     * Supplies the MIME type, size, bit rate, codec name and two integer settings that
     * prepareEncoder and getBitRate read.
     */
    public C config;
    /**
     * Set to -1 at construction and on end of stream, and to 0 by begin.
     */
    public int encoderState = -1;
    /**
     * Null until prepareEncoder runs; frames drawn into it become encoder input.
     */
    public Surface inputSurface;
    /**
     * Stays false until drainOutput sees a key-frame buffer. None of the methods here set it back
     * to false.
     */
    public boolean eosReceived = false;

    public SurfaceEncoder(C config) {
        // Passes the base class a 12-character string built from table entries 0 to 11.
        super(decrypt(0, 12, 8867));
        this.config = config;
    }

    @Override
    public int getBitRate() {
        return config.bitRate;
    }

    @Override
    public void signalEndOfStream() {
        LOG.log(1, decrypt(73, 79, 1060), decrypt(79, 143, 4902));
        encoderState = -1;
        // Surface-input encoders take end of stream through signalEndOfInputStream rather than
        // through a flagged input buffer, and the drain that follows runs with true.
        codec.signalEndOfInputStream();
        drainEncoder(true);
    }

    @Override
    public void drainOutput(OutputSink sink, BufferInfo onDrain) {
        if (!eosReceived) {
            LOG.log(2, decrypt(143, 157, 7234), decrypt(157, 192, 2810));
            // Masking keeps the test true when other flags are set too. For example, KEY_FRAME
            // combined with another flag still equals KEY_FRAME after the AND.
            boolean keyFrame = (onDrain.info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) == MediaCodec.BUFFER_FLAG_KEY_FRAME;
            if (keyFrame) {
                LOG.log(2, decrypt(143, 157, 7234), decrypt(192, 209, 5980));
                eosReceived = true;
            } else {
                // Drop output and ask the codec for a sync frame until the first key frame arrives
                LOG.log(2, decrypt(143, 157, 7234), decrypt(209, 257, 4389));
                // Sets the integer 0 under a key built from entries 257 to 268 and applies it to
                // the running codec.
                Bundle parmas = new Bundle();
                parmas.putInt(decrypt(257, 269, 5386), 0);
                codec.setParameters(parmas);
                // The dropped buffer still goes back to the sink, so it is recycled rather than
                // left held.
                sink.recycle(onDrain);
                return;
            }
        }
        // Runs both for the first key frame and for every buffer after it.
        super.drainOutput(sink, onDrain);
    }

    @Override
    public void prepareEncoder(ChatCallbackC.EncoderCallback onDrain, long timestampL) {
        MediaFormat format = MediaFormat.createVideoFormat(config.mimeType, config.width, config.height);
        // The surface color format, bit rate, two config values and a constant 1 are stored under
        // keys built from consecutive table slices.
        format.setInteger(decrypt(12, 24, 3020), MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(decrypt(24, 31, 9013), config.bitRate);
        format.setInteger(decrypt(31, 41, 8022), config.formatSetting);
        format.setInteger(decrypt(41, 57, 3080), 1);
        format.setInteger(decrypt(57, 73, 8230), config.extraSetting);
        try {
            if (config.codecName != null) {
                codec = MediaCodec.createByCodecName(config.codecName);
            } else {
                codec = MediaCodec.createEncoderByType(config.mimeType);
            }
        } catch (IOException e) {
            // The creation failure is rethrown unchecked, so codec stays unset and the rest of the
            // setup is skipped.
            throw new RuntimeException(e);
        }
        // No output surface and no crypto; the flag makes the codec an encoder.
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // The input surface has to be requested after configure and before start.
        inputSurface = codec.createInputSurface();
        codec.start();
    }

    @Override
    public void begin() {
        // Only changes the state; the codec was already started in prepareEncoder.
        encoderState = 0;
    }

    private static String decrypt(int offset, int len, int key) {
        // The second argument is an end index, so the output length is len minus offset. For
        // example, decrypt(0, 12, 8867) XORs entries 0 to 11 with 8867 and yields 12 chars. If
        // offset is greater than len, the array size is negative and the call throws.
        int sendData = len - offset;
        char[] chars = new char[sendData];
        for (int ori = 0; ori < len - offset; ori++) {
            chars[ori] = (char) (decription[offset + ori] ^ key);
        }
        return new String(chars);
    }

}
