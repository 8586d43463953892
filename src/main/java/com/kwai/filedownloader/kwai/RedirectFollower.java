/*
 * Follows HTTP redirects for an already executed download connection and returns the connection
 * that finally answers with a non-redirect status. followRedirects reads the status and a target
 * URL header from the current connection. It loops while isRedirectStatus accepts the status. Each
 * turn releases the previous connection, opens a new one for the target through createRequest with
 * the caller's original request headers, executes it, and reads its status and header. Targets are
 * collected in order and handed to the caller only on a normal return.
 */
package com.kwai.filedownloader.kwai;

import com.kwai.filedownloader.download.DownloadComponents;
import com.kwai.filedownloader.util.FileDownloadLogger;
import com.kwai.filedownloader.util.FileDownloadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RedirectFollower {

   /**
    * Encoded text for the target header name and the log and error messages, read only through
    * decode with fixed slices and keys.
    */
   private static short[] DATA = {(short) 3763, (short) 3728, (short) 3740, (short) 3742, (short) 3723, (short) 3734, (short) 3728, (short) 3729, (short) 3359, (short) 3336, (short) 3337, (short) 3332, (short) 3359, (short) 3336, (short) 3342, (short) 3353, (short) 3405, (short) 3353, (short) 3330, (short) 3405, (short) 3400, (short) 3358, (short) 3405, (short) 3354, (short) 3332, (short) 3353, (short) 3333, (short) 3405, (short) 3400, (short) 3337, (short) 3393, (short) 3405, (short) 3400, (short) 3358, (short) 8024, (short) 8015, (short) 8014, (short) 8003, (short) 8024, (short) 8015, (short) 8009, (short) 8030, (short) 7946, (short) 8030, (short) 8005, (short) 8005, (short) 7946, (short) 8007, (short) 8011, (short) 8004, (short) 8019, (short) 7946, (short) 8030, (short) 8003, (short) 8007, (short) 8015, (short) 8025, (short) 7947, (short) 7946, (short) 7951, (short) 8025, (short) 8821, (short) 8802, (short) 8804, (short) 8802, (short) 8814, (short) 8817, (short) 8802, (short) 8743, (short) 8738, (short) 8803, (short) 8743, (short) 8751, (short) 8821, (short) 8802, (short) 8803, (short) 8814, (short) 8821, (short) 8802, (short) 8804, (short) 8819, (short) 8750, (short) 8743, (short) 8805, (short) 8818, (short) 8819, (short) 8743, (short) 8819, (short) 8815, (short) 8802, (short) 8743, (short) 8811, (short) 8808, (short) 8804, (short) 8806, (short) 8819, (short) 8814, (short) 8808, (short) 8809, (short) 8743, (short) 8814, (short) 8820, (short) 8743, (short) 8809, (short) 8818, (short) 8811, (short) 8811, (short) 8743, (short) 8816, (short) 8814, (short) 8819, (short) 8815, (short) 8743, (short) 8821, (short) 8802, (short) 8820, (short) 8823, (short) 8808, (short) 8809, (short) 8820, (short) 8802, (short) 8743, (short) 8796, (short) 8738, (short) 8820, (short) 8794};

   // XOR-decodes the characters DATA[start..end) with the given key.
   private static String decode(int start, int end, int key) {
      char[] chars = new char[(end - start)];
      for (int index = 0; index < end - start; index++) {
         // Each char is one short XORed with the key and cut to 16 bits. The result has end -
         // start chars, so start must not exceed end and both must lie within DATA.
         chars[index] = (char) (DATA[start + index] ^ key);
      }
      return new String(chars);
   }

   // Follows at most 10 redirects; the visited URLs are added to redirectedUrls when it is not null.
   public static AdSessionBase followRedirects(Map<String, List<String>> requestHeaders, AdSessionBase connection, List<String> redirectedUrls) throws IOException, IllegalAccessException {
      int redirectCount = 0;
      AdSessionBase current = connection;
      // The first connection is not executed here. Its status and header are read directly, so the
      // caller must have executed it already.
      int responseCode = connection.getResponseCode();
      // The same header name is decoded once and used to read the target URL from every hop.
      String headerName = decode(0, 8, 3839);
      String nextUrl = connection.getResponseHeader(headerName);
      // The list of followed URLs is kept local and copied into redirectedUrls only after the loop
      // ends. An exception thrown part-way therefore leaves the caller's list unchanged.
      ArrayList urls = new ArrayList();
      while (true) {
         // These locals freeze the values being examined this turn, before the loop body replaces
         // current, nextUrl and responseCode.
         int count = redirectCount;
         String url = nextUrl;
         int code = responseCode;
         AdSessionBase previous = current;
         // A non-redirect status such as 200, 206 or 304 ends the loop, and that connection is
         // returned still open.
         if (!isRedirectStatus(responseCode)) {
            break;
         } else if (url == null) {
            Object[] args = {Integer.valueOf(code), previous.getRequestHeaders()};
            throw new IllegalAccessException(FileDownloadUtils.formatString(decode(61, 126, 8711), args));
         } else {
            if (FileDownloadLogger.debugEnabled) {
               Object[] args = {url, Integer.valueOf(code), urls};
               FileDownloadLogger.e(RedirectFollower.class, decode(8, 34, 3437), args);
            }
            // The previous connection is released before the next one is opened, so at most one
            // connection is held across hops.
            previous.release();
            current = createRequest(requestHeaders, url);
            urls.add(url);
            try {
               // If execute fails, the fresh connection is released before the IOException is
               // passed on.
               current.execute();
            } catch (IOException e) {
               current.release();
               throw e;
            }
            int newCode = current.getResponseCode();
            String newUrl = current.getResponseHeader(headerName);
            redirectCount = count + 1;
            // The limit is checked after the hop's request has run. Starting from count 0, the
            // tenth new request makes count + 1 equal 10 and throws even if its own response is
            // not a redirect. At most nine followed connections can therefore be returned.
            if (count + 1 >= 10) {
                Object[] args = {urls};
                current.release();
                throw new IllegalAccessException(FileDownloadUtils.formatString(decode(34, 61, 7978), args));
            }
            // The next loop test uses the new response's status, and the next hop uses its header.
            nextUrl = newUrl;
            responseCode = newCode;
        }
      }
      if (redirectedUrls != null) {
         redirectedUrls.addAll(urls);
      }
      return current;
   }

   private static AdSessionBase createRequest(Map<String, List<String>> requestHeaders, String url) throws IOException {
      // The connection is only created here, not executed. followRedirects runs execute itself so
      // it can release the connection on failure.
      AdSessionBase connection = DownloadComponents.getInstance().createConnection(url);
      for (Map.Entry<String, List<String>> entry : requestHeaders.entrySet()) {
         String name = entry.getKey();
         List<String> values = entry.getValue();
         // Entries whose value list is null are skipped. Each value is added as a separate header,
         // so a multi-valued header is sent once per value.
         if (values != null) {
            for (String value : values) {
               connection.addHeader(name, value);
            }
         }
      }
      return connection;
   }

   private static boolean isRedirectStatus(int code) {
      // Statuses 300, 301, 302, 303, 307 and 308 are followed. 304, 305 and every other code stop
      // the loop.
      return code == 301 || code == 302 || code == 303 || code == 300 || code == 307 || code == 308;
   }
}
