/*
 * Steps one at a time through the static list sWordByIds of saved words, with getStudyData showing
 * each word's name, phonetic and meanings. The ivNO button removes the current word from the saved
 * word list and moves on. After the last word the screen returns RESULT_OK and finishes. The
 * caller must fill sWordByIds and set mIndex within range before starting.
 */
package flc.ast.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.Pronouncer;

import flc.ast.BaseAc;
import flc.ast.bean.EnWordBean;

import app.util.AppUtils;

import store.WordStore;

import app.databinding2.NewWordBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.utils.FastClickUtil;

public class NewWordActivity extends BaseAc<NewWordBinding> {

    public static List<EnWordBean> sWordByIds;
    /**
     * Static position, kept across instances and only advanced here.
     */
    public static int mIndex;

    // Decodes an XOR-obfuscated string from encodedStrings.
    private static String decodeString(int i, int i2, int i3) {
        char[] ds = new char[i2 - i];
        for (int start = 0; start < i2 - i; start++) {
            ds[start] = (char) (encodedStrings[i + start] ^ i3);
        }
        return new String(ds);
    }

    private static short[] encodedStrings = new short[]{
            -10017, -12357, -4041
    };

    /**
     * mIndex must be inside the list. The counter shows the 1-based position and then the total;
     * for example, mIndex 0 of 5 words shows 1 and 5.
     */
    private void getStudyData(List<EnWordBean> wordByIds) {
        mDataBinding.tvNum.setText((mIndex + 1) + decodeString(0, 1, -10000) + wordByIds.size());
        mDataBinding.tvWord.setText(wordByIds.get(mIndex).getName());
        mDataBinding.tvPhAm.setText((decodeString(1, 2, -12320) + wordByIds.get(mIndex).getPhAm() + decodeString(2, 3, -3990)));
        mDataBinding.tvMeans.setText(wordByIds.get(mIndex).getMeans());
    }

    @Override
    public void initData() {
        getStudyData(sWordByIds);
    }

    @Override
    public void initView() {
        getStartEvent5(mDataBinding.event5Container);

        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.llPhAm.setOnClickListener(this);
        mDataBinding.ivNO.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View view) {
        int id = view.getId();
        if (id == R.id.ivNO) {
            // Removes every saved entry with the current word's name. The i-- after a removal
            // re-checks the element that shifted into slot i; for example, [a, b, a] minus a gives
            // [b].
            EnWordBean word = sWordByIds.get(mIndex);
            List<EnWordBean> enWords = WordStore.getEnWordList();
            if (AppUtils.isNullOrEmpty(enWords)) enWords = new ArrayList<>();
            for (int i = 0; i < enWords.size(); i++) {
                if (word.getName().equals(enWords.get(i).getName())) {
                    enWords.remove(i);
                    i--;
                }
            }
            WordStore.saveEnWordList(enWords);
            // RESULT_OK is set only after the last word. Backing out finishes without setting a
            // result here.
            if (mIndex == sWordByIds.size() - 1) {
                setResult(RESULT_OK);
                finish();
            } else {
                mIndex++;
                getStudyData(sWordByIds);
            }
        } else if (id == R.id.llPhAm) {
            // Playback needs the network; otherwise only a toast shows.
            if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                ToastUtils.showShort(R.string.ed_net_exception);
            } else {
                Pronouncer.getInstance().playByAm(sWordByIds.get(mIndex).getName());
            }
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_new_word;
    }

}
