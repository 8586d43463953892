package efs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/** A server on 127.0.0.1 (free port) that records each request and answers through a function. */
public final class StandInServer implements AutoCloseable {
    public static final class Request {
        public String method;
        public String path;
        public String query;
        public Map<String, List<String>> headers;
        public byte[] body;

        public String header(String name) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                    return e.getValue().get(0);
                }
            }
            return null;
        }
    }

    public static final class Reply {
        public int code = 200;
        public byte[] body = new byte[0];

        public static Reply of(int code, byte[] body) {
            Reply r = new Reply();
            r.code = code;
            r.body = body;
            return r;
        }

        public static Reply text(String text) {
            return of(200, text.getBytes());
        }
    }

    private final HttpServer server;
    public final List<Request> requests = new CopyOnWriteArrayList<>();

    public StandInServer(Function<Request, Reply> answer) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange ex) -> {
            Request req = new Request();
            req.method = ex.getRequestMethod();
            req.path = ex.getRequestURI().getPath();
            req.query = ex.getRequestURI().getRawQuery();
            req.headers = ex.getRequestHeaders();
            req.body = readAll(ex.getRequestBody());
            requests.add(req);
            Reply reply;
            try {
                reply = answer.apply(req);
            } catch (RuntimeException e) {
                reply = Reply.of(500, String.valueOf(e).getBytes());
            }
            ex.sendResponseHeaders(reply.code, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(reply.body);
            }
        });
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
