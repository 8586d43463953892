package notificationcompat;

import android.app.Notification;

/** A style attached to an Environment2 builder. */
public class NotificationStyle {
    protected Environment2 builder;

    public void setBuilder(Environment2 builder) {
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
