package stark.common.basic.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/** A message dialog with a cancel button and a right (confirm) button whose listener is given. */
public class GeneralEvtDialog {
    private final AlertDialog mDialog;

    private GeneralEvtDialog(Builder builder) {
        AlertDialog.Builder b = new AlertDialog.Builder(builder.activity);
        if (builder.title != null) {
            b.setTitle(builder.title);
        }
        mDialog = b.setMessage(builder.content)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        mDialog.setOnShowListener(d -> mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            mDialog.dismiss();
            if (builder.rightBtnListener != null) {
                builder.rightBtnListener.onClick(v);
            }
        }));
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public static class Builder {
        private final Activity activity;
        private String title;
        private String content;
        private View.OnClickListener rightBtnListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder rightBtnListener(View.OnClickListener listener) {
            this.rightBtnListener = listener;
            return this;
        }

        public GeneralEvtDialog build() {
            return new GeneralEvtDialog(this);
        }
    }
}
