/*
 * Opens the detail screen for one phonetic symbol, identified by a title string. start puts the
 * title in the intent under a key built by decode. getFragment reads it back under a second
 * decoded key and passes it to PhoneticDetailFragment.newInstance. The title bar gets a fixed
 * title and a colour parsed from a decoded string.
 */
package com.valtaza.endic.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.hjq.bar.TitleBar;
import com.odfyapp.xinyuerj.R;

import stark.common.basic.base.BaseTitleBarFragmentActivity;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StatusBarUtils;

public class PhoneticDetailActivity extends BaseTitleBarFragmentActivity {

    private static short[] ENCODED = {-13220, -13223, -13236, -13223, 381, 376, 365, 376, -8929, -8948, -8948, -8838,
            -8838, -8838, -8838, -8838, -8838};

    // Rebuilds the string stored in ENCODED[start, end) by XOR with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public static void start(Context context, String title) {
        Intent intent = IntentUtil.getIntent(context, PhoneticDetailActivity.class);
        // The same title must be readable under the key that getFragment decodes, or the fragment
        // gets null.
        intent.putExtra(decode(0, 4, -13256), title);
        context.startActivity(intent);
    }

    @Override
    public void onConfigTitleBar(TitleBar titleBar) {
        String title = getString(R.string.ed_phonetic_detail);
        titleBar.d.setText(title);
        // Color.parseColor throws IllegalArgumentException if the decoded nine-character string is
        // not a colour it accepts.
        titleBar.setBackgroundColor(Color.parseColor(decode(8, 17, -8900)));
        titleBar.b(false);
    }

    @Override
    public Fragment getFragment() {
        // getStringExtra returns null when the extra is missing, and that null is passed on as is.
        return PhoneticDetailFragment.newInstance(getIntent().getStringExtra(decode(4, 8, 281)));
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return super.onCreate();
    }
}
