// Stand-in for the GAME STORE licence server (not to be had): on this machine's loopback address, it refuses every
// login and request with {"result":"ACCOUNT_ERROR"}.
package gamestore;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class RefusingServer {
    /**
     * Starts the server on the given port (0: any free one) and returns it; its address is getAddress().
     */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                exchange.getRequestBody().readAllBytes();
                byte[] answer = "{\"result\":\"ACCOUNT_ERROR\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(403, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        return server;
    }
}
