/*
 * Shows weekday header labels: each String in the data list is written unchanged into the item's
 * text view through a single provider of view type 1.
 */
package adapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;

import q2.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class WeekAdapter extends StkProviderMultiAdapter<String> {

    public WeekAdapter() {
        addItemProvider(new ItemProvider() {
            @Override
            public int getItemViewType() {
                return 1;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_week;
            }

            @Override
            public void convert(BaseViewHolder helper, Object data) {
                // The cast holds only as long as every item added to the list is a String.
                String tStr = (String) data;
                helper.setText(R.id.tvText, tStr);
            }
        });
    }
}
