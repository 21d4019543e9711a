/*
 * Stand-in for the app's own server, which can't be had here. It serves the images of one folder
 * (GET /images/NAME, with Content-Length), the list of them as the JSON array the gallery reads
 * (GET /images), and takes the app-details POSTs (/appdetails?packagename=...&devid=...), printing
 * what it got. Run: java stubs/GalleryServer.java PORT IMAGES_FOLDER
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public class GalleryServer {

    public static void main(String[] args) throws IOException {
        final int port = Integer.parseInt(args[0]);
        final File folder = new File(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/images", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/images".length());
            if (name.length() <= 1) {
                String[] names = folder.list((dir, file) -> new File(dir, file).isFile());
                Arrays.sort(names);
                StringBuilder list = new StringBuilder("[");
                for (String file : names) {
                    String url = "http://localhost:" + port + "/images/" + URLEncoder.encode(file, "UTF-8").replace("+", "%20");
                    list.append(list.length() > 1 ? "," : "").append("{\"url\":\"").append(url).append("\"}");
                }
                answer(exchange, 200, list.append("]").toString().getBytes(StandardCharsets.UTF_8));
            } else {
                File file = new File(folder, name.substring(1));
                if (file.isFile()) {
                    answer(exchange, 200, Files.readAllBytes(file.toPath()));
                } else {
                    answer(exchange, 404, new byte[0]);
                }
            }
        });
        server.createContext("/appdetails", exchange -> {
            System.out.println(exchange.getRequestMethod() + " /appdetails " + exchange.getRequestURI().getRawQuery());
            answer(exchange, 200, new byte[0]);
        });
        server.start();
        System.out.println("listening on " + port);
    }

    private static void answer(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
