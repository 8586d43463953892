/*
 * Shows letters as rows with an image, a wrapped phonetic and a voice icon, and tracks one chosen
 * letter. selectLetter moves the selected flag from the previous letter to the new one and redraws
 * the whole list. convert then reads each letter's flag to pick either an animated playing GIF
 * loaded through Glide or the static voice drawable. selectedLetter is the state that these two
 * methods share.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.bean.Letter;

import provider.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;

public class LetterAdapter extends StkProviderMultiAdapter<Letter> {
    /**
     * The letter last passed to selectLetter, or null when none has been chosen yet or the
     * selection was cleared.
     */
    public Letter selectedLetter;

    public class LetterProvider2 extends ItemProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ed_letter;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            Letter letter = (Letter) obj;
            ((ImageView) baseViewHolder.getView(R.id.ivLetter)).setImageResource(letter.imgId);
            TextView textView = (TextView) baseViewHolder.getView(R.id.tvPhonetic);
            // The phonetic is wrapped between the single characters that decode returns for
            // ENCODED entries 0 and 1.
            textView.setText(androidx.activity.StringBuilderStart.of(decode(0, 1, 6101)).append(letter.phonetic).append(decode(1, 2, 5305)).toString());
            textView.setSelected(letter.isSelected());
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.ivVoice);
            if (letter.isSelected()) {
                // Only the selected letter loads the animated drawable. Every other row resets to
                // the static icon, so a recycled view does not keep a stale animation.
                Glide.with(imageView).asGif().load(Integer.valueOf(R.drawable.ic_ed_playing)).into(imageView);
            } else {
                imageView.setImageResource(R.drawable.ic_ed_voice);
            }
        }

        private static short[] ENCODED = {6030, 5348};

        /**
         * Returns end - start chars, each being ENCODED[start + i] XOR key. start and end must lie
         * within the array.
         */
        private static String decode(int start, int end, int key) {
            char[] chars = new char[end - start];
            for (int index = 0; index < end - start; index++) {
                chars[index] = (char) (ENCODED[start + index] ^ key);
            }
            return new String(chars);
        }
    }

    public LetterAdapter(int spanCount) {
        super(spanCount);
        addItemProvider(new LetterProvider2());
    }

    /**
     * Passing null clears the selection, and passing the current letter keeps it selected. The
     * full notifyDataSetChanged is used because both the old and the new rows change and their
     * positions are not tracked.
     */
    public void selectLetter(Letter letter) {
        Letter previous = this.selectedLetter;
        if (previous != null) {
            previous.setSelected(false);
        }
        this.selectedLetter = letter;
        if (letter != null) {
            letter.setSelected(true);
        }
        notifyDataSetChanged();
    }
}
