/*
 * Shows candidate words as selectable quiz options, marking each selected row right or wrong by
 * comparing it with the shared answer field. One provider of view type 1 binds every row. It reads
 * the item's selection flag and answer each time a row is bound, so both must be set before rows
 * are rebound.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.ResUtil;

public class SelectWordAdapter extends StkProviderMultiAdapter<EnWord> {

    public class SelectWordProvider extends BaseItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ed_zw_sel_word;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            // The cast relies on every item in this adapter being an EnWord.
            EnWord item = (EnWord) o;
            TextView tvWord = baseViewHolder.getView(R.id.tvWord);
            tvWord.setText(item.word_name);
            tvWord.setSelected(item.isSelected());

            ImageView ivRet = baseViewHolder.getView(R.id.ivRet);
            if (item.isSelected()) {
                ivRet.setVisibility(View.VISIBLE);
                // The check uses EnWord.equals. When answer is null, equals(null) is false, so
                // every selected row is shown as wrong.
                boolean isRight = item.equals(answer);
                if (isRight) {
                    baseViewHolder.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_right));
                    ivRet.setImageResource(R.drawable.ic_ed_right);
                } else {
                    baseViewHolder.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_err));
                    ivRet.setImageResource(R.drawable.ic_ed_err);
                }
            } else {
                // Unselected rows must reset the background and hide the icon. Views are recycled,
                // so a reused row would otherwise keep an earlier row's result.
                baseViewHolder.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_normal));
                ivRet.setVisibility(View.GONE);
            }
        }
    }

    /**
     * This is read on every bind, and changing it only affects rows bound afterwards.
     */
    public EnWord answer;

    public SelectWordAdapter() {
        super(1);
        addItemProvider(new SelectWordProvider());
    }
}
