/*
 * Shows result rows, each a name next to its value, through one item provider for view type 1 that
 * inflates item_ck_altimeter_ret_item.
 */
package app.altimeter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.camera.kit.height.AltimeterRetItem;

import provider.BaseItemProvider;

import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class AltimeterRetAdapter extends StkProviderMultiAdapter<AltimeterRetItem> {

    public AltimeterRetAdapter() {
        super(1);
        addItemProvider(new AltimeterRetProvider());
    }

    public class AltimeterRetProvider extends BaseItemProvider {

        public AltimeterRetProvider() {
        }

        @Override
        public void convert(BaseViewHolder helper, Object item) {
            // The cast is unchecked, so any item other than an AltimeterRetItem throws
            // ClassCastException here.
            final AltimeterRetItem data = (AltimeterRetItem) item;
            helper.setText(R.id.tvName, data.name);
            helper.setText(R.id.tvValue, data.value);
        }

        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ck_altimeter_ret_item;
        }
    }

}
