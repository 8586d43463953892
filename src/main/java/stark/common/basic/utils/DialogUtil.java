package stark.common.basic.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;

/** The toolkit's confirm dialogs. */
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

    /**
     * A yes / no / VIP dialog: a header image (id iv_header), the content, a container for an ad
     * (id rl_container) and its buttons; the VIP button shows only when vipText is not empty. Returns
     * the dialog's content view.
     */
    public static FrameLayout asYNCConfirm(Activity activity, String title, String content, String cancelText,
                                           String sureText, String vipText, View.OnClickListener confirmListener,
                                           View.OnClickListener cancelListener) {
        FrameLayout root = new FrameLayout(activity);
        LinearLayout column = new LinearLayout(activity);
        column.setOrientation(LinearLayout.VERTICAL);
        root.addView(column);
        ImageView header = new ImageView(activity);
        header.setId(stark.common.api.R.id.iv_header);
        RelativeLayout headerBox = new RelativeLayout(activity);
        headerBox.addView(header);
        column.addView(headerBox);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(activity);
            tvTitle.setText(title);
            column.addView(tvTitle);
        }
        TextView tvContent = new TextView(activity);
        tvContent.setText(content);
        column.addView(tvContent);
        RelativeLayout container = new RelativeLayout(activity);
        container.setId(stark.common.api.R.id.rl_container);
        column.addView(container);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(root).create();
        addButton(activity, column, sureText, v -> {
            dialog.dismiss();
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
        });
        if (!TextUtils.isEmpty(vipText)) {
            addButton(activity, column, vipText, v -> dialog.dismiss());
        }
        addButton(activity, column, cancelText, v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        dialog.show();
        return root;
    }

    private static void addButton(Context context, LinearLayout column, String text, View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setPadding(24, 24, 24, 24);
        button.setOnClickListener(listener);
        column.addView(button);
    }
}
