/*
 * Shows each PhoneticCompare as two phonetic titles, each wrapped between the same pair of single
 * characters from decode. One provider with view type 1 draws every row.
 */
package adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.PhoneticCompare;

import provider.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PhoneticCompareAdapter extends StkProviderMultiAdapter<PhoneticCompare> {
    public class PhoneticCompareProvider extends ItemProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ed_phonetic_compare;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            PhoneticCompare phoneticCompare = (PhoneticCompare) obj;
            // The opening character is decoded once per bind and reused for both text views.
            String str = decode(0, 1, 692);
            // tvPhonetic1 is built through StringBuilderStart.of and a StringBuilder. tvPhonetic2 uses plain
            // concatenation of the same pieces.
            StringBuilder builder = androidx.activity.StringBuilderStart.of(str).append(phoneticCompare.phonetic1.title);
            // The closing character is also decoded once and shared, so both titles use identical
            // wrapping.
            String str2 = decode(1, 2, 1774);
            baseViewHolder.setText(R.id.tvPhonetic1, builder.append(str2).toString());
            // Reads phonetic1 and phonetic2 directly. Both must be non-null, or binding throws.
            baseViewHolder.setText(R.id.tvPhonetic2, str + phoneticCompare.phonetic2.title + str2);
        }

        private static short[] ENCODED = {751, 1715};

        /**
         * XORs ENCODED[start..end) with key. Here each call covers one entry, so it returns a
         * single character.
         */
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }
    }

    public PhoneticCompareAdapter(int spanCount) {
        super(spanCount);
        addItemProvider(new PhoneticCompareProvider());
    }
}
