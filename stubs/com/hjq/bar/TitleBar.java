// Stand-in for com.hjq:titlebar (not served): a title bar with a back view on the left, a centred
// title and a bottom line. Only the members the app calls; the library's minified names d (title view)
// and b(boolean) (line visibility) sit beside the plain ones.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    /** The title view. */
    public final TextView d;
    private final TextView mLeftView;
    private final View mLineView;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int height = dp(48);
        mLeftView = new TextView(context);
        mLeftView.setText("\u2039");
        mLeftView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        mLeftView.setTextColor(Color.BLACK);
        mLeftView.setGravity(Gravity.CENTER);
        addView(mLeftView, new LayoutParams(height, height, Gravity.START | Gravity.CENTER_VERTICAL));
        d = new TextView(context);
        d.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        d.setTextColor(Color.BLACK);
        d.setGravity(Gravity.CENTER);
        addView(d, new LayoutParams(LayoutParams.WRAP_CONTENT, height, Gravity.CENTER));
        mLineView = new View(context);
        mLineView.setBackgroundColor(Color.LTGRAY);
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setMinimumHeight(height);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public TextView getTitleView() {
        return d;
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TitleBar setLineVisible(boolean visible) {
        mLineView.setVisibility(visible ? VISIBLE : INVISIBLE);
        return this;
    }

    /** The library's minified name of setLineVisible. */
    public TitleBar b(boolean visible) {
        return setLineVisible(visible);
    }
}
