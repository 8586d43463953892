package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;

import provider.ItemProvider;
import res.ViewIds;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.ResUtil;

/**
 * Text options for a fill-in question. Rows are styled from selOpt and correctAnswer as
 * they are at bind time, so changes show only after a rebind.
 */
public class FillWordAdapter extends StkProviderMultiAdapter<String> {
    public String correctAnswer;
    public String selOpt;

    public class FillWordProvider extends ItemProvider<String> {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ed_fill_word;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, String str) {
            // Only the row whose text equals selOpt shows a result. While selOpt
            // is null, no row matches.
            boolean equals = str.equals(FillWordAdapter.this.selOpt);
            TextView textView = (TextView) baseViewHolder.getView(R.id.tvWord);
            textView.setText(str);
            textView.setSelected(equals);
            View view = baseViewHolder.getView(ViewIds.rlContainer);
            ImageView imageView = baseViewHolder.getView(R.id.ivRet);
            if (equals) {
                // 0 is VISIBLE.
                imageView.setVisibility(0);
                // Reached only for the matching row, so selOpt is not null here.
                if (FillWordAdapter.this.selOpt.equals(FillWordAdapter.this.correctAnswer)) {
                    view.setBackgroundColor(ResUtil.color(R.color.ed_option_right));
                    imageView.setImageResource(R.drawable.ic_ed_right);
                    return;
                }
                view.setBackgroundColor(ResUtil.color(R.color.ed_option_err));
                imageView.setImageResource(R.drawable.ic_ed_err);
                return;
            }
            // Other rows reset their background and hide the icon with 8 (GONE). A recycled view
            // would otherwise keep an old result.
            view.setBackgroundColor(ResUtil.color(R.color.ed_option_normal));
            imageView.setVisibility(8);
        }
    }

    public FillWordAdapter(int spanCount) {
        super(spanCount);
        addItemProvider(new FillWordProvider());
    }
}
