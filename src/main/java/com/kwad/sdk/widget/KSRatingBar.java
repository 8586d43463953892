package com.kwad.sdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * A read-only five-star bar showing an app's score.
 */
public class KSRatingBar extends RatingBar {
    public KSRatingBar(Context context) {
        this(context, null);
    }

    public KSRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.ratingBarStyleSmall);
        setNumStars(5);
        setStepSize(0.1f);
        setIsIndicator(true);
    }

    public void setStar(float star) {
        setRating(star);
    }
}
