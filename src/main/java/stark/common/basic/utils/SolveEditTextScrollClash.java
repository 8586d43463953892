package stark.common.basic.utils;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

/** Lets a multi-line EditText inside a scrolling parent scroll its own text. */
public class SolveEditTextScrollClash implements View.OnTouchListener {
    private final EditText mEditText;

    public SolveEditTextScrollClash(EditText editText) {
        mEditText = editText;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == mEditText && (mEditText.canScrollVertically(1) || mEditText.canScrollVertically(-1))) {
            view.getParent().requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }
}
