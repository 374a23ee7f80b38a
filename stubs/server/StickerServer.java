package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands in for the sticker backend: the Firebase Realtime Database that held the catalogue at
 * /Emoji Keyboard/Stickers/Release (read over its REST form, path + ".json") and the web host of
 * the thumbnails and pack zips that the catalogue names by URL.
 *
 * Serves one folder on 127.0.0.1. GET /Emoji%20Keyboard/Stickers/Release.json answers the folder's
 * catalogue.json with every "{base}" replaced by http://127.0.0.1:port, so the URLs in it point
 * back here; any other path answers the file of that name from the folder, 404 when there is none.
 */
public final class StickerServer {

    /** The database path of the catalogue, in its REST form. */
    public static final String CATALOGUE_PATH = "/Emoji Keyboard/Stickers/Release.json";
    public static final String CATALOGUE_FILE = "catalogue.json";
    /** The data beside this file, relative to the project root (the working directory of a run). */
    public static final File DEFAULT_FOLDER = new File("stubs/server/data");

    private final File folder;
    private HttpServer server;
    private ExecutorService executor;

    public StickerServer() {
        this(DEFAULT_FOLDER);
    }

    public StickerServer(File folder) {
        this.folder = folder.getAbsoluteFile();
    }

    /** Starts serving on the given port (0 picks a free one) and returns the port it is bound to. */
    public synchronized int start(int port) throws IOException {
        if (server != null) {
            throw new IllegalStateException("already started on port " + getPort());
        }
        if (!new File(folder, CATALOGUE_FILE).isFile()) {
            throw new IOException("no " + CATALOGUE_FILE + " in " + folder);
        }
        // Plain HTTP, on the loopback address only; Firebase's REST API is served over HTTPS.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return getPort();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
            executor = null;
        }
    }

    public synchronized int getPort() {
        return server.getAddress().getPort();
    }

    /** The address the catalogue's URLs start with, e.g. http://127.0.0.1:8080. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            // Only reads are answered; Firebase's REST API also takes PUT, POST, PATCH and DELETE,
            // which get 405 here.
            if (!method.equals("GET") && !method.equals("HEAD")) {
                send(exchange, 405, "text/plain", "method not allowed".getBytes(StandardCharsets.UTF_8));
                return;
            }
            // getPath() is decoded: %20 arrives as a space. The query (auth=, print=) is ignored.
            String path = exchange.getRequestURI().getPath();
            // Only this exact path is answered as database data. Firebase would also answer parent
            // or child paths with their subtree, and a missing path with null and status 200. Here
            // those paths go to the file lookup below and get 404 unless a file of that name
            // exists.
            if (path.equals(CATALOGUE_PATH)) {
                String json = new String(Files.readAllBytes(new File(folder, CATALOGUE_FILE).toPath()), StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8",
                        json.replace("{base}", getBaseUrl()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            File file = new File(folder, path).getCanonicalFile();
            // Only files inside the folder; a path that climbs out of it is treated as missing.
            if (!file.toPath().startsWith(folder.getCanonicalFile().toPath()) || !file.isFile()) {
                send(exchange, 404, "text/plain", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        boolean head = exchange.getRequestMethod().equals("HEAD");
        exchange.sendResponseHeaders(status, head ? -1 : body.length);
        if (!head) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".png")) return "image/png";
        if (name.endsWith(".zip")) return "application/zip";
        if (name.endsWith(".json")) return "application/json; charset=utf-8";
        return "application/octet-stream";
    }

    /** Runs alone: java server.StickerServer [port] [folder]. Port 0 or none picks a free one. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StickerServer stickerServer = args.length > 1 ? new StickerServer(new File(args[1])) : new StickerServer();
        stickerServer.start(port);
        System.out.println("Sticker server at " + stickerServer.getBaseUrl()
                + ", catalogue " + stickerServer.getBaseUrl() + "/Emoji%20Keyboard/Stickers/Release.json");
    }
}
