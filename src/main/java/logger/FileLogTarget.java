/*
 * Appends formatted log records to a file under a subdirectory of a caller-given path, rotating it
 * into a single backup when it would pass 4 MB, then forwards each non-null record to the next
 * target. open must run first: until it sets logFile, write skips the file step but still
 * forwards. Each write opens, appends and closes the file, so no handle is held between calls.
 */
package logger;

import android.text.TextUtils;
import android.util.Log;

import app.util2.FileUtils;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public final class FileLogTarget extends LogTarget {
    /**
     * Null until open succeeds; once set, later open calls leave it unchanged.
     */
    public File logFile;

    public FileLogTarget() {
    }

    @Override
    public LogTarget open(String path, String fileName) {
        boolean exception = false;
        String s = null;
        // A null or empty file name skips all setup and only logs an error.
        if (fileName != null && !fileName.isEmpty()) {
            if (logFile == null) {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        // The canonical form of the directory is used; an empty path falls through
                        // without creating anything.
                        File dir = new File(path, decode(59, 62, 6872)).getCanonicalFile();
                        if (dir.isDirectory() || FileUtils.ensureDirectory(dir)) {
                            logFile = new File(dir, fileName + decode(62, 66, 7376));
                            logFile.setReadable(true);
                            logFile.setWritable(true);
                            // The second false applies the change to all users, not only the
                            // owner.
                            logFile.setExecutable(false, false);
                            return this;
                        }
                    }
                } catch (IOException ioe) {
                    // Setup failures are only logged; open still returns this with logFile left
                    // null.
                    s = decode(83, 104, 1657);
                    exception = true;
                } catch (Throwable throwable) {
                    s = decode(66, 83, 7512) + throwable.getClass().getSimpleName();
                    exception = true;
                }
            }
            if(exception) {
                Log.e(decode(48, 59, 2005), s);
            }
            // Reached whenever the early return was not taken: empty path, a directory that could
            // not be made, an exception, or logFile already set.
            Log.w(decode(48, 59, 2005), decode(104, 145, 570));
        } else {
            Log.e(decode(48, 59, 2005), decode(145, 199, 9438));
        }
        return this;
    }

    @Override
    public void write(LogRecord record, int level, String logMessage) {
        if(record == null) {
            return;
        }
        // The file line is the record header plus its extra text; the logMessage argument is only
        // forwarded, never written here.
        StringBuilder loginfo = new StringBuilder();
        record.appendHeader(loginfo);
        loginfo.append(' ').append(record.extra);
        String messageLog = loginfo.toString();

        if (logFile != null && messageLog != null) {
            messageLog = messageLog + "\n";
            // The check counts chars, not encoded bytes: a 4,194,300-byte file plus a 10-char line
            // gives 4,194,310, above 4,194,304, so rotation runs.
            long files_size = logFile.length();
            boolean flag = true;
            // Rotate the log into a backup file once it would grow past 4 MB
            if (files_size + (long) messageLog.length() > 4194304L) {
                File backupFile = new File(logFile.getPath() + decode(210, 214, 1668));

                // An older backup is deleted first so the rename has a free target.
                if(backupFile.exists()) {
                    flag = backupFile.delete();
                }

                // If the delete or rename fails, flag is false and this line is dropped from the
                // file, though next still receives it.
                if (flag) {
                    flag = logFile.renameTo(backupFile);

                    if (!flag) {
                        Log.w(decode(199, 210, 2897), decode(214, 244, 8428));
                    }

                } else {
                    Log.w(decode(199, 210, 2897), decode(244, 274, 6257));
                }
            }

            if (flag) {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                OutputStreamWriter opw = null;

                try {
                    // Append mode keeps earlier lines; after a rotation the path no longer exists,
                    // so a fresh file is created.
                    fos = new FileOutputStream(logFile, true);
                    bos = new BufferedOutputStream(fos);
                    opw = new OutputStreamWriter(bos, decode(310, 315, 1477));
                    opw.write(messageLog);
                    opw.flush();
                } catch (IOException io) {
                    Log.w(decode(199, 210, 2897), decode(274, 310, 4209));
                } finally {
                    // Closing the writer also closes the inner streams; the later calls cover a
                    // writer that was never created.
                    closeQuietly(opw);
                    closeQuietly(bos);
                    closeQuietly(fos);
                }
            }
        }

        if (next != null) {
            next.write(record, level, logMessage);
        }
    }

    /**
     * Accepts null and logs an IOException instead of throwing, so cleanup in finally cannot
     * replace the write's outcome.
     */
    public static void closeQuietly(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                Log.w(decode(0, 11, 8551), decode(11, 48, 2049));
            }
        }
    }
    private static short[] encodedStrings={8481,8462,8459,8450,8491,8456,8448,8489,8456,8451,8450,2116,2169,2146,2148,2161,2165,2152,2158,2159,2081,2166,2153,2148,2159,2081,2146,2157,2158,2162,2152,2159,2150,2081,2165,2153,2148,2081,2146,2157,2158,2162,2148,2144,2147,2157,2148,2095,1939,1980,1977,1968,1945,1978,1970,1947,1978,1969,1968,6804,6839,6847,7422,7356,7359,7351,7486,7473,7476,7485,7544,7464,7481,7468,7472,7544,7485,7466,7466,7479,7466,7542,7544,1567,1552,1557,1564,1625,1545,1560,1549,1553,1625,1564,1547,1547,1558,1547,1623,1625,1552,1558,1564,1537,590,594,607,538,604,595,598,607,538,598,597,605,605,607,584,538,594,603,585,538,600,607,607,596,538,601,584,607,603,590,607,606,538,603,598,584,607,603,606,579,532,9368,9407,9399,9394,9403,9402,9470,9386,9393,9470,9399,9392,9399,9386,9399,9407,9394,9399,9380,9403,9470,9386,9398,9403,9470,9400,9399,9394,9403,9470,9394,9393,9401,9401,9403,9388,9458,9470,9390,9407,9388,9407,9395,9403,9386,9403,9388,9470,9403,9388,9388,9393,9388,9456,2839,2872,2877,2868,2845,2878,2870,2847,2878,2869,2868,1706,1766,1765,1775,8362,8333,8325,8320,8329,8328,8396,8344,8323,8396,8334,8333,8335,8327,8345,8348,8396,8344,8324,8329,8396,8320,8323,8331,8396,8330,8325,8320,8329,8386,6194,6160,6175,6175,6174,6149,6225,6147,6164,6175,6160,6172,6164,6225,6173,6174,6166,6225,6167,6168,6173,6164,6225,6149,6174,6225,6163,6160,6170,6239,4148,4105,4114,4116,4097,4101,4120,4126,4127,4177,4102,4121,4116,4127,4177,4102,4099,4120,4101,4120,4127,4118,4177,4101,4121,4116,4177,4125,4126,4118,4177,4119,4120,4125,4116,4191,1424,1425,1411,1512,1533};
    private static String decode(int off, int end,int key){int i=0;int len=end-off;char[]value=new char[len];while(i<len){value[i]=(char)(encodedStrings[off+i]^key); i++;}return new String(value);}
}
