package notificationcompat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

/**
 * A notification builder: the fields are filled by the caller, build() makes the Notification
 * from them on this device's API level.
 */
public class NotificationBuilder {
    private static final int MAX_TEXT_LENGTH = 5120;
    private final Context context;
    private final String channelId;
    public final Notification notification = new Notification();
    public PendingIntent contentIntent;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String groupKey;
    public boolean groupSummary;
    public NotificationStyle style;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    /** Sets or clears a Notification flag (for example 16, auto cancel). */
    public NotificationBuilder setFlag(int flag, boolean on) {
        if (on) {
            notification.flags |= flag;
        } else {
            notification.flags &= ~flag;
        }
        return this;
    }

    /** Texts longer than the notification limit are cut. */
    public static CharSequence limitLength(CharSequence text) {
        if (text == null || text.length() <= MAX_TEXT_LENGTH) {
            return text;
        }
        return text.subSequence(0, MAX_TEXT_LENGTH);
    }

    public Notification build() {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26 && channelId != null
                ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
        builder.setWhen(notification.when)
                .setSmallIcon(notification.icon != 0 ? notification.icon : android.R.drawable.stat_sys_download)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary);
        if (style != null) {
            style.apply(builder);
        }
        Notification built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}
