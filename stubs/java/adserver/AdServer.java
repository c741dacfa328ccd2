// Stand-in for the ad server that Constant's endpoints name, on this machine. It serves the four
// requests of the ad module: user/verify (operation=create) gives a new user id for the appkey;
// ad_data_init and count_ad_data record the query they receive and answer success;
// get_ad_strategy_new_biding answers the strategy file <ad_id>.json of its folder, 404 for an
// unknown ad_id. It prints each request that it serves.
// Run: java -cp target/classes adserver.AdServer <port> <strategy folder>
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AdServer {
    private static final String PREFIX = "/game/distsvc/";
    private final HttpServer server;
    private final File strategies;
    private final List<Map<String, String>> received = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    public AdServer(int port, File strategies) throws IOException {
        this.strategies = strategies;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext(PREFIX, this::handle);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        new AdServer(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("ad server on http://127.0.0.1:" + args[0] + "/");
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The queries received so far, in order, each with its endpoint's last path word as "endpoint".
     */
    public List<Map<String, String>> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        query.put("endpoint", path.substring(path.lastIndexOf('/') + 1));
        received.add(query);
        switch (path.substring(PREFIX.length())) {
            case "3/user/verify":
                if ("create".equals(query.get("operation"))) {
                    answer(exchange, 200, "{\"code\":0,\"data\":{\"appkey\":\"" + query.get("appkey")
                            + "\",\"uid\":\"" + UUID.randomUUID() + "\"}}");
                } else {
                    answer(exchange, 400, "{\"code\":1,\"msg\":\"unknown operation\"}");
                }
                break;
            case "2/ad/ad_data_init":
            case "2/ad/count_ad_data":
                answer(exchange, 200, "{\"code\":0,\"msg\":\"success\"}");
                break;
            case "2/ad/get_ad_strategy_new_biding":
                File file = new File(strategies, query.get("ad_id") + ".json");
                if (file.isFile()) {
                    answer(exchange, 200, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                } else {
                    answer(exchange, 404, "{\"code\":1,\"msg\":\"no strategy for this ad_id\"}");
                }
                break;
            default:
                answer(exchange, 404, "{\"code\":1,\"msg\":\"unknown request\"}");
        }
    }

    private static Map<String, String> parse(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return query;
    }

    private static void answer(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
