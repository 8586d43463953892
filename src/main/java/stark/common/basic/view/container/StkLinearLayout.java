package stark.common.basic.view.container;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The stark toolkit's LinearLayout container. */
public class StkLinearLayout extends LinearLayout {
    public StkLinearLayout(Context context) {
        super(context);
    }

    public StkLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StkLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
