package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's remote data: the Firebase Realtime Database nodes ({@code firebase/<node>.json}), the config
 * file {@code jSon_Fil_1.json} and the SQLite/HTML/JSON files the screens download. A small static HTTP server on
 * 127.0.0.1:8765 (bound to that address only) serving the files of {@code stubs/server/content/}, found from the
 * working directory. See stubs/server/README.md for what each file is.
 */
public final class ContentServer {
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 8765;
    public static final String URL = "http://" + HOST + ":" + PORT + "/";

    private static boolean started;

    private ContentServer() {
    }

    /** Starts the server once per JVM (daemon threads) and returns its base URL. */
    public static synchronized String start() {
        if (!started) {
            File root = contentRoot();
            try {
                bind(root);
            } catch (BindException e) {
                // Another JVM (a parallel test run) serves the same files on this port: take over when it goes.
                Thread retry = new Thread(() -> {
                    while (true) {
                        try {
                            Thread.sleep(100);
                            bind(root);
                            return;
                        } catch (BindException busy) {
                            // still taken
                        } catch (Exception other) {
                            return;
                        }
                    }
                }, "content-server-bind");
                retry.setDaemon(true);
                retry.start();
            } catch (IOException e) {
                throw new IllegalStateException("content server: " + e, e);
            }
            started = true;
        }
        return URL;
    }

    /** {@code stubs/server/content} of the project that holds the working directory. */
    public static File contentRoot() {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File content = new File(dir, "stubs/server/content");
            if (content.isDirectory()) {
                return content;
            }
        }
        throw new IllegalStateException("stubs/server/content not found from " + System.getProperty("user.dir"));
    }

    private static void bind(File root) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "content-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", exchange -> serve(root, exchange));
        // The dispatcher thread takes the daemon flag of the thread that starts it.
        Thread starter = new Thread(server::start);
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static void serve(File root, HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            File file = new File(root, path).getCanonicalFile();
            boolean head = "HEAD".equals(exchange.getRequestMethod());
            // A missing file gives 404 here, so the read fails; the Firebase REST API answers 200
            // with null for an absent node.
            if (!file.getPath().startsWith(root.getCanonicalPath() + File.separator) || !file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] body = Files.readAllBytes(file.toPath());
            exchange.getResponseHeaders().set("Content-Type", contentType(file.getName()));
            exchange.sendResponseHeaders(200, head ? -1 : body.length);
            if (!head) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        } finally {
            exchange.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        if (name.endsWith(".html")) return "text/html; charset=utf-8";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    /** Runs the server alone (from the project root): java -cp target/test-classes stubs.server.ContentServer */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Serving " + contentRoot() + " at " + URL + " (Ctrl-C stops)");
        Thread.currentThread().join();
    }
}
