/*
 * Fills one list row from a MoreItem: left icon, name text and right icon, each only when the
 * holder's layout contains that view. An image id of zero or below hides the matching icon instead
 * of loading it. SwitchItem rows also receive the right icon view after its visibility and image
 * have been set.
 */
package app.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.more.entity.MoreItem;
import com.valtaza.more.entity.SwitchItem;

import adapter.BaseAdapter;

public class MoreItemAdapter extends BaseAdapter {
    @Override
    public void convert(BaseViewHolder holder, Object item) {
        MoreItem moreItem = (MoreItem) item;
        ImageView ivIcon = (ImageView) holder.findView(R.id.iv_img);
        if (ivIcon != null) {
            // 0 or a negative id means no icon, so the view is collapsed rather than left showing
            // an image from a recycled row.
            if (moreItem.getImgId() <= 0) {
                ivIcon.setVisibility(View.GONE);
            } else {
                ivIcon.setVisibility(View.VISIBLE);
                ivIcon.setImageResource(moreItem.getImgId());
            }
        }
        TextView tvName = (TextView) holder.findView(R.id.tv_name);
        if (tvName != null) {
            tvName.setText(moreItem.getName());
        }
        ImageView ivRight = (ImageView) holder.findView(R.id.iv_right);
        if (ivRight != null) {
            if (moreItem.getRightImgId() <= 0) {
                ivRight.setVisibility(View.GONE);
            } else {
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setImageResource(moreItem.getRightImgId());
            }
        }
        // ivRight is handed over even when the layout lacks it, in which case it is null.
        if (moreItem instanceof SwitchItem) {
            ((SwitchItem) moreItem).setViewSwitch(ivRight);
        }
    }

    public MoreItemAdapter(int layoutResId) {
        super(layoutResId);
    }
}
