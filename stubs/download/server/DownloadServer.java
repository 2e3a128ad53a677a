/*
 * Replacement for the ROM download server, which can't be reached here: a static file server on a
 * loopback port that serves the files under stubs/download (psp/rom.json and its images). Built
 * with the tests, not into the app.
 */
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class DownloadServer {
    /** The port that the image links in psp/rom.json name. */
    public static final int PORT = 18765;
    private static HttpServer server;

    /**
     * Starts the server once per JVM; returns its address, ending in '/'.
     */
    public static synchronized String start() throws IOException {
        if (server == null) {
            Path root = Paths.get("stubs/download");
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
            server.createContext("/", exchange -> {
                Path file = root.resolve(exchange.getRequestURI().getPath().substring(1));
                if (Files.isRegularFile(file)) {
                    byte[] body = Files.readAllBytes(file);
                    exchange.sendResponseHeaders(200, body.length);
                    exchange.getResponseBody().write(body);
                } else {
                    exchange.sendResponseHeaders(404, -1);
                }
                exchange.close();
            });
            server.start();
        }
        return "http://127.0.0.1:" + PORT + "/";
    }
}
