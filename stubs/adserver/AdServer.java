package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * STAND-IN for the app's ad server (ApiConfig.serverUrl), which cannot be had here.
 * Plain Java on the JDK's HTTP server, serving from a data folder: the notification-ad
 * list (announce.php), the ad wall list with its dateline (aer.php), the wall page, icons,
 * images and APKs (with Range). user.php hands out a new user id per request; the report
 * calls (announce_visit, announce_install, announce_download, aer_install) answer 1 and
 * are printed and kept in {@link #reports}; the Range of each resumed download is kept in
 * {@link #ranges}. "{base}" in a list stands for this server's URL.
 * Run: java stubs/adserver/AdServer.java [port] [data folder]
 */
public final class AdServer {
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<String> ranges = Collections.synchronizedList(new ArrayList<>());
    public final String url;
    private final HttpServer server;
    private final File data;
    private final AtomicLong userIds = new AtomicLong(1000);

    public AdServer(int port, File data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        String call = path + "?" + ex.getRequestURI().getRawQuery();
        File file = new File(data, path.replace(".php", ".json"));
        byte[] body;
        int status = 200;
        long from = 0;
        if (path.equals("user.php")) {
            body = String.valueOf(userIds.incrementAndGet()).getBytes();
        } else if (path.matches("(announce|aer)_\\w+\\.php")) {
            System.out.println("report: " + call);
            reports.add(call);
            body = "1".getBytes();
        } else if (!file.isFile()) {
            status = 404;
            body = new byte[0];
        } else if (path.endsWith(".php")) {
            body = new String(Files.readAllBytes(file.toPath()), "UTF-8").replace("{base}", url).getBytes("UTF-8");
        } else {
            body = Files.readAllBytes(file.toPath());
            String range = ex.getRequestHeaders().getFirst("Range");
            if (range != null) {
                ranges.add(call + " " + range);
                from = Long.parseLong(range.replaceAll("bytes=(\\d+)-.*", "$1"));
                status = 206;
                ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (body.length - 1) + "/" + body.length);
            }
        }
        ex.sendResponseHeaders(status, body.length - from > 0 ? body.length - from : -1);
        OutputStream os = ex.getResponseBody();
        os.write(body, (int) from, (int) (body.length - from));
        os.close();
    }

    public static void main(String[] args) throws IOException {
        AdServer server = new AdServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                new File(args.length > 1 ? args[1] : "stubs/data"));
        System.out.println("ad server stand-in at " + server.url);
    }
}
