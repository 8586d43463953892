/*
 * Shows a bottom dialog with a number picker of stored daily new-word counts and, on confirm,
 * applies the chosen count to the settings screen. initView fills the picker from a string list
 * kept by SPUtil. onConfirmClick uses the picker value as an index into a stored string list. It
 * pushes the parsed number into the activity's data manager and label, and then resets today's
 * learning progress. Without a listener set through setListener, confirming only dismisses.
 */
package flc.ast.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.odfyapp.xinyuerj.R;

import log.LearnRecLogger;

import flc.ast.activity.WordSettingActivity;
import flc.ast.activity.WordSettingActivity.SettingConfirmListener;

import prefs.AppPrefs;

import java.util.List;

import app.databinding2.ActivityWordSettingBinding;
import app.databinding2.DialogSelectBinding;

import stark.common.basic.base.BaseSmartDialog;
import stark.common.basic.utils.ResUtil;
import stark.common.basic.utils.SPUtil;

public class SelectDialog extends BaseSmartDialog<DialogSelectBinding> {
    /**
     * Coded keys for the SPUtil and preference lookups, read in three slices by decodeString.
     */
    private static short[] encodedStrings = {-5759, -5750, -5736, -5712, -5736, -5760, -5731, -5749, -5712, -5748, -5760, -5734, -5759, -5733, -2331, -2325, -2313, -2351, -2308, -2325, -2312, -2329, -2325, -2311, -2351, -2311, -2335, -2308, -2326, -2351, -2323, -2335, -2309, -2336, -2310, 1, 10, 24, 48, 24, 0, 29, 11, 48, 12, 0, 26, 1, 27};
    private ConfirmListener mListener;

    private void onConfirmClick(View v) {
        dismiss();
        if (mListener != null) {
            int value = mDataBinding.npvCount.getValue();
            // apply the chosen daily word count on the settings screen and restart today's learning
            SettingConfirmListener listener = (SettingConfirmListener) mListener;
            List<String> stringList = SPUtil.getStringList(listener.activity.mContext, decodeString(0, 14, -5649));
            // The picker value is the list index, e.g. with a stored list 10, 15, 20 a value of 2
            // picks 20.
            String s = stringList.get(value);
            listener.activity.mEnDataManager.setEverydayCount(Integer.parseInt(s));
            ((ActivityWordSettingBinding) listener.activity.mDataBinding).tvNewCount.setText(s + listener.activity.getString(R.string.words));
            // A new count resets today's progress: the learned ids are cleared, the record is
            // written through LearnRecLogger, the new-word preferences are cleared and a stored
            // counter is set to zero.
            WordSettingActivity.sDayLearnRec.clearLearnedWordId();
            LearnRecLogger.update(WordSettingActivity.sDayLearnRec);
            listener.activity.clearNewWordSp();
            AppPrefs.getInstance().prefs.edit().putInt(decodeString(14, 35, -2418), 0).apply();
        }
    }

    @Override
    public void initView(View view) {
        mDataBinding.tvTitle.setText(ResUtil.getStr(R.string.everyday_new_learning_word_count));
        NumberPickerView countFNpv = mDataBinding.npvCount;
        String[] data = SPUtil.getStringList(getContext(), decodeString(35, 49, 111)).toArray(new String[0]);
        int viewMinValue = countFNpv.getMinValue();
        // Number of values the picker spans now, from its minimum to its maximum inclusive.
        int viewDisplayedValues = countFNpv.getMaxValue() - viewMinValue + 1;
        int arrayMaxIdx = data.length - 1;
        int dataMinValue = viewMinValue;
        // Values the data needs with the same minimum; e.g. 39 strings and a minimum of 0 give 39,
        // more than a picker spanning 0 to 9 with 10.
        int dataDisplayedValues = arrayMaxIdx - dataMinValue + 1;
        // the order keeps the displayed values and the value range consistent at every step
        if (dataDisplayedValues > viewDisplayedValues) {
            countFNpv.setDisplayedValues(data);
            countFNpv.setMaxValue(arrayMaxIdx);
        } else {
            countFNpv.setMaxValue(arrayMaxIdx);
            countFNpv.setDisplayedValues(data);
        }
        mDataBinding.npvCount.setHintText(getContext().getString(R.string.words));
        mDataBinding.ivCancel.setOnClickListener(this::onCancelClick);
        mDataBinding.ivConfirm.setOnClickListener(this::onConfirmClick);
    }

    /**
     * Builds a string by XORing this class's stored values in the range from start up to end with
     * key.
     */
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (encodedStrings[start + i] ^ key);
        }
        return new String(chars);
    }

    public SelectDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    public void setListener(ConfirmListener listener) {
        this.mListener = listener;
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Declares no methods; it only types the listener field, and onConfirmClick depends on the
     * object's runtime type.
     */
    public interface ConfirmListener {
    }
}
