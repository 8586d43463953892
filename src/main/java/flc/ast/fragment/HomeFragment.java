package flc.ast.fragment;

import android.text.TextUtils;
import android.view.View;

import com.odfyapp.xinyuerj.R;

import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;

import adapter2.TranslationAdapter;
import base.BaseAdapter;
import listener.ItemClickListener;
import app.databinding2.FragmentHomeBinding;
import com.valtaza.endic.lib.ui.FillWordActivity;
import com.valtaza.endic.lib.ui.LearnWordActivity;
import com.valtaza.endic.lib.ui.LetterActivity;
import com.valtaza.endic.lib.ui.ListenTestActivity;
import com.valtaza.endic.lib.ui.ListenWordActivity;
import com.valtaza.endic.lib.ui.PhoneticCompareActivity;
import com.valtaza.endic.lib.ui.PhoneticListActivity;
import com.valtaza.endic.lib.ui.RememberWordActivity;
import com.valtaza.endic.lib.ui.StaredWordActivity;
import com.valtaza.endic.lib.ui.WordListActivity;
import com.valtaza.endic.lib.ui.ZwSelWordActivity;
import com.valtaza.imgocr.ImgOcrCropActivity;
import flc.ast.activity.TranslateResActivity;
import o7.TranslationItem;
import store.WordStore;
import stark.common.basic.base.BaseNoModelFragment;

/** The first page of HomeActivity: an entry to each of the app's screens. */
public class HomeFragment extends BaseNoModelFragment<FragmentHomeBinding> {
    private TranslationAdapter mHistoryAdapter;
    /** Entries of the dictionary module's screens that no other screen starts. */
    private static final int[] ED_ENTRIES = {R.id.edEntryLetter, R.id.edEntryPhoneticList, R.id.edEntryPhoneticCompare,
            R.id.edEntryLearnWord, R.id.edEntryZwSelWord, R.id.edEntryListenTest, R.id.edEntryFillWord,
            R.id.edEntryListenWord, R.id.edEntryRememberWord, R.id.edEntryWordList,
            R.id.edEntryStaredWord};

    @Override
    public int onCreate() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        mDataBinding.llEntries.findViewById(R.id.tvEntryTranslate).setOnClickListener(this);
        mDataBinding.llEntries.findViewById(R.id.tvEntryPhoto).setOnClickListener(this);
        // translation history: a tap opens the translation screen with that text
        RecyclerView rvHistory = mDataBinding.llEntries.findViewById(R.id.rvHistory);
        rvHistory.setLayoutManager(new LinearLayoutManager(mContext));
        mHistoryAdapter = new TranslationAdapter();
        mHistoryAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter<?, ?> adapter, View view, int position) {
                TranslationItem item = mHistoryAdapter.getItem(position);
                TranslateResActivity.sText = item.from;
                startActivity(TranslateResActivity.class);
            }
        });
        rvHistory.setAdapter(mHistoryAdapter);
        for (int id : ED_ENTRIES) {
            mDataBinding.getRoot().findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHistoryAdapter != null) {
            mHistoryAdapter.setList(WordStore.getWordNoteHistory());
        }
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        onEdEntryClick(id);
        if (id == R.id.tvEntryTranslate) {
            EditText etHomeText = mDataBinding.llEntries.findViewById(R.id.etHomeText);
            if (TextUtils.isEmpty(etHomeText.getText())) {
                ToastUtils.showShort(R.string.et_translate_tips);
                return;
            }
            TranslateResActivity.sText = etHomeText.getText().toString();
            startActivity(TranslateResActivity.class);
        } else if (id == R.id.tvEntryPhoto) {
            startActivity(ImgOcrCropActivity.class);
        }
    }

    private void onEdEntryClick(int id) {
        if (id == R.id.edEntryLetter) {
            startActivity(LetterActivity.class);
        } else if (id == R.id.edEntryPhoneticList) {
            startActivity(PhoneticListActivity.class);
        } else if (id == R.id.edEntryPhoneticCompare) {
            startActivity(PhoneticCompareActivity.class);
        } else if (id == R.id.edEntryLearnWord) {
            LearnWordActivity.start(mContext, false, null);
        } else if (id == R.id.edEntryZwSelWord) {
            ZwSelWordActivity.start(mContext, false, null);
        } else if (id == R.id.edEntryListenTest) {
            ListenTestActivity.start(mContext, false, null);
        } else if (id == R.id.edEntryFillWord) {
            FillWordActivity.start(mContext, false, null);
        } else if (id == R.id.edEntryListenWord) {
            startActivity(ListenWordActivity.class);
        } else if (id == R.id.edEntryRememberWord) {
            startActivity(RememberWordActivity.class);
        } else if (id == R.id.edEntryWordList) {
            startActivity(WordListActivity.class);
        } else if (id == R.id.edEntryStaredWord) {
            startActivity(StaredWordActivity.class);
        }
    }
}
