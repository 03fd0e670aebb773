// Stand-in for the app's content server, which can't be had here: a small JDK HttpServer on a free
// port of this machine. Each answer is computed from a data file (see stubs/data/content.json) and
// the files of a folder beside it, in the JSON the app parses:
//   GET /get_ads, POST /get_image_list, /get_image_list2, /get_video_list/<offset>, /get_web_series,
//   GET /files/<name>.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class ContentServer {
    private final File dataFile;
    private final File filesDir;
    private HttpServer server;
    private String baseUrl;

    public ContentServer(File dataFile, File filesDir) {
        this.dataFile = dataFile;
        this.filesDir = filesDir;
    }

    /** Starts on a free local port and points the app at it through the server.url setting. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("server.url", baseUrl);
        return baseUrl;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int code = 200;
        byte[] body;
        try {
            if (path.startsWith("/files/")) {
                body = Files.readAllBytes(new File(filesDir, new File(path).getName()).toPath());
            } else {
                body = answer(path).toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (IOException | JSONException | IllegalArgumentException e) {
            code = 404;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JSONObject answer(String path) throws IOException, JSONException {
        JSONObject content = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
        String fileUrl = baseUrl + "/files/";
        JSONObject reply = new JSONObject();
        if (path.equals("/get_ads")) {
            reply.put("status", "1").put("message", "Success").put("ads", content.getJSONObject("ads"));
        } else if (path.equals("/get_image_list")) {
            list(reply, content.getJSONArray("images")).put("IMAGE_URL", fileUrl);
        } else if (path.equals("/get_image_list2")) {
            list(reply, content.getJSONArray("promos")).put("IMAGE_URL", fileUrl);
        } else if (path.equals("/get_web_series")) {
            list(reply, content.getJSONArray("series"));
        } else if (path.startsWith("/get_video_list/")) {
            int offset = Integer.parseInt(path.substring("/get_video_list/".length()));
            int pageSize = content.getInt("page_size");
            JSONArray videos = content.getJSONArray("videos");
            JSONArray page = new JSONArray();
            for (int i = offset; i < Math.min(offset + pageSize, videos.length()); i++) {
                page.put(videos.get(i));
            }
            int next = offset + pageSize < videos.length() ? offset + pageSize : 0;
            list(reply, page).put("video_url", fileUrl).put("thumb_url", fileUrl).put("offset", String.valueOf(next));
        } else {
            throw new IOException("No such endpoint: " + path);
        }
        return reply;
    }

    /** Status "1" with the data, "0" when the list is empty. */
    private static JSONObject list(JSONObject reply, JSONArray data) throws JSONException {
        boolean empty = data.length() == 0;
        return reply.put("status", empty ? "0" : "1").put("message", empty ? "No data found" : "Success").put("data", data);
    }
}
