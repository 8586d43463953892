package notificationcompat;

import android.app.Notification;
import android.os.Build;

/** The style of a notification with a custom content view: the system frame around it. */
public class ConstantLookup extends NotificationStyle {
    @Override
    protected void apply(Notification.Builder target) {
        if (Build.VERSION.SDK_INT >= 24) {
            target.setStyle(new Notification.DecoratedCustomViewStyle());
        }
    }
}
