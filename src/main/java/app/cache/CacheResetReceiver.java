/*
 * Invalidates one of CacheManager's four entries on request. It first decides whether the
 * broadcast targets this app, either all apps, this package, or a list that contains it. It then
 * maps a string extra to one entry and sets that entry's timestamp to zero.
 * CacheManager.registerReceiver installs it, and it reaches the entries through
 * CacheManager.getInstance.
 */
package app.cache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 接收缓存清理指令的广播接收者
 */
public final class CacheResetReceiver extends BroadcastReceiver {
    private static short[] encodedChars = {28127, 28096, 28117, 28126, 28153, 28116, 28158, 28127, 28100, 28121, 28118, 28105, 28150, 28124, 28113, 28119, 27369, 27378, 27381, 27375, 27382, 27390, 27343, 27370, 27390, 27387, 27374, 27391, 27347, 27390, 27318, 27322, 27380, 27381, 27374, 27379, 27388, 27363, 27356, 27382, 27387, 27389, 27322, 27296, 27322, 29384, 29399, 29378, 29385, 29422, 29379, 29431, 29382, 29380, 29388, 29382, 29376, 29378, 30862, 30865, 30852, 30863, 30888, 30853, 30897, 30848, 30850, 30858, 30848, 30854, 30852, 30893, 30856, 30866, 30869, 28375, 28360, 28381, 28374, 28401, 28380, 28396, 28353, 28360, 28381, 27625, 27623, 27631, 27618, 22001, 21990, 21998, 21987, 27600, 27600, 27608, 27605, 27763, 27746, 27759, 27746};

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (encodedChars[start + index] ^ key);
        }
        return new String(chars);
    }



    @Override
    public final void onReceive(Context context, Intent intent) {
        if (context != null && intent != null) {
            // A broadcast without this extra defaults to 0 and so matches every app; target values
            // other than 0, 1 and 2 match nothing.
            int target = intent.getIntExtra(decode(0, 16, 28080), 0);
            String value = String.valueOf(target);
            decode(16, 45, 27290).concat(value);
            boolean matched = false;
            // 0: 所有应用; 1: 单个包名; 2: 包名列表
            if (target == 1) {
                if (TextUtils.equals(intent.getStringExtra(decode(45, 58, 29351)), context.getPackageName())) {
                    matched = true;
                }
            } else if (target == 2) {
                ArrayList<String> packages = intent.getStringArrayListExtra(decode(58, 75, 30945));
                // A missing package list leaves matched false, so the broadcast is ignored.
                if (packages != null) {
                    matched = packages.contains(context.getPackageName());
                }
            } else if (target == 0) {
                matched = true;
            }

            if (!matched) {
                return;
            }
            // The extra is compared with four decoded keys, each tied to one entry. A null or
            // unknown value changes no entry.
            value = intent.getStringExtra(decode(75, 85, 28344));
            CacheManager manager = CacheManager.getInstance();
            if (decode(85, 89, 27526).equals(value)) {
                manager.primaryEntry.timestamp = 0L;
            } else if (decode(89, 93, 21895).equals(value)) {
                manager.secondaryEntry.timestamp = 0L;
            } else if (decode(93, 97, 27569).equals(value)) {
                manager.tertiaryEntry.timestamp = 0L;
            } else if (decode(97, 101, 27654).equals(value)) {
                manager.defaultEntry.timestamp = 0L;
            }

        }
    }
}
