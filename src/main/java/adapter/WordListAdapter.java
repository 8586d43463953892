/*
 * Pages dictionary words into a list with a load-more footer, choosing one of five loader queries
 * from the list type given at construction. The load-more model calls reqLoadData with pages
 * starting at 0 and 50 words per page. Each loaded page goes straight to the callback. One
 * provider binds each row with the word, its meanings as one string, and a cover view tied to the
 * item's selection flag.
 */
package adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnWordLoader;
import com.valtaza.endic.lib.model.bean.EnWord;
import com.valtaza.endic.lib.model.util.EnDicUtil;
import com.valtaza.endic.lib.ui.constant.WordListType;

import java.util.List;
import java.util.Objects;

import stark.common.basic.adaptermutil.StkLoadDataCallback;
import stark.common.basic.adaptermutil.StkLoadMoreModel;
import stark.common.basic.adaptermutil.StkProviderLoadMoreAdapter;
import stark.common.basic.view.StkAdapterLoadMoreEmptyView;
import com.chad.library.adapter.base.provider.BaseItemProvider;

public class WordListAdapter extends StkProviderLoadMoreAdapter<EnWord> {
    private static short[] decodeKeys = {9187, 9132, 9146, 9131, 9202, 9184, 9185};
    // XORs the key range [i, i2) with i3 to build a string
    private static String decode(int i, int i2, int i3) {
        char[] cs = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cs[i4] = (char) (decodeKeys[i + i4] ^ i3);
        }
        return new String(cs);
    }
    

    /**
     * This is read on every page request, so a new value affects only later pages. If it is null,
     * the switch in reqLoadData throws a NullPointerException.
     */
    public WordListType listType;

    public class WordItemProvider extends BaseItemProvider {
    /**
     * This array shadows the outer class's decodeKeys. The decode call in convert resolves to this
     * provider's own decode and single-key array.
     */
    private static short[] decodeKeys = {170};
    // XORs the key range [i, i2) with i3 to build a string
    private static String decode(int i, int i2, int i3) {
        char[] cs = new char[i2 - i];
        for (int i4 = 0; i4 < i2 - i; i4++) {
            cs[i4] = (char) (decodeKeys[i + i4] ^ i3);
        }
        return new String(cs);
    }
        @Override
        public int getItemViewType() {
            return 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_ed_word_list;
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, Object o) {
            EnWord item = (EnWord) o;
            TextView tvWord = baseViewHolder.getView(R.id.tvWord);
            tvWord.setText(item.word_name);

            TextView tvMean = baseViewHolder.getView(R.id.tvMean);
            // The meaning list becomes one string through getMeanStr, which receives a
            // one-character string built from key index 0.
            tvMean.setText(EnDicUtil.getMeanStr(item.getMeanList(), decode(0, 1, 138)));

            // The cover is visible for unselected items and hidden for selected ones.
            baseViewHolder.getView(R.id.viewCover).setVisibility(item.isSelected() ? View.GONE : View.VISIBLE);
        }
    }

    public WordListAdapter(WordListType listType) {
        super(1);
        this.listType = listType;
        addItemProvider(new WordItemProvider());

        StkAdapterLoadMoreEmptyView view = new StkAdapterLoadMoreEmptyView();
        // This fails fast with a NullPointerException if the adapter provides no load-more module.
        Objects.requireNonNull(getLoadMoreModule()).setLoadMoreView(view);
    }

    @Override
    public void onConfig(StkLoadMoreModel.LoadConfig config) {
        super.onConfig(config);
        // Page numbering starts at 0, so the first request asks for page 0 with 50 words. The
        // preload threshold is set equal to the page size.
        config.startPage(0).pageSize(50).preLoadNumber(50);
    }

    @Override
    public void reqLoadData(int page, int pageSize, StkLoadDataCallback<EnWord> callback) {
        // If listType matches none of the cases, wordList stays null and null is still passed to
        // the callback.
        List<EnWord> wordList = null;
        switch (listType) {
            case ALL:
                wordList = EnWordLoader.loadAll(page, pageSize);
                break;
            case HAVE_LEARNED:
                wordList = EnWordLoader.loadHaveLearned(page, pageSize);
                break;
            case NO_LEARNED:
                wordList = EnWordLoader.loadNoLearned(page, pageSize);
                break;
            case ERR:
                wordList = EnWordLoader.loadErr(page, pageSize);
                break;
            case STARED:
                wordList = EnWordLoader.loadStared(page, pageSize);
                break;
        }
        // Loading runs synchronously on the calling thread, so the callback fires before
        // reqLoadData returns.
        callback.onLoadedData(true, wordList);
    }
}
