package notificationcompat;

import android.app.Notification;

/** A style attached to an NotificationBuilder builder. */
public class NotificationStyle {
    protected NotificationBuilder builder;

    public void setBuilder(NotificationBuilder builder) {
        if (this.builder != builder) {
            this.builder = builder;
            if (builder != null) {
                builder.style = this;
            }
        }
    }

    /** Applies the style to the system builder; the plain style changes nothing. */
    protected void apply(Notification.Builder target) {
    }
}
