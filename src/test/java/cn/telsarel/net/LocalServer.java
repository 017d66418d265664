package cn.telsarel.net;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Test HTTP server on a free localhost port; records each request and answers through a Responder. */
public class LocalServer implements AutoCloseable {
    public interface Responder {
        /** Returns {status, body}. */
        Object[] respond(Request request);
    }

    public static class Request {
        /**
         * query is the raw, still-encoded query string, or null when the URI has none. body is the
         * request body decoded as UTF-8.
         */
        public String method, path, query, body;
        public com.sun.net.httpserver.Headers headers;
    }

    /**
     * Copy-on-write because the server's handler thread adds records while the test thread reads
     * them.
     */
    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public LocalServer(Responder responder) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The root context matches every path.
        server.createContext("/", (HttpExchange ex) -> {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.query = ex.getRequestURI().getRawQuery();
            r.headers = ex.getRequestHeaders();
            r.body = read(ex.getRequestBody());
            requests.add(r);
            Object[] answer = responder.respond(r);
            // The body may be a byte array, sent as is, or a String, sent as UTF-8. The status in
            // slot 0 must be an Integer.
            byte[] bytes = answer[1] instanceof byte[] ? (byte[]) answer[1]
                    : ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            // The status and the body's exact length are sent before the body is written.
            ex.sendResponseHeaders((Integer) answer[0], bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        // Stops at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }
}
