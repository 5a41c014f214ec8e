// Stand-in for the documents API, which can't be had here: a small HTTP server (JDK only) that
// answers GET /api/data with the JSON array of documents in the file named at its start. Each
// request reads the file again, so a changed file gives a changed answer; a file that can't be
// read gives 500. Run: java stubs/DocumentsApiStub.java PORT FILE
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class DocumentsApiStub {
    private DocumentsApiStub() {}

    public static HttpServer start(int port, Path file) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/data", exchange -> {
            int status = 200;
            byte[] body;
            if (!"GET".equals(exchange.getRequestMethod())) {
                status = 405;
                body = "GET only".getBytes(StandardCharsets.UTF_8);
            } else {
                try {
                    body = Files.readAllBytes(file);
                } catch (IOException e) {
                    status = 500;
                    body = ("cannot read " + file).getBytes(StandardCharsets.UTF_8);
                }
            }
            exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json" : "text/plain");
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Documents API stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/api/data");
    }
}
