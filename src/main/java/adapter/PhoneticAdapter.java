/*
 * Shows each string as a cell title wrapped between two single characters produced by decode. One
 * provider with view type 1 draws every cell.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import provider.ItemProvider;
import stark.common.api.R;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PhoneticAdapter extends StkProviderMultiAdapter<String> {
    public class PhoneticTextProvider extends ItemProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return com.odfyapp.xinyuerj.R.layout.item_ed_phonetic;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            // tvTitle comes from the imported stark.common.api.R, while the layout id uses the
            // app's fully qualified R.
            baseViewHolder.setText(R.id.tvTitle, decode(0, 1, 3609) + ((String) obj) + decode(1, 2, 7915));
        }

        private static short[] ENCODED = {3650, 7862};

        /**
         * XORs ENCODED[start..end) with key. Each call here yields one character, e.g. decode(0,
         * 1, k) gives ENCODED[0] ^ k.
         */
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }
    }

    public PhoneticAdapter(int spanCount) {
        super(spanCount);
        addItemProvider(new PhoneticTextProvider());
    }
}
