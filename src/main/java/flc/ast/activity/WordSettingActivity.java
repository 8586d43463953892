/*
 * Shows the dictionary's total word count and the daily new-word count, and lets the user change
 * the daily count. Tapping the count opens a tip dialog, whose right button opens SelectDialog
 * with a SettingConfirmListener carrying this screen. clearNewWordSp prunes today's unselected
 * entries from the saved word list and needs the static sDayLearnRec set first.
 */
package flc.ast.activity;

import android.view.View;

import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.EnDataManager;
import com.valtaza.endic.lib.model.bean.DayLearnRec;
import com.valtaza.endic.lib.model.db.EnDbHelper;

import flc.ast.BaseAc;
import flc.ast.bean.EnWordBean;
import flc.ast.dialog.SelectDialog;

import app.util.AppUtils;

import store.WordStore;

import app.databinding2.ActivityWordSettingBinding;

import java.util.ArrayList;
import java.util.List;

import stark.common.basic.base.GeneralEvtDialog;
import stark.common.basic.utils.FastClickUtil;

public class WordSettingActivity extends BaseAc<ActivityWordSettingBinding> {

    /**
     * Set in initView; the daily count label reads from it.
     */
    public EnDataManager mEnDataManager;
    /**
     * Static day record. Its date decides which saved entries clearNewWordSp removes.
     */
    public static DayLearnRec sDayLearnRec;

    @Override
    public int onCreate() {
        return R.layout.activity_word_setting;
    }

    @Override
    public void initView() {
        getStartEvent5(mDataBinding.event5Container);

        mEnDataManager = EnDataManager.getInstance();

        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.tvNewCount.setOnClickListener(this);
        mDataBinding.tvTotalCount.setText(EnDbHelper.getTotalCount() + getString(R.string.words));
        mDataBinding.tvNewCount.setText(mEnDataManager.getEverydayCount() + getString(R.string.words));
    }

    @Override
    public void initData() {

    }

    /**
     * Removes entries whose stored time string equals sDayLearnRec.date and that are not selected,
     * then saves the list. The i-- re-checks the element shifted into the removed slot, and a
     * missing list is saved back as empty.
     */
    public final void clearNewWordSp() {
        List<EnWordBean> list = WordStore.getEnWordList();
        if (AppUtils.isNullOrEmpty(list)) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            EnWordBean enWordBean = list.get(i);
            if (enWordBean.getTime().equals(sDayLearnRec.date) && !enWordBean.isSelected()) {
                list.remove(i);
                i--;
            }
        }
        WordStore.saveEnWordList(list);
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
        // Changing the count goes through the tip dialog first.
        if (id == R.id.tvNewCount) {
            showTip();
        }
    }

    private void showSelectDialog(View view) {
        SelectDialog selectDialog = new SelectDialog(mContext);
        selectDialog.setListener(new SettingConfirmListener(this));
        selectDialog.show();
    }

    /** The dialog's confirm listener: the screen whose count and record the dialog sets. */
    public static class SettingConfirmListener implements SelectDialog.ConfirmListener {
        public final WordSettingActivity activity;

        public SettingConfirmListener(WordSettingActivity activity) {
            this.activity = activity;
        }
    }

    private void showTip() {
        // Only the right button gets an action here, and it leads to SelectDialog.
        new GeneralEvtDialog.Builder(this)
                .content(getString(R.string.word_setting_tip))
                .rightBtnListener(this::showSelectDialog)
                .build().show();
    }
}
