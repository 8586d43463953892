/*
 * Shows meaning options in a word quiz: each EnWord's meaning is flattened to text, and options
 * flagged selected are marked right or wrong against selectedWord with a colour and an icon.
 * Unselected options get the normal colour and a hidden icon. A meaning that starts with a decoded
 * one-char prefix is parsed as a JSON array and joined from fields of each object; any other
 * string passes through unchanged.
 */
package adapter2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.EnWord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import q2.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.ResUtil;

public class WordSelectAdapter extends StkProviderMultiAdapter<EnWord> {

    /**
     * The correct word; equals against it decides whether a selected option counts as right.
     */
    public EnWord selectedWord;

    public WordSelectAdapter() {
        super(1);
        addItemProvider(new WordSelectProvider());
    }

    public class WordSelectProvider extends ItemProvider {

        /**
         * Ten encoded chars shared by transStr's prefix check (0–1) and its two JSON key lookups
         * (1–5, 5–10); changing their lengths means changing those ranges.
         */
        private static short[] encoded = new short[]{ (short) 3872, (short) 5894, (short) 5911, (short) 5892, (short) 5890, (short) 552, (short) 544, (short) 548, (short) 555, (short) 566 };
@Override
public int getItemViewType() {
    return 1;
}

@Override
public int getLayoutId() {
    return R.layout.item_ed_learn_word;
}

@Override
public void convert(BaseViewHolder helper, Object data) {
    EnWord enWord = (EnWord) data;
    TextView tvMean = helper.getView(R.id.tvMean);
    // transStr throws RuntimeException when text with the prefix is not valid JSON of the expected
    // shape, which aborts this bind.
    tvMean.setText(transStr(enWord.getMeans()));
    ImageView ivRet = helper.getView(R.id.ivRet);
    // A selected option that does not equal selectedWord, including when selectedWord is null, is
    // marked wrong.
    if (enWord.isSelected()) {
        ivRet.setVisibility(View.VISIBLE);
        if (enWord.equals(selectedWord)) {
            helper.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_right));
            ivRet.setImageResource(R.drawable.ic_ed_right);
        } else {
            helper.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_err));
            ivRet.setImageResource(R.drawable.ic_ed_err);
        }
    } else {
        helper.itemView.setBackgroundColor(ResUtil.color(R.color.ed_option_normal));
        // INVISIBLE rather than GONE keeps the icon's space, so rows keep the same layout whether
        // or not they are marked.
        ivRet.setVisibility(View.INVISIBLE);
    }}

// Flattens a JSON-array meaning into plain text; other text is returned unchanged
private String transStr(String data) {if (data.startsWith(decode(0, 1, 3963))) {StringBuilder builder = new StringBuilder();try {JSONArray jsonArray = new JSONArray(data);for (int i = 0; i < jsonArray.length(); i++) {JSONObject jsonObject = jsonArray.getJSONObject(i);builder.append(jsonObject.getString(decode(1, 5, 6006)));JSONArray jsonArray1 = jsonObject.getJSONArray(decode(5, 10, 581));for (int j = 0; j < jsonArray1.length(); j++) {builder.append(jsonArray1.getString(j));}}} catch (JSONException e) {throw new RuntimeException(e);}return builder.toString();}return data;}


            /**
             * Each char is encoded[start+i] XOR key; for example, range (1, 5) yields the
             * four-char key read from each JSON object.
             */
            private static String decode(int start, int end, int key) {
                char[] chars = new char[end - start];
                for (int i = 0; i < end - start; i++) chars[i] = (char) (encoded[start + i] ^ key);
                return new String(chars);
            }
        }
}
