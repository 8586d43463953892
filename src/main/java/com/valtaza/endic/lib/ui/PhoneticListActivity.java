/*
 * Hosts the phonetic table: the base activity shows the fragment from getFragment under a title
 * bar, which this class labels from a string resource and colours with a value parsed by
 * Color.parseColor. The status bar text colour is set before the base class's layout is returned.
 */
package com.valtaza.endic.lib.ui;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.hjq.bar.TitleBar;
import com.odfyapp.xinyuerj.R;

import stark.common.basic.base.BaseTitleBarFragmentActivity;
import stark.common.basic.utils.StatusBarUtils;

/**
 * 音标表
 */
public class PhoneticListActivity extends BaseTitleBarFragmentActivity {

    @Override
    public Fragment getFragment() {
        // A new fragment instance is built on each call.
        return new PhoneticListFragment();
    }

    @Override
    public void onConfigTitleBar(TitleBar titleBar) {
        String phoneticTable = getString(R.string.ed_phonetic_list);
        titleBar.d.setText(phoneticTable);
        // parseColor throws IllegalArgumentException if the string built here is not a valid
        // colour.
        titleBar.setBackgroundColor(Color.parseColor(decryptString(0, 9, -5099)));
        titleBar.b(false);
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return super.onCreate();
    }

    private static short[] encryptedStrings = {-5066, -5083, -5083, -5037, -5037, -5037, -5037, -5037, -5037};

    /**
     * Uses the same XOR scheme as the other screens, producing one char for each entry in
     * [startIndex, endIndex).
     */
    private static String decryptString(int startIndex, int endIndex, int xorKey) {
        char[] decryptedChars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++) {
            decryptedChars[i] = (char) (encryptedStrings[startIndex + i] ^ xorKey);
        }
        return new String(decryptedChars);
    }
}
