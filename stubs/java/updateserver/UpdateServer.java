// Stands in for the app's update server (Constants.VERSION_URL), which cannot be reached from
// here. It answers POST /app-record/getUpdateInformation, the call of net.HttpApi.updateVersion:
// the JSON body names the installed version (versionNumber); the reply says whether the version
// this server holds is newer ("update"), and gives that version ("versionNumber") and its
// download address ("downloadUrl"), the fields net.UpdateVersionBean2 reads. Versions compare
// number by number ("1.10" is newer than "1.9"). It listens on 127.0.0.1 only.
//
// Run: java stubs/java/updateserver/UpdateServer.java PORT LATEST_VERSION [DOWNLOAD_URL]
// (PORT 0 takes a free port; the port is printed). Tests start it with start(0) and read getPort().
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateServer {

    public static final String PATH = "/app-record/getUpdateInformation";

    private static final Pattern VERSION_NUMBER =
            Pattern.compile("\"versionNumber\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    private final String latestVersion;
    private final String downloadUrl;
    private HttpServer server;

    public UpdateServer(String latestVersion, String downloadUrl) {
        this.latestVersion = latestVersion;
        this.downloadUrl = downloadUrl;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(PATH, this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"POST".equals(exchange.getRequestMethod()) || !PATH.equals(exchange.getRequestURI().getPath())) {
                reply(exchange, 404, "{\"error\":\"not found\"}");
                return;
            }
            String body;
            try (InputStream in = exchange.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Matcher m = VERSION_NUMBER.matcher(body);
            if (!m.find()) {
                reply(exchange, 400, "{\"error\":\"versionNumber missing\"}");
                return;
            }
            boolean update = compare(latestVersion, m.group(1)) > 0;
            reply(exchange, 200, "{\"update\":" + update
                    + ",\"versionNumber\":\"" + escape(latestVersion)
                    + "\",\"downloadUrl\":\"" + escape(downloadUrl) + "\"}");
        } finally {
            exchange.close();
        }
    }

    private static void reply(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * Compares dotted versions part by part, numerically where both parts are numbers; a missing
     * part counts as 0.
     */
    static int compare(String a, String b) {
        String[] pa = a.trim().split("\\.");
        String[] pb = b.trim().split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 2) {
            System.err.println("usage: UpdateServer PORT LATEST_VERSION [DOWNLOAD_URL]");
            System.exit(2);
        }
        String url = args.length > 2 ? args[2] : "http://localhost/Z5-" + args[1] + ".apk";
        UpdateServer server = new UpdateServer(args[1], url);
        server.start(Integer.parseInt(args[0]));
        System.out.println("Update server on http://127.0.0.1:" + server.getPort() + "/ (latest " + args[1] + ")");
    }
}
