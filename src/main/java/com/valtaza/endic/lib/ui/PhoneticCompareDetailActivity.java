/*
 * Opens the detail view of one phonetic comparison. start places the PhoneticCompare object in the
 * intent under a key built by decode. getFragment reads it back under a second decoded key and
 * hands it to PhoneticCompareDetailFragment.newInstance. The title bar gets a fixed title and a
 * background colour parsed from a decoded string.
 */
package com.valtaza.endic.lib.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.Fragment;

import com.hjq.bar.TitleBar;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.PhoneticCompare;

import stark.common.basic.base.BaseTitleBarFragmentActivity;
import stark.common.basic.utils.IntentUtil;
import stark.common.basic.utils.StatusBarUtils;

/**
 * 语音对比详情.
 */
public class PhoneticCompareDetailActivity extends BaseTitleBarFragmentActivity {

    private static short[] ENCODED = {-6596, -6599, -6612, -6599, 345, 348, 329, 348, -12503, -12486, -12486, -12468,
            -12468, -12468, -12468, -12468, -12468};

    // Rebuilds the string stored in ENCODED[start, end) by XOR with key.
    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED[start + index] ^ key);
        }
        return new String(chars);
    }

    public static void start(Context context, PhoneticCompare compare) {
        Intent intent = IntentUtil.getIntent(context, PhoneticCompareDetailActivity.class);
        // The key built here and the one read in getFragment come from separate decode calls, so
        // both must give the same text for the object to reach the fragment.
        intent.putExtra(decode(0, 4, -6568), compare);
        context.startActivity(intent);
    }

    @Override
    public void onConfigTitleBar(TitleBar titleBar) {
        String title = getString(R.string.ed_compare);
        titleBar.d.setText(title);
        titleBar.setBackgroundColor(Color.parseColor(decode(8, 17, -12534)));
        titleBar.b(false);
    }

    @Override
    public Fragment getFragment() {
        // If the extra is absent this is null, and the fragment then shows nothing and sets no
        // click listeners.
        PhoneticCompare compare = (PhoneticCompare) getIntent().getSerializableExtra(decode(4, 8, 317));
        return PhoneticCompareDetailFragment.newInstance(compare);
    }

    @Override
    public int onCreate() {
        StatusBarUtils.setSystemStatusTextColor(true, this);
        return super.onCreate();
    }
}
