/*
 * Lists languages with a name, a flag icon on the left and a text colour that marks the currently
 * selected name. The flag is taken from flagIcons by the row's layout position, so the list order
 * must match the array order. Both colour strings are produced by XOR-decoding a static short
 * table.
 */
package adapter2;

import android.graphics.Color;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;

import q2.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.other.LanCode;

public class LanguageAdapter extends StkProviderMultiAdapter<LanCode> {

    /**
     * Thirteen drawables indexed by layout position; a list with more than thirteen rows throws
     * ArrayIndexOutOfBoundsException when binding row 13 onward.
     */
    public int[] flagIcons = new int[]{
            R.drawable.zhongwen1,
            R.drawable.yingwen1,
            R.drawable.riyu1,
            R.drawable.hanyu1,
            R.drawable.fayu1,
            R.drawable.xibanyayu1,
            R.drawable.taiyu1,
            R.drawable.alaboyu1,
            R.drawable.eyu1,
            R.drawable.putaoyayu1,
            R.drawable.deyu1,
            R.drawable.fantizhongwen1,
            R.drawable.yuenanyu1,
    };

    /**
     * Compared by name against each LanCode; set it and refresh the list to move the highlight.
     */
    public String selectedLanguage;

    public LanguageAdapter() {
        addItemProvider(new ItemProvider() {

            // Two seven-character strings fed to Color.parseColor: range 0–7 for the selected
            // name, 7–14 for all others.
            private static short[] encoded = new short[]{ (short) 8170, (short) 8185, (short) 8176, (short) 8185, (short) 8176, (short) 8185, (short) 8176, (short) 2194, (short) 2185, (short) 2181, (short) 2185, (short) 2181, (short) 2185, (short) 2181 };
@Override
public int getItemViewType() {
    return 1;
}

@Override
public int getLayoutId() {
    return R.layout.item_lancode;
}

@Override
public void convert(BaseViewHolder helper, Object data) {
    LanCode lanCode = (LanCode) data;
    TextView tv = helper.getView(R.id.tvName);
    tv.setText(lanCode.getName());
    // Color.parseColor throws IllegalArgumentException if the decoded string is not a colour it
    // accepts.
    tv.setTextColor(Color.parseColor(lanCode.getName().equals(selectedLanguage) ? decode(0, 7, 8137) : decode(7, 14, 2225)));
    // The flag goes into the left compound drawable at its intrinsic size, chosen by position
    // rather than by the LanCode.
    tv.setCompoundDrawablesWithIntrinsicBounds(flagIcons[helper.getLayoutPosition()], 0, 0, 0);}


            // Returns end-start chars, each encoded[start+i] XOR key narrowed to char.
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) chars[i] = (char) (encoded[start + i] ^ key);
                return new String(chars);
            }
        });
    }
}
