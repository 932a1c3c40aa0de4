// Replacement of the app's REST backend (which can't be had here): a small working server written from the app's
// callers. JDK HttpServer + Gson on 127.0.0.1, state in memory, seeded from stubs/server/seed.json; answers under
// /CChrmsweb/rest/ and /cchrmsweb/rest/, and serves files from stubs/server/files and the uploads at /files/NAME.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class Server {
    /** One endpoint: takes the request, answers an object that is sent as JSON. */
    public interface Api {
        Object handle(Request request) throws Exception;
    }

    /** A request: the JSON body, or the multipart fields and files. */
    public static class Request {
        public JsonObject body = new JsonObject();
        public final Map<String, String> fields = new LinkedHashMap<>();
        public final Map<String, java.util.List<String>> files = new LinkedHashMap<>();

        public long id(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) return e.getAsLong();
            String f = fields.get(name);
            return f == null || f.isEmpty() ? 0 : Long.parseLong(f.trim());
        }

        public String str(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) return e.getAsString();
            return fields.get(name);
        }

        public boolean bool(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) return e.getAsBoolean();
            return Boolean.parseBoolean(fields.get(name));
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final Path DIR = Paths.get(System.getProperty("server.dir", "stubs/server"));
    private static final String[] BASES = {"/CChrmsweb/rest/", "/cchrmsweb/rest/"};
    private static Server instance;

    final Map<String, Api> routes = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    public State state;
    private final HttpServer http;
    private final int port;

    private Server(int port) throws IOException {
        this.port = port;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "replacement-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);
        Auth.register(this);
        Timeline.register(this);
        Events.register(this);
        Attendance.register(this);
        Leave.register(this);
        Tickets.register(this);
        Notifications.register(this);
        Expenses.register(this);
        Assets.register(this);
        Policies.register(this);
        Profile.register(this);
        reset();
        http.start();
    }

    /**
     * Starts the server on this port, or, if one runs already in this JVM (another class loader of the tests
     * may have started it), puts it back to the seed.
     */
    @SuppressWarnings("unchecked")
    public static synchronized void start(int port) throws IOException {
        Object reset = System.getProperties().get("replacement-server.reset");
        if (reset instanceof Runnable) {
            ((Runnable) reset).run();
            return;
        }
        instance = new Server(port);
        System.getProperties().put("replacement-server.reset", (Runnable) instance::reset);
    }

    public static Server get() {
        return instance;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
        System.out.println("replacement server on http://127.0.0.1:" + instance.port + "/CChrmsweb/rest/");
    }

    /** Back to the seed data. */
    public synchronized void reset() {
        try {
            state = new State(JsonParser.parseString(Files.readString(DIR.resolve("seed.json"))).getAsJsonObject(), this);
            uploads.clear();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public void route(String path, Api api) {
        routes.put(path, api);
    }

    /** The URL under which a file of the server (or an upload) is served. */
    public String fileUrl(String name) {
        return "http://127.0.0.1:" + port + "/files/" + name;
    }

    /** Stores an uploaded file and answers its URL. */
    public String store(String name, byte[] data) {
        String unique = uploads.size() + 1 + "-" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        uploads.put(unique, data);
        return fileUrl(unique);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/files/")) {
                String name = path.substring(7);
                byte[] data = uploads.get(name);
                Path file = DIR.resolve("files").resolve(name).normalize();
                if (data == null && file.startsWith(DIR.resolve("files")) && Files.isRegularFile(file)) data = Files.readAllBytes(file);
                send(ex, data == null ? 404 : 200, data == null ? new byte[0] : data, contentType(name));
                return;
            }
            String api = null;
            for (String base : BASES) if (path.startsWith(base)) api = path.substring(base.length());
            Api handler = api == null ? null : routes.get(api);
            if (handler == null) {
                send(ex, 404, ("no endpoint " + path).getBytes(StandardCharsets.UTF_8), "text/plain");
                return;
            }
            Request request = new Request();
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                Multipart.parse(body, type, request, this);
            } else if (body.length > 0) {
                JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.ISO_8859_1));
                if (json.isJsonObject()) request.body = json.getAsJsonObject();
            }
            Object reply;
            synchronized (this) {
                reply = handler.handle(request);
            }
            String text = reply instanceof String ? (String) reply : GSON.toJson(reply);
            send(ex, 200, text.getBytes(StandardCharsets.UTF_8), "application/json; charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".mp4")) return "video/mp4";
        if (n.endsWith(".html")) return "text/html; charset=UTF-8";
        return "application/octet-stream";
    }

    private static void send(HttpExchange ex, int status, byte[] data, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    /** A reply of the app's BaseResponse shape: the app reads the text as "message" in some places, "msg" in others. */
    public static JsonObject base(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("msg", message);
        return o;
    }

    public static JsonArray array(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }
}
