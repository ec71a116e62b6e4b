/*
 * Stand-in for the image server behind drawing-images.example, which can't be had here: serves
 * GET /images/NAME.png from a folder of PNG files on loopback, and 404 for a name it does not hold.
 * Run from the project's root: java stubs/image-server/imageserver/ImageServer.java [folder] [port]
 * (defaults: stubs/images, 80). The tests point the image host at 127.0.0.1 with src/test/hosts.
 */
package imageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ImageServer implements HttpHandler {
    private static final Pattern IMAGE = Pattern.compile("/images/([\\w-]+\\.png)");

    private final Path folder;
    /** The path of every request answered, in order. */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public ImageServer(Path folder) {
        this.folder = folder;
    }

    public HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this);
        server.start();
        return server;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        Matcher image = IMAGE.matcher(path);
        Path file = image.matches() ? folder.resolve(image.group(1)) : null;
        if (!"GET".equals(exchange.getRequestMethod()) || file == null || !Files.isRegularFile(file)) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] body = Files.readAllBytes(file);
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        Path folder = Paths.get(args.length > 0 ? args[0] : "stubs/images");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 80;
        new ImageServer(folder).start(port);
        System.out.println("Serving " + folder.toAbsolutePath() + " at http://127.0.0.1:" + port + "/images/");
    }
}
