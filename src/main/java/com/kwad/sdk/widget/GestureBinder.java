package com.kwad.sdk.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Routes single taps to a GestureListener: taps on the view go to onShakeViewClick, taps on its
 * parent outside the view to onShakeAreaClick.
 */
public class GestureBinder {
    public GestureBinder(Context context, final View view, final GestureListener listener) {
        final GestureDetector viewDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                listener.onShakeViewClick(view);
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> viewDetector.onTouchEvent(event));
        if (view.getParent() instanceof ViewGroup) {
            final View area = (View) view.getParent();
            final GestureDetector areaDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    listener.onShakeAreaClick(area);
                    return true;
                }
            });
            area.setOnTouchListener((v, event) -> areaDetector.onTouchEvent(event));
        }
    }
}
