package com.ss.android.download.api.model;

/** The links of an ad app: the deep link to open it, the web page, and the back url. */
public class DeepLink {
    private String openUrl;
    private String webUrl;
    private String backupUrl;

    public DeepLink(String openUrl, String webUrl, String backupUrl) {
        this.openUrl = openUrl;
        this.webUrl = webUrl;
        this.backupUrl = backupUrl;
    }

    public String getOpenUrl() { return openUrl; }
    public void setOpenUrl(String openUrl) { this.openUrl = openUrl; }
    public String getWebUrl() { return webUrl; }
    public void setWebUrl(String webUrl) { this.webUrl = webUrl; }
    public String getBackupUrl() { return backupUrl; }
}
