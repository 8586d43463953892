/*
 * Hosts the phonetic comparison list in a title-bar activity. The base class calls getFragment for
 * the content and onConfigTitleBar to set the title text and the bar colour.
 */
package com.valtaza.endic.lib.ui;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.hjq.bar.TitleBar;
import com.odfyapp.xinyuerj.R;

import stark.common.basic.base.BaseTitleBarFragmentActivity;
import stark.common.basic.utils.StatusBarUtils;

public class PhoneticCompareActivity extends BaseTitleBarFragmentActivity {

    private static short[] ENCODED = {-14114, -14131, -14131, -14149, -14149, -14149, -14149, -14149, -14149};

    // Rebuilds the string stored in ENCODED[start, end) by XOR with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    @Override
    public void onConfigTitleBar(TitleBar titleBar) {
        String title = getString(R.string.ed_phonetic_compare);
        titleBar.d.setText(title);
        // The colour comes from a nine-character string built by decode; Color.parseColor throws
        // IllegalArgumentException if that string is not a colour it accepts.
        titleBar.setBackgroundColor(Color.parseColor(decode(0, 9, -14083)));
        titleBar.b(false);
    }

    @Override
    public Fragment getFragment() {
        // Each call returns a new fragment, and it needs no arguments because it loads both lists
        // itself.
        return new PhoneticCompareFragment();
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return super.onCreate();
    }
}
