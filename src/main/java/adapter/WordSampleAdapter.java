/*
 * Lists word samples, each with a highlighted word, its phonetic, its translation and a voice
 * icon. The icon animates only for the sample equal to selectedSample. Callers set selectedSample
 * and refresh the list, and convert compares each sample to it with equals at bind time.
 */
package adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.PhoneticProvider;
import com.valtaza.endic.lib.model.bean.PhoneticDetail;

import provider.ItemProvider;
import stark.common.basic.adaptermutil.StkProviderMultiAdapter;
import stark.common.basic.utils.ResUtil;

public class WordSampleAdapter extends StkProviderMultiAdapter<PhoneticDetail.WordSample> {
    /**
     * Null means that no row shows the playing animation.
     */
    public PhoneticDetail.WordSample selectedSample;

    public class WordSampleProvider extends ItemProvider {
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ed_phonetic_word;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object obj) {
            PhoneticDetail.WordSample wordSample = (PhoneticDetail.WordSample) obj;
            ((TextView) baseViewHolder.getView(R.id.tvWord)).setText(PhoneticProvider.getSpannableString(wordSample, ResUtil.color(R.color.ed_phonetic_orange)));
            baseViewHolder.setText(R.id.tvSound, wordSample.phonetic);
            baseViewHolder.setText(R.id.tvTranslate, wordSample.trans);
            ImageView imageView = (ImageView) baseViewHolder.getView(R.id.ivVoice);
            PhoneticDetail.WordSample wordSample2 = WordSampleAdapter.this.selectedSample;
            // A null selectedSample, or any sample it does not equal, gets the static icon.
            // Because the match uses equals, every sample equal to the selection animates.
            if (wordSample2 == null || !wordSample2.equals(wordSample)) {
                imageView.setImageResource(R.drawable.ic_ed_voice_s);
            } else {
                Glide.with(imageView).asGif().load(Integer.valueOf(R.drawable.ic_ed_playing)).into(imageView);
            }
        }
    }

    public WordSampleAdapter() {
        super(1);
        addItemProvider(new WordSampleProvider());
    }
}
