package efs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.efs.sdk.net.OkHttpNetTrace;
import com.efs.sdk.net.record.NetRecord;
import com.efs.sdk.net.record.RecordManager;
import com.efs.sdk.net.record.interceptor.ResponseProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class EfsNetTraceTest {
    /** An OkHttp call through the trace interceptor leaves its status and body size in the record. */
    @Test
    public void okHttpCallIsTraced() throws Exception {
        try (StandInServer server = new StandInServer(r -> {
            StandInServer.Reply reply = StandInServer.Reply.text("{\"ok\":true}");
            return reply;
        })) {
            OkHttpClient client = new OkHttpClient.Builder().addNetworkInterceptor(new OkHttpNetTrace()).build();
            String url = server.address() + "/api/words";
            Request request = new Request.Builder().url(url)
                    .post(RequestBody.create("q=apple", MediaType.get("text/plain"))).build();
            try (Response response = client.newCall(request).execute()) {
                assertEquals("{\"ok\":true}", response.body().string());
            }
            NetRecord record = RecordManager.getInstance().getRecord(url);
            assertEquals(200, record.statusCode);
            assertEquals("POST", record.method);
            assertEquals(7, record.responseSize);
            assertTrue(record.toString().contains(url));
        }
    }

    /** A text body whose read breaks partway does not reach the caller as a complete body. */
    @Test
    public void brokenTextBodyIsNotCutShort() throws Exception {
        InputStream broken = new InputStream() {
            private int sent;

            @Override
            public int read() throws IOException {
                if (sent < 5) {
                    return "hello".charAt(sent++);
                }
                throw new IOException("connection reset");
            }
        };
        InputStream in = ResponseProcessor.interceptStream("http://127.0.0.1/broken", "text/plain", null, broken);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            int b;
            while ((b = in.read()) != -1) {
                out.write(b);
            }
            fail("read ended normally after " + out);
        } catch (IOException expected) {
            assertEquals("hello", out.toString());
        }
    }
}
