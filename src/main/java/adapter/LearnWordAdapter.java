/*
 * Binds a list of EnWord items as answer options, each row showing the word's first meaning. A
 * row's look is chosen from the word's own selected flag and from correctWord, both read at bind
 * time. Callers therefore set the flag and correctWord and then refresh the list before a result
 * shows. A single provider with view type 1 draws every row.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;

import provider.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.ResUtil;

public class LearnWordAdapter extends StkProviderMultiAdapter<EnWord> {
    /**
     * Selected rows are compared to this with equals. While it is null, every selected row gets
     * the error styling.
     */
    public EnWord correctWord;

    public class LearnWordProvider extends ItemProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ed_learn_word;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            // The word's own selected flag decides whether a result shows. correctWord decides
            // whether that result is right or wrong.
            EnWord enWord = (EnWord) obj;
            TextView textView = (TextView) baseViewHolder.getView(R.id.tvMean);
            EnWord.Mean firstMean = enWord.getFirstMean();
            // A word without a first meaning shows an empty string instead of failing on null.
            textView.setText(firstMean != null ? firstMean.getMeanStr() : "");
            // Mirrors the row state onto the text view so that a selector-based text style can
            // follow it.
            textView.setSelected(enWord.isSelected());
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.ivRet);
            if (enWord.isSelected()) {
                imageView.setVisibility(View.VISIBLE);
                // A selected row equal to correctWord gets the right styling. Any other selected
                // row gets the error styling.
                if (enWord.equals(LearnWordAdapter.this.correctWord)) {
                    baseViewHolder.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_right));
                    imageView.setImageResource(R.drawable.ic_ed_right);
                    return;
                }
                baseViewHolder.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_err));
                imageView.setImageResource(R.drawable.ic_ed_err);
                return;
            }
            baseViewHolder.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_normal));
            // INVISIBLE keeps the icon's space, so a row's layout does not shift when it is
            // deselected.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    public LearnWordAdapter() {
        super(1);
        // Registering the single provider here ties every item to the view type 1 layout.
        addItemProvider(new LearnWordProvider());
    }
}
