/*
 * Shows a grid of selectable media thumbnails: each SelectMediaEntity's path is loaded into a
 * rounded image with Glide, and a selector view mirrors its checked flag. The selector's state is
 * set from isChecked on every bind, so a changed flag shows only after the item is refreshed.
 */
package adapter2;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.picselect.entity.SelectMediaEntity;

import q2.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.view.RoundImageView;

public class PicSelectAdapter extends StkProviderMultiAdapter<SelectMediaEntity> {

    public PicSelectAdapter() {
        addItemProvider(new PicProvider());
    }

    public class PicProvider extends ItemProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_select_pic;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            SelectMediaEntity selectMediaEntity = (SelectMediaEntity) data;
            RoundImageView iv = helper.getView(R.id.ivImage);
            // Glide loads into the image view, and reusing the view for another row replaces the
            // earlier request.
            Glide.with(getContext()).load(selectMediaEntity.getPath()).into(iv);
            //选中状态
            helper.getView(R.id.ivSelector).setSelected(selectMediaEntity.isChecked());
        }
    }
}
