/*
 * Shows one word passed in through the static sEnWord: its name, its American phonetic wrapped in
 * two table-decoded characters, and its first meaning. Tapping the phonetic plays the
 * pronunciation when the device is online. The "no" button adds the word to WordStore's word list,
 * and both it and the confirm button finish with RESULT_OK, which FillSpellActivity uses to move
 * to its next word. sEnWord has to be set before launch.
 */
package flc.ast.activity;

import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.Pronouncer;
import com.valtaza.endic.lib.model.bean.EnWord;

import flc.ast.BaseAc;
import flc.ast.bean.EnWordBean;

import java.util.ArrayList;
import java.util.List;

import app.databinding2.ActivityExplainBinding;
import app.util.AppUtils;
import store.WordStore;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.TimeUtil;

public class ExplainActivity extends BaseAc<ActivityExplainBinding> {

    public static EnWord sEnWord;
    // XOR-encoded string table
    private static short[] sStringData = {-6870, -15652, 9160, 9160, 9160, 9160, 9116, 9212, 9212, 9116, 9173, 9173};

    // Rebuilds a string from its XOR-encoded table entries.
    private static String decodeString(int start, int end, int key) {
        // Each entry in the range [start, end) is XORed with key to give one char.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (sStringData[start + i] ^ key);
        }
        return new String(chars);
    }

    @Override
    public int onCreate() {
        return R.layout.activity_explain;
    }

    @Override
    public void initData() {
        mDataBinding.tvName.setText(sEnWord.word_name);
        // The phonetic is framed by a single char from table slice 0-1 and another from slice 1-2.
        String phName = decodeString(0, 1, -6799) + sEnWord.ph_am + decodeString(1, 2, -15743);
        mDataBinding.tvPhAm.setText(phName);
        String meanStr = sEnWord.getFirstMean().getMeanStr();
        mDataBinding.tvMean.setText(meanStr);
    }

    @Override
    public void initView() {
        // Back finishes with no result set, so a caller waiting on RESULT_OK does not advance.
        getStartEvent5(mDataBinding.clT);
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivNO.setOnClickListener(this);
        mDataBinding.llPhAm.setOnClickListener(this);
        mDataBinding.ivConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (FastClickUtil.isFastClick()) return;
        if (v.getId() == R.id.ivBack) {
            onBackPressed();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onClickCallback(View v) {
        int id = v.getId();
        if (id == R.id.llPhAm) {
            // When NetworkUtils.isConnected() returns false, a toast is shown and nothing is played.
            if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                ToastUtils.showShort(R.string.ed_net_exception);
                return;
            }
            Pronouncer.getInstance().playByAm(sEnWord.word_name);
            return;
        }
        if (id == R.id.ivNO) {
            // The word is added only if no saved entry has the same name; a null or empty stored
            // list is replaced by a new one that holds just this word.
            List<EnWordBean> list = WordStore.getEnWordList();
            // The timestamp pattern comes from table slice 2-12.
            String time = TimeUtil.timeByPattern(decodeString(2, 12, 9137));
            if (!AppUtils.isNullOrEmpty(list)) {
                boolean contain = false;
                for (EnWordBean bean : list) {
                    if (bean.getName().equals(sEnWord.word_name)) {
                        contain = true;
                        break;
                    }
                }
                if (!contain) {
                    list.add(new EnWordBean(sEnWord.word_name, sEnWord.ph_am, sEnWord.getFirstMean().getMeanStr(), time, true));
                }
            } else {
                list = new ArrayList<>();
                list.add(new EnWordBean(sEnWord.word_name, sEnWord.ph_am, sEnWord.getFirstMean().getMeanStr(), time, true));
            }
            WordStore.saveEnWordList(list);
        } else if (id != R.id.ivConfirm) {
            return;
        }

        // Only reached for ivNO and ivConfirm, so both close the screen with RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
