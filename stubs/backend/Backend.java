/*
 * Stand-in for the app's REST backend, its maker's server, which can't be had here.
 * A small HTTP server on a local port (NanoHTTPD): the tests and the start command start it and
 * point the app at it with RestAdapter's own setter. It keeps its data in memory, in tables of rows seeded from the
 * plain data files in stubs/backend/data/, and answers with the app's own API model classes as JSON, as the app's
 * JsonHelper reads them: always HTTP 200 with response.status/response.message (200 for success), dates as epoch
 * milliseconds. The endpoints live in the *Api classes beside this one, one per part of the app.
 */
package backend;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Backend {

    /** Where the seed data and the placeholder art live, relative to the project's folder. */
    public static final String DATA_DIR = "stubs/backend/data";

    public final ObjectMapper json = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
    /** table name → rows; a row is a JSON object holding the server's fields, a superset of the model's. */
    public final Map<String, List<ObjectNode>> tables = new LinkedHashMap<>();
    private final List<Route> routes = new ArrayList<>();
    private NanoHTTPD server;

    /** A request as a handler sees it: the path's {vars} in order, the query and the JSON body. */
    public static class Request {
        public final List<String> vars = new ArrayList<>();
        public final Map<String, String> query = new LinkedHashMap<>();
        public JsonNode body;

        public String var(int i) {
            return vars.get(i);
        }

        /** A body field as text, or null when it is absent or JSON null. */
        public String text(String field) {
            JsonNode n = body == null ? null : body.get(field);
            return n == null || n.isNull() ? null : n.asText();
        }
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** Thrown by a handler to answer with a failure status and a message the app shows. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }

        public Fail(String message) {
            this(400, message);
        }
    }

    private static class Route {
        String method;
        String[] parts;
        Handler handler;
    }

    /** Starts a backend with every part's endpoints, seeded from DATA_DIR, on a free local port. */
    public static Backend start() throws IOException {
        Backend backend = new Backend();
        backend.seed(new File(DATA_DIR));
        backend.get("h5/article/{articleId}", req -> {
            ObjectNode article = backend.need("articles", "articleId", req.var(0), "文章不存在");
            return new Html(text(article, "articleTitle"), "<p>" + text(article, "content") + "</p>");
        });
        PayApi.register(backend);
        AccountApi.register(backend);
        EnterpriseApi.register(backend);
        ReadingApi.register(backend);
        TestApi.register(backend);
        BookingApi.register(backend);
        backend.listen(0);
        return backend;
    }

    /** The base address to hand to RestAdapter.setRestDomain, ending in "/" as the app's own does. */
    public String url() {
        return "http://127.0.0.1:" + server.getListeningPort() + "/";
    }

    /** The port to name in the JVM's http.proxyPort, so that addresses the app names on other hosts come here. */
    public int port() {
        return server.getListeningPort();
    }

    public void stop() {
        server.stop();
    }

    public void get(String pattern, Handler handler) {
        route("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        route("POST", pattern, handler);
    }

    private void route(String method, String pattern, Handler handler) {
        Route r = new Route();
        r.method = method;
        r.parts = split(pattern);
        r.handler = handler;
        routes.add(r);
    }

    /** Loads every data file: each is a JSON object of table name → array of rows. */
    void seed(File dir) throws IOException {
        File[] files = dir.listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) {
            throw new IOException("no seed data in " + dir.getAbsolutePath());
        }
        java.util.Arrays.sort(files);
        for (File f : files) {
            JsonNode root = json.readTree(f);
            Iterator<Map.Entry<String, JsonNode>> it = root.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                List<ObjectNode> rows = table(e.getKey());
                for (JsonNode row : e.getValue()) {
                    rows.add((ObjectNode) row);
                }
            }
        }
    }

    // ------------------------------------------------------------------ tables

    public synchronized List<ObjectNode> table(String name) {
        List<ObjectNode> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Rows of a table whose field equals the value (as text). */
    public synchronized List<ObjectNode> where(String table, String field, String value) {
        List<ObjectNode> found = new ArrayList<>();
        for (ObjectNode row : table(table)) {
            if (value != null && value.equals(text(row, field))) {
                found.add(row);
            }
        }
        return found;
    }

    /** The one row whose field equals the value, or null. */
    public ObjectNode find(String table, String field, String value) {
        List<ObjectNode> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Like find, but a missing row is the request's failure, with the message the app shows. */
    public ObjectNode need(String table, String field, String value, String message) {
        ObjectNode row = find(table, field, value);
        if (row == null) {
            throw new Fail(message);
        }
        return row;
    }

    /** Adds a row under a new id in idField, stamped with ctime/mtime, and returns it. */
    public synchronized ObjectNode insert(String table, String idField, ObjectNode row) {
        row.put(idField, UUID.randomUUID().toString());
        long now = System.currentTimeMillis();
        row.put("ctime", now);
        row.put("mtime", now);
        table(table).add(row);
        return row;
    }

    public ObjectNode row() {
        return json.createObjectNode();
    }

    public static String text(JsonNode row, String field) {
        JsonNode n = row == null ? null : row.get(field);
        return n == null || n.isNull() ? null : n.asText();
    }

    // ------------------------------------------------------------------ answers

    /**
     * A model object of the given class filled from a row (fields the model lacks are left out). Image and page
     * addresses kept as "img/..." or "h5/..." become addresses on this server.
     */
    public <T> T as(Class<T> type, JsonNode row) {
        return row == null ? null : json.convertValue(local(row.deepCopy()), type);
    }

    private JsonNode local(JsonNode node) {
        if (node.isObject()) {
            Iterator<Map.Entry<String, JsonNode>> it = node.fields();
            while (it.hasNext()) {
                Map.Entry<String, JsonNode> e = it.next();
                String v = e.getValue().asText();
                if (e.getValue().isTextual() && (v.startsWith("img/") || v.startsWith("h5/") || v.startsWith("report/"))) {
                    e.setValue(json.getNodeFactory().textNode(url() + v));
                } else {
                    local(e.getValue());
                }
            }
        } else if (node.isArray()) {
            for (JsonNode child : node) {
                local(child);
            }
        }
        return node;
    }

    public <T> List<T> as(Class<T> type, List<? extends JsonNode> rows) {
        List<T> list = new ArrayList<>();
        for (JsonNode row : rows) {
            list.add(as(type, row));
        }
        return list;
    }

    /** One page of rows; pageIndex is 1-based, a size of 0 means all. */
    public static <T> List<T> page(List<T> rows, Integer pageIndex, Integer pageSize) {
        int size = pageSize == null || pageSize <= 0 ? rows.size() : pageSize;
        int index = pageIndex == null || pageIndex <= 0 ? 1 : pageIndex;
        int from = Math.min(rows.size(), (index - 1) * size);
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    // ------------------------------------------------------------------ HTTP

    void listen(int port) throws IOException {
        server = new NanoHTTPD("127.0.0.1", port) {
            @Override
            public Response serve(IHTTPSession session) {
                return exchange(session);
            }
        };
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
    }

    private static String[] split(String path) {
        // The app joins "http://host/" with paths that start with "/", so "//" is accepted.
        String p = path.replaceAll("/+", "/");
        if (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.isEmpty() ? new String[0] : p.split("/");
    }

    private NanoHTTPD.Response exchange(NanoHTTPD.IHTTPSession session) {
        byte[] out;
        String type = "application/json;charset=UTF-8";
        try {
            try {
                // A request sent to this server as the HTTP proxy names the whole address: its path is answered.
                String[] parts = split(session.getUri().replaceFirst("^https?://[^/]*", ""));
                if (parts.length > 1 && parts[0].equals("img")) {
                    out = Files.readAllBytes(new File(DATA_DIR, "placeholder.png").toPath());
                    type = "image/png";
                } else {
                    Object answer = dispatch(session, parts);
                    if (answer instanceof Html) {
                        out = ((Html) answer).page.getBytes(StandardCharsets.UTF_8);
                        type = "text/html;charset=UTF-8";
                    } else if (answer instanceof byte[]) {
                        out = (byte[]) answer;
                        type = "application/octet-stream";
                    } else {
                        out = json.writeValueAsBytes(answer);
                    }
                }
            } catch (Fail f) {
                out = json.writeValueAsBytes(status(f.status, f.getMessage()));
            } catch (Exception e) {
                e.printStackTrace();
                out = json.writeValueAsBytes(status(500, "服务器错误：" + e));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return NanoHTTPD.newFixedLengthResponse(NanoHTTPD.Response.Status.OK, type, new ByteArrayInputStream(out), out.length);
    }

    private Object dispatch(NanoHTTPD.IHTTPSession session, String[] parts) throws Exception {
        String method = session.getMethod().name();
        for (Route r : routes) {
            if (!r.method.equals(method) || r.parts.length != parts.length) {
                continue;
            }
            Request req = new Request();
            boolean match = true;
            for (int i = 0; i < parts.length && match; i++) {
                if (r.parts[i].startsWith("{")) {
                    req.vars.add(parts[i]);
                } else {
                    match = r.parts[i].equals(parts[i]);
                }
            }
            if (!match) {
                continue;
            }
            String q = session.getQueryParameterString();
            if (q != null) {
                for (String pair : q.split("&")) {
                    int eq = pair.indexOf('=');
                    req.query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String length = session.getHeaders().get("content-length");
            if (length != null && Integer.parseInt(length) > 0) {
                byte[] body = new byte[Integer.parseInt(length)];
                new DataInputStream(session.getInputStream()).readFully(body);
                req.body = json.readTree(body);
            }
            Object answer = r.handler.handle(req);
            return answer == null ? ok() : answer;
        }
        throw new Fail(404, "没有这个接口：" + method + " " + String.join("/", parts));
    }

    /** An HTML page (an article's H5 page, a report page) instead of JSON. */
    public static class Html {
        final String page;

        public Html(String title, String body) {
            page = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                    + "</h3>" + body + "</body></html>";
        }
    }

    // ------------------------------------------------------------------ envelopes

    public Map<String, Object> status(int status, String message) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("status", status);
        s.put("message", message);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("response", s);
        return answer;
    }

    public Map<String, Object> ok() {
        return status(200, "成功");
    }

    /** {response, detail}: ApiResponseModel / DetailResponse. */
    public Map<String, Object> detail(Object detail) {
        Map<String, Object> answer = ok();
        answer.put("detail", detail);
        return answer;
    }

    /** {response, list}: SearchListResponse. */
    public Map<String, Object> list(List<?> list) {
        Map<String, Object> answer = ok();
        answer.put("list", list);
        return answer;
    }

    /** {response, id}: InsertResponse. */
    public Map<String, Object> id(String id) {
        Map<String, Object> answer = ok();
        answer.put("id", id);
        return answer;
    }

    /** {response, ...the bean's own fields}: the *Response classes that carry their payload at the top. */
    public Map<String, Object> bean(Object bean) {
        @SuppressWarnings("unchecked")
        Map<String, Object> fields = json.convertValue(bean, LinkedHashMap.class);
        Map<String, Object> answer = ok();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (!e.getKey().equals("response")) {
                answer.put(e.getKey(), e.getValue());
            }
        }
        return answer;
    }
}
