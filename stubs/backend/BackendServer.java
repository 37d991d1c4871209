// Stand-in for the app's backend, which can't be had: it serves the links, the content, the
// featured items, their images and the web screen's pages from the files beside it, on this
// machine at the address that api.ApiClient.BASE_URL sets.
package backend;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import api.ApiClient;

public final class BackendServer {
    private static final Path ROOT = Paths.get("stubs", "backend", "files").toAbsolutePath();

    private BackendServer() {
    }

    /** The host and port of api.ApiClient.BASE_URL, where the app looks for its backend. */
    public static InetSocketAddress address() {
        URI base = URI.create(ApiClient.BASE_URL);
        return new InetSocketAddress(base.getHost(), base.getPort());
    }

    /** Starts serving and returns the server, which the caller stops. */
    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(address(), 0);
        server.createContext("/", exchange -> {
            Path file = ROOT.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (!file.startsWith(ROOT) || !Files.isRegularFile(file)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            byte[] body = Files.readAllBytes(file);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("Backend stub serving " + ROOT + " at " + ApiClient.BASE_URL);
    }
}
