/*
 * Hosts the letter table in a title-bar activity: the body is a LetterFragment, and the bar gets
 * its title, a background colour parsed from a built string and no divider line.
 */
package com.valtaza.endic.lib.ui;

import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.hjq.bar.TitleBar;
import com.odfyapp.xinyuerj.R;

import stark.common.basic.base.BaseTitleBarFragmentActivity;
import stark.common.basic.utils.StatusBarUtils;

public class LetterActivity extends BaseTitleBarFragmentActivity {

    @Override
    public Fragment getFragment() {
        return new LetterFragment();
    }

    private static short[] encodedStrings = {-13607, -13622, -13622, -13636, -13636, -13636, -13636, -13636, -13636};

    /**
     * XORs each encodedStrings element from i up to i2 with the low 16 bits of i3, giving i2 - i
     * characters.
     */
    private static String decodeString(int i, int i2, int i3) {
        char[] cArr = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cArr[i4] = (char) (((char) encodedStrings[i + i4]) ^ i3);
        }
        return new String(cArr);
    }

    @Override
    public void onConfigTitleBar(TitleBar titleBar) {
        String title = getString(R.string.ed_letter_table);
        titleBar.getTitleView().setText(title);
        // Color.parseColor throws IllegalArgumentException when the built string is not a colour
        // it can parse.
        titleBar.setBackgroundColor(Color.parseColor(decodeString(0, 9, -13574)));
        titleBar.setLineVisible(false);
    }

    @Override
    public int onCreate() {
        // Status-bar text colour is set before delegating, and the base class's int result is
        // returned unchanged.
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return super.onCreate();
    }
}
