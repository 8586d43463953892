/*
 * Sends download commands to DownloadService by starting it with an Intent that carries an int
 * command code and a string id. startDownload sends code 1 together with a DownloadRequest, and
 * pauseDownload sends code 2 without one. Every extra name and log string is rebuilt at call time
 * by decode from a fixed slice of ENCODED under a fixed XOR key.
 */
package com.calralin.download.kwai;

import android.content.Context;
import android.content.Intent;

import com.calralin.download.DownloadTask;
import com.kwad.sdk.api.proxy.app.DownloadService;
import com.kwad.sdk.core.log.AdLogger;

public final class DownloadLauncher {
    /**
     * Char codes for every string in this class; each caller picks a start index, an exclusive end
     * index and the key that recovers its slice.
     */
    private static short[] ENCODED = {791, 796, 772, 797, 799, 796, 786, 791, 812, 768, 790, 769, 773, 794, 784, 790, 812,
            775, 778, 771, 790, 812, 775, 786, 788, 4632, 4627, 4619, 4626, 4624, 4627, 4637, 4632, 4643, 4623, 4633,
            4622, 4618, 4629, 4639, 4633, 4643, 4629, 4632, 4643, 4616, 4637, 4635, 1046, 1053, 1029, 1052, 1054, 1053,
            1043, 1046, 1069, 1025, 1047, 1024, 1028, 1051, 1041, 1047, 1069, 1043, 1024, 1045, 1025, 1069, 1030, 1043,
            1045, 5765, 5806, 5814, 5807, 5805, 5806, 5792, 5797, 5762, 5805, 5800, 5796, 5807, 5813, 9379, 9394, 9382,
            9376, 9398, 9367, 9404, 9380, 9405, 9407, 9404, 9394, 9399, 4599, 4604, 4580, 4605, 4607, 4604, 4594, 4599,
            4556, 4576, 4598, 4577, 4581, 4602, 4592, 4598, 4556, 4583, 4586, 4579, 4598, 4556, 4583, 4594, 4596, 3598,
            3589, 3613, 3588, 3590, 3589, 3595, 3598, 3637, 3609, 3599, 3608, 3612, 3587, 3593, 3599, 3637, 3587, 3598,
            3637, 3614, 3595, 3597};

    // Rebuilds a string from a range of ENCODED, XOR-ing each char with the key.
    private static String decode(int start, int end, int key) {
        // end is exclusive, so the length is end minus start; decode(0, 25, ...) yields 25 chars.
        char[] cs = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            cs[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(cs);
    }

    public static void pauseDownload(Context context, String str) {
        AdLogger.debug(decode(73, 87, 5825), decode(87, 100, 9427));
        try {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(decode(100, 125, 4499), 2);
            intent.putExtra(decode(125, 148, 3690), str);
            // Any exception from building or starting the Intent is swallowed here, while
            // startDownload prints its stack trace.
            context.startService(intent);
        } catch (Exception unused) {
        }
    }

    public static void startDownload(Context context, String str, DownloadTask.DownloadRequest downloadRequest) {
        try {
            Intent intent = new Intent(context, DownloadService.class);
            // In AdDownloadService.handleCommand, code 1 means start, 2 pause, 3 resume and 4
            // cancel.
            intent.putExtra(decode(0, 25, 883), 1);
            intent.putExtra(decode(25, 48, 4732), str);
            // The request goes in as an extra, so it must be Serializable or Parcelable;
            // AdDownloadService reads it back with getSerializableExtra.
            intent.putExtra(decode(48, 73, 1138), downloadRequest);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
