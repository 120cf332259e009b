/*
 * Stand-in for the upload server (https://upload-test.example), which can't be had here. It
 * listens on 127.0.0.1 at the given port and stores uploads into the given folder.
 * POST /upload?_token=...&appid=...&device_id=...&scope=... with a multipart body: the part "file"
 * is stored under its file name, and the answer is
 * {"code":"200","message":"...","data":"<path of the stored file>"}. An empty _token gets code
 * 401 and a message saying why; a body with no "file" part gets 400; a file that can't be stored
 * gets HTTP status 500.
 * Run: java stubs/server/upload/UploadServer.java PORT FOLDER
 */
package upload;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UploadServer {

    private static final Pattern FILE_PART = Pattern.compile("name=\"file\"; filename=\"([^\"]*)\"");

    private final HttpServer server;
    private final File folder;

    public UploadServer(int port, File folder) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/upload", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                upload(exchange);
            }
        });
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void upload(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] body = readAll(exchange.getRequestBody());
        String token = query.get("_token");
        if (token == null || token.isEmpty()) {
            answer(exchange, 200, "401", "_token 为空，请重新登录", null);
            return;
        }
        // ISO-8859-1 keeps one character a byte, so the file's bytes come back unchanged.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        Matcher matcher = FILE_PART.matcher(text);
        if (!matcher.find()) {
            answer(exchange, 400, "400", "缺少文件", null);
            return;
        }
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String boundary = "\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String name = new String(matcher.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
        int dataStart = text.indexOf("\r\n\r\n", matcher.end()) + 4;
        byte[] data = text.substring(dataStart, text.indexOf(boundary, dataStart)).getBytes(StandardCharsets.ISO_8859_1);
        File stored = new File(folder, new File(name).getName());
        try {
            OutputStream out = new FileOutputStream(stored);
            try {
                out.write(data);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            answer(exchange, 500, "500", "文件保存失败", null);
            return;
        }
        answer(exchange, 200, "200", "上传成功", stored.getAbsolutePath());
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void answer(HttpExchange exchange, int status, String code, String message, String data)
            throws IOException {
        String json = "{\"code\":\"" + code + "\",\"message\":\"" + message + "\",\"data\":"
                + (data == null ? "null" : "\"" + data + "\"") + "}";
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args[1]);
        folder.mkdirs();
        UploadServer server = new UploadServer(Integer.parseInt(args[0]), folder);
        System.out.println("upload stand-in on http://127.0.0.1:" + server.getPort() + "/ storing into " + folder);
    }
}
