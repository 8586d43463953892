/*
 * Lists translations as pairs by writing each TranslationItem's from and to fields into the two
 * text views of the home item layout. One provider with view type 1 handles every row, so the list
 * holds a single kind of item.
 */
package adapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;

import o7.TranslationItem;
import q2.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class TranslationAdapter extends StkProviderMultiAdapter<TranslationItem> {

    public TranslationAdapter() {
        addItemProvider(new ItemProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_home;
            }

            @Override
            public void convert(BaseViewHolder helper, Object data) {
                TranslationItem translationItem = (TranslationItem) data;
                // The fields are read directly, with no check for null.
                helper.setText(R.id.tvFrom, translationItem.from);
                helper.setText(R.id.tvTo, translationItem.to);
            }
        });
    }
}
