package stark.common.basic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

import stark.common.api.R;

/** Small dialogs of the app. */
public class DialogUtil {
    /** A title / content dialog with cancel and confirm buttons (cancel hidden when isHideCancel). */
    public static AlertDialog asConfirm(Context context, String title, String content, String cancelText,
                                        String confirmText, OnConfirmListener confirmListener,
                                        OnCancelListener cancelListener, boolean isHideCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(confirmText, (dialog, which) -> {
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                });
        if (!isHideCancel) {
            builder.setNegativeButton(cancelText, (dialog, which) -> {
                if (cancelListener != null) {
                    cancelListener.onCancel();
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }


    public interface IConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public interface ICancelListener {
        void onCancel(Dialog dialog);
    }

    /**
     * A yes/no dialog (a third VIP button when vipText is given). Sure and the VIP button reach the
     * confirm listener with the button's id known from the view tag; cancel reaches the cancel
     * listener. Returns the dialog's root, which holds a header image (iv_header) and a container
     * for an ad (rl_container).
     */
    public static FrameLayout asYNCConfirm(Activity activity, String title, String content, String cancelText, String sureText, String vipText, IConfirmListener confirmListener, ICancelListener cancelListener) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        FrameLayout root = (FrameLayout) activity.getLayoutInflater().inflate(R.layout.dialog_ync_confirm, null);
        setText(root, R.id.tv_title, title);
        setText(root, R.id.tv_content, content);
        setText(root, R.id.tv_cancel, cancelText);
        setText(root, R.id.tv_sure, sureText);
        setText(root, R.id.tv_vip, vipText);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel(dialog);
            }
        });
        View.OnClickListener confirm = v -> {
            root.setTag(v.getId());
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm(dialog);
            }
        };
        root.findViewById(R.id.tv_sure).setOnClickListener(confirm);
        root.findViewById(R.id.tv_vip).setOnClickListener(confirm);
        dialog.setContentView(root);
        dialog.show();
        return root;
    }

    private static void setText(View root, int id, String text) {
        TextView view = root.findViewById(id);
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
