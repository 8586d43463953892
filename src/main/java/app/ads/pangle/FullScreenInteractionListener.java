/*
 * Receives the playback events of a full-screen video ad loaded through
 * FullScreenVideoLoadListener. Each event writes a debug log line whose tag and message are
 * rebuilt by decode from the static table. Only closing the ad goes further: it calls onStatOKCb
 * on the owning load listener's callback, so the caller learns the ad is finished. Completion and
 * skipping are logged and nothing more, so this path never grants a reward.
 */
package app.ads.pangle;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import stark.common.basic.event.IEventStat;

public class FullScreenInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    /**
     * Slices are used in pairs, a 12-entry tag plus a longer message; e.g. onAdShow reads [51, 63)
     * for its tag and [63, 101) for its message, giving 12 and 38 characters.
     */
    private static short[] encoded = {2990, 2984, 2989, 2984, 2977, 2957, 2946, 2957, 2955, 2953, 2974, 3030, 6458, 6409,
            6416, 6416, 6447, 6431, 6414, 6425, 6425, 6418, 6442, 6421, 6424, 6425, 6419, 6461, 6424, 6448, 6421, 6415,
            6408, 6425, 6418, 6425, 6414, 6492, 6481, 6481, 6466, 6492, 6419, 6418, 6461, 6424, 6463, 6416, 6419, 6415,
            6425, 19871, 19865, 19868, 19865, 19856, 19900, 19891, 19900, 19898, 19896, 19887, 19943, 32752, 32707,
            32730, 32730, 32741, 32725, 32708, 32723, 32723, 32728, 32736, 32735, 32722, 32723, 32729, 32759, 32722,
            32762, 32735, 32709, 32706, 32723, 32728, 32723, 32708, 32662, 32667, 32667, 32648, 32662, 32729, 32728,
            32759, 32722, 32741, 32734, 32729, 32705, 16107, 16109, 16104, 16109, 16100, 16072, 16071, 16072, 16078,
            16076, 16091, 16019, 15769, 15786, 15795, 15795, 15756, 15804, 15789, 15802, 15802, 15793, 15753, 15798,
            15803, 15802, 15792, 15774, 15803, 15763, 15798, 15788, 15787, 15802, 15793, 15802, 15789, 15871, 15858,
            15858, 15841, 15871, 15792, 15793, 15774, 15803, 15753, 15798, 15803, 15802, 15792, 15773, 15806, 15789,
            15772, 15795, 15798, 15804, 15796, 18229, 18227, 18230, 18227, 18234, 18198, 18201, 18198, 18192, 18194,
            18181, 18253, 26127, 26172, 26149, 26149, 26138, 26154, 26171, 26156, 26156, 26151, 26143, 26144, 26157,
            26156, 26150, 26120, 26157, 26117, 26144, 26170, 26173, 26156, 26151, 26156, 26171, 26217, 26212, 26212,
            26231, 26217, 26150, 26151, 26138, 26146, 26144, 26169, 26169, 26156, 26157, 26143, 26144, 26157, 26156,
            26150, -1412, -1414, -1409, -1414, -1421, -1441, -1456, -1441, -1447, -1445, -1460, -1532, -3505, -3460,
            -3483, -3483, -3494, -3478, -3461, -3476, -3476, -3481, -3489, -3488, -3475, -3476, -3482, -3512, -3475,
            -3515, -3488, -3462, -3459, -3476, -3481, -3476, -3461, -3543, -3548, -3548, -3529, -3543, -3482, -3481,
            -3489, -3488, -3475, -3476, -3482, -3510, -3482, -3484, -3463, -3483, -3476, -3459, -3476};
    /**
     * The owning load listener; its callback field is read when the ad closes.
     */
    public final FullScreenVideoLoadListener listener;

    public FullScreenInteractionListener(FullScreenVideoLoadListener listener) {
        this.listener = listener;
    }

    // 按异或密钥还原字符串
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onAdShow() {
        Log.d(decode(51, 63, 19933), decode(63, 101, 32694));
    }

    @Override
    public void onAdVideoBarClick() {
        Log.d(decode(101, 113, 16041), decode(113, 160, 15839));
    }

    @Override
    public void onAdClose() {
        // The tag comes from [0, 12) and the message from [12, 51), which is 39 characters.
        Log.d(decode(0, 12, 3052), decode(12, 51, 6524));
        // The callback is null when the caller passed none, and then closing only logs.
        IEventStat.IStatEventCallback callback = listener.callback;
        if (callback != null) {
            // This is signalled on any close, whether the video finished or was skipped, so the
            // caller moves on in both cases.
            callback.onStatOKCb();
        }
    }

    @Override
    public void onVideoComplete() {
        //视频播放完成
        Log.d(decode(216, 228, -1474), decode(228, 273, -3575));
    }

    @Override
    public void onSkippedVideo() {
        //视频跳过
        Log.d(decode(160, 172, 18295), decode(172, 216, 26185));
    }
}
