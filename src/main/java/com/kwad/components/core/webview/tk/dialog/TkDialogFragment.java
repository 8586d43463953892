package com.kwad.components.core.webview.tk.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.kwad.components.core.webview.tk.listener.TkDialogListener;
import com.kwad.sdk.core.response.model.AdTemplate;

/**
 * A dialog showing one template page: its model (createModel, filled by initModel) is bound to
 * its presenter (createPresenter), which loads and renders the template into the dialog's root.
 * The handler and template TkDialogFragment names are this class.
 */
public class TkDialogFragment extends DialogFragment {
    public AdTemplate mAdTemplate;
    public String templateId;
    public String templateConfig;
    public String templateStyle;
    public boolean fullScreen;
    public boolean secondary;
    public TkDialogModel tkModel;
    public TkDialogListener dialogListener;
    public DialogCallback dialogCallback;
    private DialogInterface.OnDismissListener mDismissListener;
    private TkPresenter mPresenter;
    private FrameLayout mRootView;

    public static TkDialogFragment newInstance(TkDialogBuilder builder) {
        TkDialogFragment fragment = new TkDialogFragment();
        fragment.mAdTemplate = builder.getAdTemplate();
        fragment.templateId = builder.getTemplateId();
        fragment.templateConfig = builder.getTemplateConfig();
        fragment.templateStyle = builder.getTemplateStyle();
        fragment.fullScreen = builder.isFullScreen();
        fragment.secondary = builder.isSecondary();
        return fragment;
    }

    public TkDialogModel createModel() {
        return new TkDialogModel();
    }

    public TkPresenter createPresenter() {
        return new TkPresenter();
    }

    public void initModel() {
        tkModel = createModel();
        tkModel.adTemplate = mAdTemplate;
        tkModel.templateId = templateId;
        tkModel.templateConfig = templateConfig;
        tkModel.templateStyle = templateStyle;
        tkModel.activity = getActivity();
        tkModel.dialogFragment = this;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = new FrameLayout(inflater.getContext());
        mRootView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initModel();
        mPresenter = createPresenter();
        mPresenter.create(mRootView);
        mPresenter.bind(tkModel);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (fullScreen) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mDismissListener != null) {
            mDismissListener.onDismiss(dialog);
        }
        if (dialogCallback != null) {
            dialogCallback.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.destroy();
            mPresenter = null;
        }
    }

    /** Hears the dialog go. */
    public interface DialogCallback {
        void onDismiss();
    }

    /**
     * The facts a template dialog is made from. The template may be named by templateId or by
     * templateUrl; getTemplateId gives the id, else the url.
     */
    public static class TkDialogBuilder {
        private AdTemplate adTemplate;
        private String templateId;
        private String templateUrl;
        private String templateConfig;
        private String templateStyle;
        private boolean secondary;
        private boolean fullScreen;

        public TkDialogBuilder setAdTemplate(AdTemplate adTemplate) {
            this.adTemplate = adTemplate;
            return this;
        }

        public TkDialogBuilder setTemplateId(String templateId) {
            this.templateId = templateId;
            return this;
        }

        public TkDialogBuilder setTemplateUrl(String templateUrl) {
            this.templateUrl = templateUrl;
            return this;
        }

        public TkDialogBuilder setTemplateConfig(String templateConfig) {
            this.templateConfig = templateConfig;
            return this;
        }

        public TkDialogBuilder setTemplateStyle(String templateStyle) {
            this.templateStyle = templateStyle;
            return this;
        }

        public TkDialogBuilder setSecondary(boolean secondary) {
            this.secondary = secondary;
            return this;
        }

        public TkDialogBuilder setFullScreen(boolean fullScreen) {
            this.fullScreen = fullScreen;
            return this;
        }

        public AdTemplate getAdTemplate() {
            return adTemplate;
        }

        public String getTemplateId() {
            return templateId != null ? templateId : templateUrl;
        }

        public String getTemplateUrl() {
            return templateUrl;
        }

        public String getTemplateConfig() {
            return templateConfig;
        }

        public String getTemplateStyle() {
            return templateStyle;
        }

        public boolean isSecondary() {
            return secondary;
        }

        public boolean isFullScreen() {
            return fullScreen;
        }
    }
}
