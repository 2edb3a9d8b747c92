// Stand-in for the LeanCloud server, which can't be had here. It answers the SDK's
// GET /1.1/classes/{className}/{objectId} on this machine from a store of objects kept in one JSON
// file, {"className": {"objectId": {fields}}}, read anew on each request; an object that isn't
// there gets LeanCloud's 404 error body. Run: java leanserver.LeanCloudServer STORE PORT
package leanserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class LeanCloudServer {

    private final HttpServer server;
    private final Path store;

    public LeanCloudServer(Path store, int port) throws IOException {
        this.store = store;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/1.1/classes/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String[] path = exchange.getRequestURI().getPath().split("/");
        JsonObject object = null;
        // The request's application id and key headers are never checked here, unlike LeanCloud,
        // which refuses requests without valid keys.
        if (exchange.getRequestMethod().equals("GET") && path.length == 5) {
            JsonElement objects = JsonParser.parseString(Files.readString(store)).getAsJsonObject().get(path[3]);
            if (objects != null && objects.getAsJsonObject().has(path[4])) {
                object = objects.getAsJsonObject().getAsJsonObject(path[4]).deepCopy();
                // Only objectId is added to the stored fields, unlike LeanCloud, which also
                // returns createdAt and updatedAt with each object.
                object.addProperty("objectId", path[4]);
            }
        }
        String body = object != null ? object.toString()
                : "{\"code\":101,\"error\":\"Object is not found.\"}";
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(object != null ? 200 : 404, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        new LeanCloudServer(Paths.get(args[0]), Integer.parseInt(args[1]));
    }
}
