/*
 * Turns a plugin request into a local file ready to load, reporting through the request's
 * environment callback: onUpdateStart on entry, then onUpdateFinished on success or failure, or
 * onCanceled. prepareUpdate fills the request from the prepared info and sets its state, and
 * update branches on that state. State 2 prepares a cache file directly. State 3 reuses a cache
 * file whose checksum already matches, or else downloads through the callback given to
 * setCallback. Both branches end in state 1 with the file path set, in state -4 with an
 * UpdateError and temp data cleared, or in state -7 when cancelled.
 */
package com.kwai.sodler.lib;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.kwad.sdk.utils.ChecksumUtils;
import com.kwad.sdk.utils.FileStreamUtils;
import com.kwai.sodler.lib.config.PluginInfo;
import com.kwai.sodler.lib.ext.PluginError;
import com.kwai.sodler.lib.plugin.PluginLoader;
import com.kwai.sodler.lib.plugin.PluginRequest;

import java.io.File;

final class PluginUpdater implements PluginLoader {
    private static short[] encoded = {4756, 4755, 4742, 4757, 4755, 4807, 4739, 4744, 4752, 4745, 4747, 4744, 4742, 4739,
            4829, 693, 649, 642, 650, 643, 660, 712, 659, 662, 642, 647, 658, 643, 1647, 1632, 1639, 1632, 1658, 1633,
            1577, 1645, 1638, 1662, 1639, 1637, 1638, 1640, 1645, 1587, 7870, 7933, 7921, 7917, 7914, 7844, 128, 133,
            145, 148, 129, 144, 213, 9113, 9134, 9146, 9150, 9134, 9144, 9151, 9195, 9145, 9134, 9126, 9124, 9151, 9134,
            9195, 9147, 9127, 9150, 9132, 9122, 9125, 9195, 9122, 9125, 9133, 9124, 9195, 9133, 9130, 9122, 9127, 9191,
            9195, 9134, 9145, 9145, 9124, 9145, 9195, 9206, 9195, 2394, 2406, 2413, 2405, 2412, 2427, 2343, 2428, 2425,
            2413, 2408, 2429, 2412, 8697, 8668, 8648, 8653, 8664, 8649, 6121, 6101, 6110, 6102, 6111, 6088, 6036, 6095,
            6090, 6110, 6107, 6094, 6111};

    // Decodes a slice of the XOR-encoded table into a string.
    private static String makeDecryp(int startIndex, int endIndex, int offset) {
        char[] chars = new char[endIndex - startIndex];
        for (int i = 0; i < endIndex - startIndex; i++)
            chars[i] = (char) (encoded[startIndex + i] ^ offset);
        return new String(chars);
    }

    private final Context mContext;
    /**
     * Performs the actual download into a file. It stays null until setCallback is called, and a
     * download attempted before then fails with update error 2008.
     */
    private UpdateCallback downloader;

    public PluginUpdater(Context context) {
        mContext = context.getApplicationContext();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void applyUpdateInfo(int i, PluginRequest request) {
        switch (i) {
            case 0:
                PluginInfo info = PluginInfoFinder.find(request);
                if (info != null) {
                    request.setState(3);
                    request.setPath(info.path);
                    request.setSize(info.size);
                    request.setMd5(info.md5);
                    request.setVersion(info.version);
                    return;
                }
            case -1:
                request.setState(-3);
                return;
            default:
                return;
        }
    }

    private static void cancelUpdate(PluginRequest request) {
        request.getState();
        request.setState(-7);
        request.getEnvironment().getCallback().onCanceled(request);
    }

    /**
     * Sets state -4 and the error and clears the request's temp data before notifying, so a failed
     * update also reaches onUpdateFinished.
     */
    private void failUpdate(PluginRequest request, PluginError.UpdateError error) {
        request.getState();
        request.setState(-4);
        request.setError((error));
        request.clearTemp();
        notifyUpdated(request);
    }

    /**
     * Hands the download to the callback and logs the request id, then the elapsed milliseconds.
     * Without a callback it throws update error 2008. A CancelError from the callback propagates
     * to update, which cancels the request.
     */
    private void installDownloaded(PluginRequest request, File file) throws PluginError.UpdateError, PluginError.CancelError {
        long t = System.currentTimeMillis();
        String tag = makeDecryp(15, 28, 742);
        Log.v(tag, makeDecryp(0, 15, 4839) + request.getId());
        if (downloader != null) {
            downloader.install(request, file);
            Log.v(tag, makeDecryp(28, 44, 1545) + request.getId() + makeDecryp(44, 50, 7838) + (System.currentTimeMillis() - t));
        } else {
            throw new PluginError.UpdateError(makeDecryp(50, 57, 245), 2008);
        }
    }

    private static void notifyUpdated(PluginRequest request) {
        request.getState();
        request.getEnvironment().getCallback().onUpdateFinished(request);
    }

    private static void notifyStarted(PluginRequest request) {
        request.getState();
        request.getEnvironment().getCallback().onUpdateStart(request);
    }

    /**
     * A reset request first loses its cache file. Prepared info is fetched through the preparer
     * only when absent. A request with an empty id then gets state -3, and any other gets its
     * download fields from the found info. Any exception is logged and leaves state -2 with update
     * error 2006, which update passes unchanged to onUpdateFinished.
     */
    private PluginRequest prepareUpdate(PluginRequest request) {
        if (request.isReset()) {
            request.getEnvironment().getStorage().removeCacheFile(request.getId());
        }

        try {
            if (request.getPreparedInfo() == null) {
                request.getEnvironment().getPreparer().applyResult(request);
            }
            if (TextUtils.isEmpty(request.getId())) {
                applyUpdateInfo(-1, request);
            } else {
                applyUpdateInfo(0, request);
            }
        } catch (Exception e) {
            String message = makeDecryp(57, 98, 9163) + e.toString();
            String tag = makeDecryp(98, 111, 2313);
            PluginLog.w(tag, message);
            PluginLog.e(tag, e);
            request.setState(-2);
            request.setError(new PluginError.UpdateError(e, 2006));
        }
        return request;
    }


    @Override
    public final PluginLoader setCallback(UpdateCallback callback) {
        this.downloader = callback;
        return this;
    }


    @Override
    public final PluginRequest update(PluginRequest request) {
        request.getId();
        request.setLabel(makeDecryp(111, 117, 8620));
        notifyStarted(request);
        prepareUpdate(request);
        if (request.isCanceled()) {
            cancelUpdate(request);
            return request;
        } else {
            // State 2 checks free space (2005), creates the cache file with the force flag false
            // (2003) and prepares it (2004). Each failure goes through failUpdate with the code
            // shown.
            if (request.getState() == 2) {
                try {
                    request.getEnvironment().getStorage().checkFreeSpace();
                } catch (Throwable e) {
                    PluginLog.e(makeDecryp(117, 130, 6074), e);
                    failUpdate(request, new PluginError.UpdateError(e, 2005));
                    return request;
                }
                File diffFile;
                try {
                    diffFile = request.getEnvironment().getStorage().createCacheFile(request.getDownloadUrl(), false);
                } catch (Throwable e) {
                    e.getLocalizedMessage();
                    PluginLog.e(makeDecryp(117, 130, 6074), e);
                    failUpdate(request, new PluginError.UpdateError(e, 2003));
                    return request;
                }

                // Cancellation is checked again once the cache file exists and before it is
                // prepared.
                if (request.isCanceled()) {
                    cancelUpdate(request);
                    return request;
                } else {
                    try {
                        FileStreamUtils.prepareFile(mContext, null, diffFile);
                        request.setFilePath(diffFile.getAbsolutePath());
                        request.setState(1);
                        notifyUpdated(request);
                    } catch (Throwable e) {
                        PluginLog.e(makeDecryp(117, 130, 6074), e);
                        failUpdate(request, new PluginError.UpdateError(e, 2004));
                    }
                    return request;
                }
            } else if (request.getState() == 3) {
                try {
                    request.getEnvironment().getStorage().checkFreeSpace();
                } catch (Throwable e) {
                    PluginLog.e(makeDecryp(117, 130, 6074), e);
                    failUpdate(request, new PluginError.UpdateError(e, 2005));
                    return request;
                }

                File file;
                try {
                    // Here the force flag comes from the config, while the state 2 path always
                    // passes false.
                    file = request.getEnvironment().getStorage().createCacheFile(request.getDownloadUrl(), request.getEnvironment().getConfig().isForceDownload());
                } catch (Throwable e) {
                    e.getLocalizedMessage();
                    PluginLog.e(makeDecryp(117, 130, 6074), e);
                    failUpdate(request, new PluginError.UpdateError(e, 2003));
                    return request;
                }

                // The existing file is reused only if the request has a checksum, the file exists
                // and its checksum equals the expected one. A null expected checksum therefore
                // always leads to a download.
                if (!(request.getChecksum() == null || !file.exists() || !TextUtils.equals(ChecksumUtils.getFileChecksum(file), request.getChecksum()))) {
                    request.setFilePath(file.getAbsolutePath());
                    request.setState(1);
                    notifyUpdated(request);
                    return request;
                } else {
                    try {
                        installDownloaded(request, file);
                        // The checksum is checked again after the download. A mismatch deletes the
                        // file and raises update error 2004, which the catch below turns into a
                        // failed update.
                        if (request.getChecksum() != null
                                && !TextUtils.equals(ChecksumUtils.getFileChecksum(file), request.getChecksum())) {
                            FileStreamUtils.deleteQuietly(file);
                            throw new PluginError.UpdateError("checksum mismatch: " + file.getName(), 2004);
                        }
                        request.setFilePath(file.getAbsolutePath());
                        request.setState(1);
                        notifyUpdated(request);
                        return request;
                    } catch (PluginError.UpdateError e) {
                        e.getLocalizedMessage();
                        PluginLog.e(makeDecryp(117, 130, 6074), e);
                        request.setError(e);
                        failUpdate(request, e);
                        return request;
                    } catch (PluginError.CancelError e) {
                        cancelUpdate(request);
                        return request;
                    }
                }
            } else {
                notifyUpdated(request);
                return request;
            }
        }
    }
}
