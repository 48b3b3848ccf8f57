/*
 * Stand-in for the app's API server (data/URLContainer), which cannot be had here. A small
 * working server on com.sun.net.httpserver: it answers /api/index, /api/search, /api/detail,
 * /api/hotword, /api/version and /api/download from the data file packs.json beside it, in the
 * JSON field names of the app's beans, and serves the images and the update package that its
 * answers link to (images are solid placeholders, PNG or GIF as the data file says).
 */
package com.pelretor.face.host;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class StubServer {

    private final List<JSONObject> packs = new ArrayList<JSONObject>();
    private final List<String> hotWords;
    private final JSONObject version;
    /** Downloads counted by /api/download, by pack id. */
    public final Map<Long, Integer> downloads = new ConcurrentHashMap<Long, Integer>();
    /** Every request's path and query, in the order they came. */
    public final List<String> requests = new CopyOnWriteArrayList<String>();
    /** Requests starting with this path and query are answered 503, as by a failing server; a test may set it. */
    public volatile String failing;
    private HttpServer server;

    public StubServer(File data) throws IOException {
        JSONObject root = JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8));
        for (Object pack : root.getJSONArray("packs")) {
            packs.add((JSONObject) pack);
        }
        hotWords = root.getJSONArray("hotWords").toJavaList(String.class);
        version = root.getJSONObject("version");
    }

    /** The newest version code the server offers; a test may change it. */
    public void setLatestVersion(int code) {
        version.put("code", code);
    }

    /** How many requests so far went to paths starting with the prefix. */
    public int count(String prefix) {
        int count = 0;
        for (String request : requests) {
            count += request.startsWith(prefix) ? 1 : 0;
        }
        return count;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        requests.add(exchange.getRequestURI().toString());
        String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (failing != null && exchange.getRequestURI().toString().startsWith(failing)) {
                send(exchange, 503, new byte[0]);
            } else if (path.startsWith("/image/")) {
                // For example, "/image/7/2.gif" splits into "", "image", "7", "2" and "gif",
                // giving pack 7, image 2, format gif.
                String[] parts = path.split("[/.]");
                send(exchange, 200, image(Long.parseLong(parts[2]), Integer.parseInt(parts[3]), parts[4]));
            } else if (path.equals("/file/face.apk")) {
                send(exchange, 200, ("face " + version.getString("name") + "\n").getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/api/")) {
                send(exchange, 200, JSON.toJSONString(api(path, query, base)).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject api(String path, Map<String, String> query, String base) {
        JSONObject answer = new JSONObject();
        answer.put("code", 200);
        switch (path) {
            case "/api/index": {
                List<JSONObject> list = new ArrayList<JSONObject>(packs);
                int type = Integer.parseInt(query.get("type"));
                // Type 1 sorts by clicks, most first, type 3 sorts by the added text, latest
                // first, type 2 keeps the order of the data file, and any other type gets code
                // 400.
                if (type == 1) {
                    list.sort(Comparator.comparingLong((JSONObject p) -> clicks(p)).reversed());
                } else if (type == 3) {
                    list.sort(Comparator.comparing((JSONObject p) -> p.getString("added")).reversed());
                } else if (type != 2) {
                    answer.put("code", 400);
                    return answer;
                }
                answer.put("sources", page(list, query, base));
                return answer;
            }
            case "/api/search": {
                List<JSONObject> list = new ArrayList<JSONObject>();
                for (JSONObject pack : packs) {
                    if (pack.getString("name").contains(query.get("word"))) {
                        list.add(pack);
                    }
                }
                answer.put("sources", page(list, query, base));
                return answer;
            }
            case "/api/detail": {
                JSONObject pack = pack(Long.parseLong(query.get("sid")));
                if (pack == null) {
                    answer.put("code", 404);
                    return answer;
                }
                JSONArray images = new JSONArray();
                long totalSize = 0;
                List<String> formats = pack.getJSONArray("images").toJavaList(String.class);
                for (int i = 0; i < formats.size(); i++) {
                    JSONObject image = new JSONObject();
                    image.put("id", pack.getLongValue("id") * 100 + i);
                    image.put("url", imageUrl(base, pack, i));
                    image.put("format", formats.get(i));
                    image.put("imageSize", image(pack.getLongValue("id"), i, formats.get(i)).length);
                    totalSize += image.getLongValue("imageSize");
                    images.add(image);
                }
                answer.put("sid", pack.getLongValue("id"));
                answer.put("totalClick", clicks(pack));
                answer.put("totalSize", totalSize);
                answer.put("images", images);
                return answer;
            }
            case "/api/hotword": {
                int count = Math.min(Integer.parseInt(query.get("count")), hotWords.size());
                answer.put("words", hotWords.subList(0, count));
                return answer;
            }
            case "/api/version": {
                // Answers 304 when the offered code is not above the client's version, for example
                // a stored code of 3 against version=3.
                if (version.getIntValue("code") <= Integer.parseInt(query.get("version"))) {
                    answer.put("code", 304);
                    return answer;
                }
                answer.put("name", version.getString("name"));
                answer.put("desc", version.getString("desc"));
                answer.put("url", base + "/file/face.apk");
                return answer;
            }
            case "/api/download": {
                long sid = Long.parseLong(query.get("sid"));
                if (pack(sid) == null) {
                    answer.put("code", 404);
                } else {
                    // Each counted download also raises the pack's clicks, and so can change the
                    // type 1 order.
                    downloads.merge(sid, 1, Integer::sum);
                }
                return answer;
            }
            default:
                answer.put("code", 404);
                return answer;
        }
    }

    /** One page (numbered from 1) of packs as ChannelBeans. */
    private JSONArray page(List<JSONObject> list, Map<String, String> query, String base) {
        int pageSize = Integer.parseInt(query.get("pageSize"));
        int from = (Integer.parseInt(query.get("page")) - 1) * pageSize;
        JSONArray sources = new JSONArray();
        for (int i = Math.max(from, 0); i < Math.min(from + pageSize, list.size()); i++) {
            JSONObject pack = list.get(i);
            JSONObject bean = new JSONObject();
            bean.put("id", pack.getLongValue("id"));
            bean.put("name", pack.getString("name"));
            bean.put("poster", imageUrl(base, pack, 0));
            bean.put("totalImages", pack.getJSONArray("images").size());
            bean.put("totalClick", clicks(pack));
            sources.add(bean);
        }
        return sources;
    }

    private JSONObject pack(long id) {
        for (JSONObject pack : packs) {
            if (pack.getLongValue("id") == id) {
                return pack;
            }
        }
        return null;
    }

    private long clicks(JSONObject pack) {
        return pack.getLongValue("clicks") + downloads.getOrDefault(pack.getLongValue("id"), 0);
    }

    private static String imageUrl(String base, JSONObject pack, int index) {
        String format = pack.getJSONArray("images").getString(index);
        return base + "/image/" + pack.getLongValue("id") + "/" + index + "." + format;
    }

    /** A solid square in a colour of its own, encoded as the format asks (png or gif). */
    private static byte[] image(long id, int index, String format) {
        BufferedImage image = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        // The hue follows from the pack id and the image index: for id 2 and index 1 it is (74 +
        // 11) % 360 = 85, so 85/360.
        int rgb = Color.HSBtoRGB(((id * 37 + index * 11) % 360) / 360f, 0.6f, 0.9f);
        for (int x = 0; x < 32; x++) {
            for (int y = 0; y < 32; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<String, String>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        // A length of -1 tells HttpServer that the response has no body.
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
