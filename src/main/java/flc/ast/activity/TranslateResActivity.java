/*
 * Translates the static text sText and lets the user change the language pair, swap it, copy the
 * input and hear an English result. initView sets the pair to AUTO and EN and must run before
 * initData, which fills the input and starts the first translation. startTranslate shows a loading
 * dialog that its callback dismisses. Popups built by initPopup set mFrom or mTo and translate
 * again. The shared Pronouncer's listener closes the read-aloud dialog and is removed in
 * onDestroy.
 */
package flc.ast.activity;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.odfyapp.xinyuerj.R;
import com.valtaza.endic.lib.model.Pronouncer;

import flc.ast.BaseAc;

import common.ClipboardUtil;

import base.BaseAdapter;

import popup.CirclePopup;

import translate.TranslateManager;

import callback.ResultCallback;

import listener.ItemClickListener;

import adapter2.LanguageAdapter;

import app.lang.LanCodeManager;

import app.databinding2.TranslateResBinding;

import java.util.List;

import stark.common.basic.utils.FastClickUtil;
import stark.common.basic.utils.SolveEditTextScrollClash;
import stark.common.other.LanCode;
import stark.common.other.bean.TranslateRet;

public class TranslateResActivity extends BaseAc<TranslateResBinding> {

    public static String sText;

    /**
     * Rebuilt on each tap of a language label, and the item listener dismisses whichever popup is
     * current.
     */
    private CirclePopup mCirclePop;
    /**
     * Source and target codes read by every translation. Swapping is refused while the source is
     * AUTO.
     */
    private LanCode mFrom;
    private LanCode mTo;

    /**
     * Builds a fresh popup listing LanCodeManager.getUnselectedLanCodes and passes the adapter the
     * label text currently shown. isFrom decides whether a pick updates the source or the target
     * label, code and icon.
     */
    private void initPopup(String selectedLanCode, boolean isFrom) {
        CirclePopup popup = new CirclePopup();
        popup.context = this;
        popup.contentView = null;
        popup.layoutId = R.layout.dialog_lancode;
        popup.outsideTouchable = true;
        popup.build();
        mCirclePop = popup;
        RecyclerView rvList = (RecyclerView) (popup.getContentView() != null ? popup.getContentView().findViewById(R.id.rvList) : null);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        LanguageAdapter languageAdapter = new LanguageAdapter();
        languageAdapter.selectedLanguage = selectedLanCode;
        rvList.setAdapter(languageAdapter);
        List<LanCode> list = LanCodeManager.getUnselectedLanCodes();
        languageAdapter.setList(list);
        languageAdapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter<?, ?> adapter, View view, int position) {
                // The clicked row must be a TextView. Its left compound drawable is copied to the
                // label so the icon matches the chosen language.
                TextView textView = (TextView) view;
                Drawable drawable = textView.getCompoundDrawables()[0];
                LanCode lanCode = languageAdapter.getItem(position);
                if (isFrom) {
                    mDataBinding.tvFrom.setText(lanCode.getName());
                    mDataBinding.tvFrom.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mFrom = lanCode;
                } else {
                    mDataBinding.tvTo.setText(lanCode.getName());
                    mDataBinding.tvTo.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    mTo = lanCode;
                }
                // After a pick the popup closes. An empty input only gives a toast instead of
                // sending a request.
                if (mCirclePop.popupWindow != null)
                    mCirclePop.popupWindow.dismiss();
                String therText = mDataBinding.etContent.getText().toString();
                if (TextUtils.isEmpty(therText)) {
                    ToastUtils.showShort(R.string.et_translate_tips);
                } else {
                    startTranslate();
                }
            }
        });
    }

    /**
     * Reads the input and the current pair at call time. The callback shows the result, or the
     * message when there is no result object, and dismisses the loading dialog in both cases.
     */
    private void startTranslate() {
        showDialog(getString(R.string.translation_loading));
        TranslateManager.getInstance().translate(this, mDataBinding.etContent.getText().toString(), mFrom, mTo, new ResultCallback() {
            @Override
            public void onResult(boolean isSuc, String msg, Object data) {
                TranslateRet translateRet = (TranslateRet) data;
                if (translateRet != null) {
                    mDataBinding.tvResult.setText(translateRet.getResult());
                } else {
                    ToastUtils.showShort(msg);
                }
                dismissDialog();
            }
        });
    }

    @Override
    public void initData() {
        // Relies on mFrom and mTo set in initView.
        mDataBinding.etContent.setText(sText);
        startTranslate();
    }

    @Override
    public void initView() {
        getStartEvent1(mDataBinding.event1Container);
        getStartEvent5(mDataBinding.event5Container);
        mFrom = LanCode.AUTO;
        mTo = LanCode.EN;
        mDataBinding.tvFrom.setText(mFrom.getName());
        mDataBinding.tvTo.setText(mTo.getName());
        mDataBinding.ivBack.setOnClickListener(this);
        mDataBinding.ivExchange.setOnClickListener(this);
        mDataBinding.ivCopy.setOnClickListener(this);
        mDataBinding.ivRead.setOnClickListener(this);
        mDataBinding.tvFrom.setOnClickListener(this);
        mDataBinding.tvTo.setOnClickListener(this);

        // Read-aloud shows a loading dialog. This listener closes it when playback starts or
        // fails, and does nothing on completion.
        Pronouncer.getInstance().setListener(new Pronouncer.PlayListener() {
            @Override
            public void onPlayStart() {
                dismissDialog();
            }

            @Override
            public void onPlayComplete() {

            }

            @Override
            public void onPlayErr() {
                dismissDialog();
            }
        });
        mDataBinding.etContent.setOnTouchListener(new SolveEditTextScrollClash(mDataBinding.etContent));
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
        if (id == R.id.ivCopy) {
            ClipboardUtil.copyText(mDataBinding.etContent.getText().toString());
            ToastUtils.showShort(R.string.have_copy);
        } else if (id == R.id.ivExchange) {
            // With AUTO as the source there is no concrete language to move into the target, so
            // the swap is refused with a toast.
            if (mFrom == LanCode.AUTO) {
                ToastUtils.showShort(R.string.translate_fail_tips);
                return;
            }
            LanCode temp = mTo;
            mTo = mFrom;
            mFrom = temp;
            mDataBinding.tvFrom.setText(mFrom.getName());
            mDataBinding.tvTo.setText(mTo.getName());
            // Swaps the left icons along with the names so each label keeps its language's icon.
            Drawable topDrawable = mDataBinding.tvFrom.getCompoundDrawables()[0];
            Drawable topDrawable2 = mDataBinding.tvTo.getCompoundDrawables()[0];
            mDataBinding.tvFrom.setCompoundDrawablesWithIntrinsicBounds(topDrawable2, null, null, null);
            mDataBinding.tvTo.setCompoundDrawablesWithIntrinsicBounds(topDrawable, null, null, null);
            // The old result becomes the new input, and the old input shows as the result until
            // the new translation replaces it.
            String value1 = mDataBinding.tvResult.getText().toString();
            mDataBinding.tvResult.setText(mDataBinding.etContent.getText().toString());
            mDataBinding.etContent.setText(value1);
            startTranslate();
        } else if (id == R.id.ivRead) {
            // Playback runs only for an English target; an empty result does nothing.
            if (mTo != LanCode.EN) {
                ToastUtils.showShort(R.string.not_support_chinese_playback);
                return;
            }
            String result = mDataBinding.tvResult.getText().toString();
            if (TextUtils.isEmpty(result)) return;
            showDialog(getString(R.string.loading));
            Pronouncer.getInstance().playByEn(result);
        } else if (id == R.id.tvFrom) {
            initPopup(mDataBinding.tvFrom.getText().toString(), true);
            // The popup is built just before showAt, so mCirclePop refers to the one being shown.
            mCirclePop.showAt(mDataBinding.tvFrom, 2, 0, 0, 0);
        } else if (id == R.id.tvTo) {
            initPopup(mDataBinding.tvTo.getText().toString(), false);
            mCirclePop.showAt(mDataBinding.tvTo, 2, 0, 0, 0);
        }
    }

    @Override
    public int onCreate() {
        return R.layout.activity_translate_res;
    }

    @Override
    public void onDestroy() {
        // Stops playback and clears the listener so the shared Pronouncer no longer calls into
        // this finished screen.
        super.onDestroy();
        Pronouncer.getInstance().stop();
        Pronouncer.getInstance().setListener(null);
    }

}
