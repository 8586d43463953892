package stark.common.basic.dbloader;

/** Fetches a database file to a local path. */
public interface IDbDownloader {
    void downloadDbTo(String url, IDownloadCallback callback);

    interface IDownloadCallback {
        void onResult(boolean success);
    }
}
