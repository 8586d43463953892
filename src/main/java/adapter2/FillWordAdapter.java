/*
 * Shows fill-in-the-blank word options and colours the one equal to the public selected field
 * right or wrong by comparing it with answer; every other option gets the normal colour. Callers
 * set selected and answer before refreshing, and binding writes correct back as a side effect.
 */
package adapter2;

import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;

import q2.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.ResUtil;

public class FillWordAdapter extends StkProviderMultiAdapter<String> {

    /**
     * Text of the option the user picked; while it is null every option stays normal, because
     * text.equals(null) is false.
     */
    public String selected;
    /**
     * Written only while binding the option that matches selected, so it reflects the last such
     * bind.
     */
    public boolean correct;
    public String answer;

    public FillWordAdapter() {
        addItemProvider(new FillWordProvider());
    }

    public class FillWordProvider extends ItemProvider {

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ed_fill_word;
        }

        @Override
        public void convert(BaseViewHolder helper, Object data) {
            String text = (String) data;
            // The local of the same name shadows the field here, so the outer field is reached
            // through FillWordAdapter.this.
            boolean selected = text.equals(FillWordAdapter.this.selected);
            TextView tv = helper.getView(R.id.tvWord);
            tv.setText(text);
            int color;
            if (selected) {
                correct = FillWordAdapter.this.selected.equals(answer);
                color = correct ? R.color.ed_option_right : R.color.ed_option_err;
            } else {
                color = R.color.ed_option_normal;
            }
            tv.setBackgroundColor(ResUtil.color(color));
        }
    }
}
