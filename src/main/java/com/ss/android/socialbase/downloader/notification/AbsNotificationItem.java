package com.ss.android.socialbase.downloader.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/** The state of one task's notification; subclasses build the Notification itself. */
public abstract class AbsNotificationItem {
    private final int id;
    private String title;
    private int status;
    private long curBytes;
    private long totalBytes;
    private long firstShowTime;
    private boolean clickedInstall;
    protected Notification notification;

    public AbsNotificationItem(int id, String title) {
        this.id = id;
        this.title = title;
    }

    public int getId() { return id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public int getStatus() { return status; }
    public long getCurBytes() { return curBytes; }
    public void setCurBytes(long curBytes) { this.curBytes = curBytes; }
    public long getTotalBytes() { return totalBytes; }
    public void setTotalBytes(long totalBytes) { this.totalBytes = totalBytes; }
    public Notification getNotification() { return notification; }
    public boolean isClickedInstall() { return clickedInstall; }

    public long getFirstShowTime() {
        if (firstShowTime == 0) {
            firstShowTime = System.currentTimeMillis();
        }
        return firstShowTime;
    }

    public void recordClickInstall() {
        clickedInstall = true;
    }

    /** Takes the task's values (title, bytes, status). */
    public void updateNotificationItem(DownloadInfo info) {
        if (info == null) {
            return;
        }
        title = info.getTitle();
        curBytes = info.getCurBytes();
        totalBytes = info.getTotalBytes();
        status = info.getStatus();
    }

    /** Sets the status and rebuilds the notification unless onlyStatus is set. */
    public void refreshStatus(int status, BaseException e, boolean onlyStatus, boolean force) {
        if (!force && this.status == status && onlyStatus) {
            return;
        }
        this.status = status;
        if (!onlyStatus) {
            updateNotification(e, false);
        }
    }

    public abstract void updateNotification(BaseException e, boolean indeterminate);

    public void notify(Notification notification) {
        Context context = DownloadComponentManager.getAppContext();
        if (context == null || notification == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(id, notification);
        }
    }
}
