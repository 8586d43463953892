package com.kwad.components.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kwad.sdk.R;

import java.util.List;

/**
 * A row of an app's tags, one small text each.
 */
public class KsAppTagsView extends LinearLayout {
    public KsAppTagsView(Context context) {
        this(context, null);
    }

    public KsAppTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setAppTags(List<String> tags) {
        removeAllViews();
        if (tags == null) {
            return;
        }
        int gap = getResources().getDimensionPixelSize(R.dimen.ksad_app_tag_gap);
        for (String tag : tags) {
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setSingleLine(true);
            tagView.setGravity(Gravity.CENTER);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            tagView.setTextColor(getResources().getColor(R.color.ksad_app_tag_text));
            tagView.setPadding(gap, 0, gap, 0);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.rightMargin = gap;
            addView(tagView, params);
        }
    }
}
