// Stand-in for the wallpaper server, which is not in this repository: serves each image file in
// a folder, and at / their list as a JSON array of {id, link, views}, where views counts how many
// times that image has been served. Run: java stubs/server/WallpaperServer.java PORT FOLDER
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WallpaperServer {
    private final Map<String, Integer> views = new ConcurrentHashMap<>();
    private final File folder;
    private final HttpServer server;

    public WallpaperServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        File file = new File(folder, name);
        byte[] body;
        if (name.isEmpty()) {
            String[] names = folder.list();
            Arrays.sort(names);
            StringBuilder json = new StringBuilder("[");
            for (int i = 0; i < names.length; i++) {
                json.append(i == 0 ? "" : ",").append("{\"id\":").append(i + 1)
                        .append(",\"link\":\"http://").append(exchange.getRequestHeaders().getFirst("Host"))
                        .append('/').append(names[i]).append("\",\"views\":")
                        .append(views.getOrDefault(names[i], 0)).append('}');
            }
            body = json.append(']').toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (file.isFile() && file.getParentFile().equals(folder)) {
            body = Files.readAllBytes(file.toPath());
            views.merge(name, 1, Integer::sum);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        new WallpaperServer(Integer.parseInt(args[0]), new File(args[1]).getAbsoluteFile());
        System.out.println("Serving " + args[1] + " on port " + args[0]);
    }
}
