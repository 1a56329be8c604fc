/*
 * Stub server standing in for the servers the sample calls, which can't be had here: the countries
 * API (all/, alpha/{code}, regionalbloc/{bloc}), the users API (users/), the logging script
 * (POST exec with sheet, title, text) and the remote config. It serves these calls from the data
 * files in stubs/data and appends each POSTed log entry, as one JSON line, to the log file.
 *
 * Run: java stubs/server/StubServer.java PORT DATA_DIR LOG_FILE
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class StubServer {
    private static Path data;
    private static Path log;

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        data = Paths.get(args[1]);
        log = Paths.get(args[2]);
        // Binds to loopback only; a backlog of 0 lets the system choose its default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        // One context catches every path: handle does all the routing and answers 404 for anything
        // it doesn't know.
        server.createContext("/", StubServer::handle);
        server.start();
        System.out.println("stub server on port " + port);
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        try {
            // Exact match including the trailing slash: GET /rest/v2/all gets the final 404.
            if (method.equals("GET") && path.equals("/rest/v2/all/")) {
                send(ex, 200, "[" + String.join(",", countries()) + "]");
            } else if (method.equals("GET") && path.startsWith("/rest/v2/alpha/")) {
                // The code is upper-cased into a file name: GET /rest/v2/alpha/cz reads
                // countries/CZ.json, and a code with no file gets 404.
                Path file = data.resolve("countries").resolve(path.substring("/rest/v2/alpha/".length()).toUpperCase() + ".json");
                if (Files.isRegularFile(file)) send(ex, 200, read(file)); else send(ex, 404, "{\"status\":404,\"message\":\"Not Found\"}");
            } else if (method.equals("GET") && path.startsWith("/rest/v2/regionalbloc/")) {
                // For /rest/v2/regionalbloc/eu the needle is "acronym":"EU". Spaces are removed
                // from each country's text first, so "acronym": "EU" also matches. A bloc with no
                // members gives [] with status 200.
                String acronym = "\"acronym\":\"" + path.substring("/rest/v2/regionalbloc/".length()).toUpperCase() + "\"";
                List<String> inBloc = countries().stream().filter(c -> c.replace(" ", "").contains(acronym)).collect(Collectors.toList());
                send(ex, 200, "[" + String.join(",", inBloc) + "]");
            } else if (method.equals("GET") && path.equals("/users/")) {
                send(ex, 200, read(data.resolve("users.json")));
            } else if (method.equals("GET") && path.equals("/remote-config")) {
                send(ex, 200, read(data.resolve("remote_config.json")));
            } else if (method.equals("POST") && path.equals("/macros/exec")) {
                // The parameters come from the URL query, not the request body.
                Map<String, String> query = query(ex.getRequestURI().getRawQuery());
                if (!query.containsKey("sheet") || !query.containsKey("title") || !query.containsKey("text")) {
                    send(ex, 400, "{\"result\":\"error\",\"message\":\"sheet, title and text are required\"}");
                    return;
                }
                // quote escapes newlines, so each entry stays on one line ending in \n.
                String entry = "{\"sheet\":" + quote(query.get("sheet")) + ",\"title\":" + quote(query.get("title")) + ",\"text\":" + quote(query.get("text")) + "}\n";
                synchronized (StubServer.class) {
                    // CREATE with APPEND makes the file on the first entry and appends afterwards;
                    // the lock keeps concurrent appends from interleaving.
                    Files.write(log, entry.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                }
                send(ex, 200, "{\"result\":\"success\"}");
            } else {
                send(ex, 404, "{\"status\":404,\"message\":\"Not Found\"}");
            }
        } catch (RuntimeException e) {
            // String.valueOf turns a null message into the text null, so quote never gets null.
            send(ex, 500, "{\"status\":500,\"message\":" + quote(String.valueOf(e.getMessage())) + "}");
        }
    }

    private static List<String> countries() {
        try (Stream<Path> files = Files.list(data.resolve("countries"))) {
            // Files.list gives no fixed order, so sorting by path lists countries by file name.
            // Every file in the folder is read, whatever its extension.
            return files.sorted().map(StubServer::read).collect(Collectors.toList());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static String read(Path file) {
        try {
            // trim drops surrounding whitespace, such as a final newline, before files are joined
            // into arrays.
            return new String(Files.readAllBytes(file), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw == null) return map;
        // Splitting the raw query before decoding keeps an encoded %26 inside a value from
        // splitting it.
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs with no = or an empty name, such as text or =x, are skipped, while text= gives
            // an empty value; for a repeated name the last one wins.
            if (eq > 0) map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
        }
        return map;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static String quote(String s) {
        // Backslashes are doubled first, so the ones added for quotes and newlines aren't doubled
        // again.
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The length counts bytes, not characters: "Česká" is five characters but seven UTF-8
        // bytes.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
