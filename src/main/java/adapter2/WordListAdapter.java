/*
 * Lists English words with a name, a wrapped phonetic, a meaning and an optional time. The
 * phonetic is placed between two decoded two-character strings. The showTime flag switches both
 * the visibility and the content of the time field.
 */
package adapter2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;

import flc.ast.bean.EnWordBean;

import q2.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class WordListAdapter extends StkProviderMultiAdapter<EnWordBean> {

    /**
     * Read on every bind; change it and refresh the list to show or hide times.
     */
    public boolean showTime;

    public WordListAdapter() {
        addItemProvider(new ItemProvider() {

            // Four encoded chars: range 0–2 goes before the phonetic and range 2–4 after it.
            private static short[] encoded = new short[]{ (short) 2810, (short) 2689, (short) 14360, (short) 14437 };
@Override
public int getItemViewType() {
    return 1;
}

@Override
public int getLayoutId() {
    return R.layout.item_completed;
}

@Override
public void convert(BaseViewHolder helper, Object data) {
    EnWordBean enWordBean = (EnWordBean) data;
    helper.setText(R.id.tvName, enWordBean.getName());
    // If getPhAm returns null, string concatenation puts the text "null" between the two wrappers.
    helper.setText(R.id.tvPhAm, decode(0, 2, 2721) + enWordBean.getPhAm() + decode(2, 4, 14392));
    helper.setText(R.id.tvMeans, enWordBean.getMeans());
    helper.setVisible(R.id.tvTime, showTime);
    if (showTime) {
        // Time text is written only when shown; a hidden row keeps whatever text its recycled view
        // already held.
        helper.setText(R.id.tvTime, enWordBean.getTime());
    }

            }


            // Returns end-start chars, each encoded[start+i] XOR key narrowed to char.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) chars[i] = (char) (encoded[start + i] ^ key);
                return new String(chars);
            }
        });
    }
}
