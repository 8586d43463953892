// Stand-in for material's TabLayout: the registry serves material, but its POM names its androidx
// dependencies as jars and this build cannot resolve them, so only the member the app calls is here:
// setupWithViewPager, a row of tabs titled by the pager adapter, kept in step with the pager.
package com.google.android.material.tabs;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class TabLayout extends LinearLayout {
    private ViewPager mViewPager;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setupWithViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int padding = (int) (10 * getResources().getDisplayMetrics().density);
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(viewPager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.rgb(0x3F, 0x6F, 0xD8) : Color.DKGRAY);
        }
    }
}
