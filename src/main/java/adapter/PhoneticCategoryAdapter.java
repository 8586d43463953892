/*
 * Shows each phonetic category as a title, a subtitle and a nested four-column grid of its
 * phonetic titles. Every bind builds a fresh PhoneticAdapter for the inner grid and gives it this
 * adapter's item click listener. Clicks on the inner cells therefore go to whatever listener the
 * outer adapter held when the row was bound.
 */
package adapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valtaza.endic.lib.model.PhoneticCategory;

import java.util.Arrays;

import provider.ItemProvider;
import stark.common.api.R;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class PhoneticCategoryAdapter extends StkProviderMultiAdapter<PhoneticCategory> {
    public class PhoneticCategoryProvider extends ItemProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return com.odfyapp.xinyuerj.R.layout.item_ed_phonetic_category;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            PhoneticCategory phoneticCategory = (PhoneticCategory) obj;
            // The title joins firstType and secondType with the three-character separator decoded
            // from entries 0 to 2.
            String str = phoneticCategory.firstType + decode(0, 3, 982) + phoneticCategory.secondType;
            // The subtitle wraps thirdType between the single characters decoded from entries 3
            // and 4.
            String str2 = androidx.activity.StringBuilderEnd.appendAndBuild(androidx.activity.StringBuilderStart.of(decode(3, 4, 7253)), phoneticCategory.thirdType, decode(4, 5, 14828));
            baseViewHolder.setText(R.id.tvTitle, str);
            baseViewHolder.setText(com.odfyapp.xinyuerj.R.id.tvSubTitle, str2);
            RecyclerView recyclerView = (RecyclerView) baseViewHolder.getView(com.odfyapp.xinyuerj.R.id.rvPhonetic);
            // A new layout manager and a new inner adapter are made on every bind, so a recycled
            // row drops its previous inner grid.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            PhoneticAdapter phoneticAdapter = new PhoneticAdapter(4);
            // The listener is read at bind time. Rows that are already bound keep the listener
            // that was set when they were bound.
            phoneticAdapter.setOnItemClickListener(PhoneticCategoryAdapter.this.getOnItemClickListener());
            // Arrays.asList gives a fixed-size view of the array. If the array is null, this
            // throws.
            phoneticAdapter.setNewInstance(Arrays.asList(phoneticCategory.phoneticTitles));
            recyclerView.setAdapter(phoneticAdapter);
        }

        private static short[] ENCODED = {1014, 938, 1014, 7293, 14789};

        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }
    }

    public PhoneticCategoryAdapter() {
        super(1);
        addItemProvider(new PhoneticCategoryProvider());
    }
}
