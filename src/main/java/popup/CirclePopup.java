package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup window around a content view (given, or inflated from layoutId by build()), shown next
 * to an anchor view: showAt(anchor, yGravity, xGravity, x, y), where yGravity is 0 centre,
 * 1 above, 2 below, 3 align top, 4 align bottom, and xGravity is 0 centre, 1 left of, 2 right of,
 * 3 align left, 4 align right.
 */
public class CirclePopup {
    public Context context;
    public View contentView;
    public int layoutId;
    public boolean outsideTouchable;
    public PopupWindow popupWindow;

    public CirclePopup build() {
        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(layoutId, null);
        }
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(outsideTouchable);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    public View getContentView() {
        return contentView;
    }

    public void showAt(View anchor, int yGravity, int xGravity, int x, int y) {
        if (popupWindow == null) {
            build();
        }
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = contentView.getMeasuredWidth();
        int h = contentView.getMeasuredHeight();
        switch (yGravity) {
            case 1:
                y -= h + anchor.getHeight();
                break;
            case 3:
                y -= anchor.getHeight();
                break;
            case 4:
                y -= h;
                break;
            case 0:
                y -= (anchor.getHeight() + h) / 2;
                break;
            default:
                break;
        }
        switch (xGravity) {
            case 1:
                x -= w;
                break;
            case 2:
                x += anchor.getWidth();
                break;
            case 4:
                x += anchor.getWidth() - w;
                break;
            case 0:
                x += (anchor.getWidth() - w) / 2;
                break;
            default:
                break;
        }
        popupWindow.showAsDropDown(anchor, x, y);
    }
}
