// Stand-in for the app's servers (api.maps.example, api.geodata.example, api.cyrono.se): one local
// HTTPS server that answers the requests the app makes, from the data files in stubs/server/data.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Path2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Listens on 127.0.0.1:443 (the hosts file of the build maps the app's server names here) with
 * the certificate the build made. A request without the configured token gets 401; with
 * {@link #serverError} set every request gets 503.
 */
public final class LocalServer {
    public static final File DATA = new File("stubs/server/data");
    private static HttpsServer server;
    /** The token requests must carry, from data/token.txt. */
    public static String token;
    /** When set, every request is answered with 503, so the app's error paths can run. */
    public static volatile boolean serverError;
    /** When set, GetMap answers a WMS ServiceExceptionReport with this code instead of an image. */
    public static volatile String serviceException;
    /** When set, GetMap closes the connection without an answer, as a connection lost mid-transfer. */
    public static volatile boolean truncate;
    /** The Www-Authenticate header of a 401; when null, the 401 comes without one. */
    public static volatile String authenticate = "Bearer error=\"invalid_token\"";

    private LocalServer() {}

    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        token = new String(Files.readAllBytes(new File(DATA, "token.txt").toPath()), StandardCharsets.UTF_8).trim();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream("target/server-keys.p12")) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", LocalServer::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            Map<String, String> query = parseQuery(uri.getRawQuery());
            if (serverError) {
                send(exchange, 503, "text/plain", "Service unavailable".getBytes(StandardCharsets.UTF_8));
            } else if (!("Bearer " + token).equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                if (authenticate != null) {
                    exchange.getResponseHeaders().add("Www-Authenticate", authenticate);
                }
                send(exchange, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            } else if ("GetMap".equalsIgnoreCase(query.get("REQUEST"))) {
                getMap(exchange, query);
            } else if (uri.getPath().contains("/hojd/")) {
                send(exchange, 200, "application/json", heights(exchange, uri.getPath()).getBytes(StandardCharsets.UTF_8));
            } else if (uri.getPath().endsWith("/referens/geometri")) {
                send(exchange, 200, "application/json", propertiesAt(exchange).getBytes(StandardCharsets.UTF_8));
            } else if (uri.getPath().contains("/ortnamn/")) {
                send(exchange, 200, "application/json", placeNames(query).getBytes(StandardCharsets.UTF_8));
            } else if (uri.getPath().contains("/belagenhetsadress/")) {
                send(exchange, 200, "application/json", addresses(uri.getPath(), query).getBytes(StandardCharsets.UTF_8));
            } else if (uri.getPath().contains("/registerbeteckning/")) {
                send(exchange, 200, "application/json", designations(uri.getPath(), query).getBytes(StandardCharsets.UTF_8));
            } else if (uri.getPath().contains("/fastighetsamfallighet/")) {
                send(exchange, 200, "application/json", registerUnit(uri.getPath(), query).getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 404, "text/plain", ("No such resource: " + uri.getPath()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * A WMS GetMap image of WIDTH x HEIGHT for BBOX (minLon,minLat,maxLon,maxLat): a colour per
     * LAYERS, Sweden's outline and a line at each whole degree.
     */
    private static void getMap(HttpExchange exchange, Map<String, String> query) throws IOException {
        if (serviceException != null) {
            // The report always takes the WMS 1.1.1 form and media type, whatever VERSION the
            // request names, whereas a 1.3.0 server answers in the 1.3.0 exception format.
            String report = "<?xml version=\"1.0\"?><ServiceExceptionReport version=\"1.1.1\"><ServiceException code=\""
                    + serviceException + "\">GetMap failed</ServiceException></ServiceExceptionReport>";
            send(exchange, 200, "application/vnd.ogc.se_xml", report.getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (truncate) {
            exchange.close();
            return;
        }
        int width = Integer.parseInt(query.get("WIDTH"));
        int height = Integer.parseInt(query.get("HEIGHT"));
        // BBOX is always read as minLon,minLat,maxLon,maxLat, and SRS, CRS, STYLES and VERSION are
        // ignored, whereas a WMS server reads BBOX in the units of the requested CRS and, for
        // 1.3.0, in that CRS's axis order.
        String[] box = query.get("BBOX").split(",");
        double minLon = Double.parseDouble(box[0]);
        double minLat = Double.parseDouble(box[1]);
        double maxLon = Double.parseDouble(box[2]);
        double maxLat = Double.parseDouble(box[3]);
        String format = query.getOrDefault("FORMAT", "image/png");
        // The image is opaque RGB, so TRANSPARENT=TRUE has no effect, whereas a WMS server answers
        // it with a transparent background in formats that allow one.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int hue = String.valueOf(query.get("LAYERS")).hashCode();
        g.setColor(new Color(160 + (hue & 63), 160 + ((hue >> 6) & 63), 160 + ((hue >> 12) & 63)));
        g.fillRect(0, 0, width, height);
        double xScale = width / (maxLon - minLon);
        double yScale = height / (maxLat - minLat);
        g.setColor(new Color(90, 90, 90));
        for (double lon = Math.ceil(minLon); lon <= maxLon; lon++) {
            int x = (int) ((lon - minLon) * xScale);
            g.drawLine(x, 0, x, height);
        }
        for (double lat = Math.ceil(minLat); lat <= maxLat; lat++) {
            int y = (int) ((maxLat - lat) * yScale);
            g.drawLine(0, y, width, y);
        }
        Path2D.Double outline = new Path2D.Double();
        boolean first = true;
        for (double[] point : outline()) {
            double x = (point[0] - minLon) * xScale;
            double y = (maxLat - point[1]) * yScale;
            if (first) {
                outline.moveTo(x, y);
                first = false;
            } else {
                outline.lineTo(x, y);
            }
        }
        outline.closePath();
        g.setColor(new Color(40, 110, 60));
        g.setStroke(new BasicStroke(3));
        g.draw(outline);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Any FORMAT other than a JPEG one is answered as PNG, whereas a WMS server reports an
        // unsupported format as a service exception.
        boolean jpeg = format.toLowerCase(Locale.ROOT).contains("jpeg") || format.toLowerCase(Locale.ROOT).contains("jpg");
        ImageIO.write(image, jpeg ? "jpeg" : "png", bytes);
        send(exchange, 200, jpeg ? "image/jpeg" : "image/png", bytes.toByteArray());
    }

    private static List<double[]> outline() throws IOException {
        List<double[]> points = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DATA, "sweden.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                String[] parts = line.trim().split("\\s+");
                points.add(new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])});
            }
        }
        return points;
    }

    /**
     * GET .../hojd/3006/E/N: the height of one point (easting first, as HeightQuery asks); POST .../hojd with a JSON
     * array of [N, E]: a LineString of [N, E, height] (northing first, as MapUtils.toSweRefJson sends SWEREF 99 TM). Heights are interpolated on data/heights.txt; outside the
     * grid there is none (-9999).
     */
    private static String heights(HttpExchange exchange, String path) throws Exception {
        if ("POST".equals(exchange.getRequestMethod())) {
            JSONArray points = new JSONArray(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONArray line = new JSONArray();
            for (int i = 0; i < points.length(); i++) {
                double n = points.getJSONArray(i).getDouble(0);
                double e = points.getJSONArray(i).getDouble(1);
                line.put(new JSONArray().put(n).put(e).put(heightAt(e, n)));
            }
            JSONObject geometry = new JSONObject().put("type", "LineString").put("coordinates", line);
            JSONObject feature = new JSONObject().put("type", "Feature").put("geometry", geometry).put("properties", new JSONObject());
            return new JSONObject().put("type", "FeatureCollection").put("features", new JSONArray().put(feature)).toString();
        }
        String[] parts = path.split("/");
        double e = Double.parseDouble(parts[parts.length - 2]);
        double n = Double.parseDouble(parts[parts.length - 1]);
        JSONArray coordinates = new JSONArray().put(n).put(e).put(heightAt(e, n));
        return new JSONObject().put("geometry", new JSONObject().put("type", "Point").put("coordinates", coordinates)).toString();
    }

    /** Bilinear interpolation on the grid, rounded to a tenth of a metre. */
    public static double heightAt(double easting, double northing) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DATA, "heights.txt").toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                lines.add(line.trim());
            }
        }
        String[] head = lines.get(0).split("\\s+");
        double e0 = Double.parseDouble(head[0]);
        double n0 = Double.parseDouble(head[1]);
        double step = Double.parseDouble(head[2]);
        int cols = Integer.parseInt(head[3]);
        int rows = Integer.parseInt(head[4]);
        double x = (easting - e0) / step;
        double y = (northing - n0) / step;
        if (x < 0 || y < 0 || x > cols - 1 || y > rows - 1) {
            return -9999;
        }
        int c = Math.min((int) x, cols - 2);
        int r = Math.min((int) y, rows - 2);
        double fx = x - c;
        double fy = y - r;
        double[] low = row(lines.get(1 + r));
        double[] high = row(lines.get(2 + r));
        double h = (low[c] * (1 - fx) + low[c + 1] * fx) * (1 - fy) + (high[c] * (1 - fx) + high[c + 1] * fx) * fy;
        return Math.round(h * 10) / 10.0;
    }

    private static double[] row(String line) {
        String[] parts = line.split("\\s+");
        double[] values = new double[parts.length];
        for (int i = 0; i < parts.length; i++) {
            values[i] = Double.parseDouble(parts[i]);
        }
        return values;
    }

    /**
     * POST .../referens/geometri with {"geometri": point [N, E], "buffer": metres}: the properties
     * of data/properties.csv whose circle holds the point, as [{beteckning, objektidentitet}].
     */
    private static String propertiesAt(HttpExchange exchange) throws Exception {
        JSONObject body = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JSONArray point = body.getJSONObject("geometri").getJSONArray("coordinates");
        double buffer = body.optDouble("buffer", 0);
        Map<String, JSONObject> found = new LinkedHashMap<>();
        for (String[] f : rows("properties.csv")) {
            double distance = Math.hypot(point.getDouble(0) - Double.parseDouble(f[2]), point.getDouble(1) - Double.parseDouble(f[3]));
            if (distance <= Double.parseDouble(f[4]) + buffer) {
                found.put(f[1], new JSONObject().put("beteckning", f[0]).put("objektidentitet", f[1]));
            }
        }
        return new JSONArray(found.values()).toString();
    }

    /**
     * .../referens/fritext?beteckning=q: the properties whose designation holds every word of q,
     * ignoring case, as [{beteckning, registerenhet}]; .../tillhor/id: the unit's areas (rows of
     * data/properties.csv with that id) in registerenhetsreferens.registerenhetsomrade.
     */
    private static String designations(String path, Map<String, String> query) throws Exception {
        String id = path.substring(path.lastIndexOf('/') + 1);
        String[] words = query.getOrDefault("beteckning", "").toLowerCase(Locale.ROOT).split("\\s+");
        boolean areaCount = path.contains("/tillhor/");
        Map<String, JSONObject> found = new LinkedHashMap<>();
        JSONArray areas = new JSONArray();
        for (String[] f : rows("properties.csv")) {
            if (areaCount && f[1].equals(id)) {
                areas.put(new JSONObject().put("omradesnummer", areas.length() + 1));
            } else if (!areaCount && Arrays.stream(words).allMatch(f[0].toLowerCase(Locale.ROOT)::contains)) {
                found.put(f[1], new JSONObject().put("beteckning", f[0]).put("registerenhet", f[1]));
            }
        }
        if (!areaCount) {
            return new JSONArray(found.values()).toString();
        }
        JSONObject reference = new JSONObject().put("objektidentitet", id).put("registerenhetsomrade", areas);
        JSONObject feature = new JSONObject().put("type", "Feature").put("properties", new JSONObject().put("registerenhetsreferens", reference));
        return new JSONObject().put("type", "FeatureCollection").put("features", new JSONArray().put(feature)).toString();
    }

    /**
     * .../fastighetsamfallighet/v3.1/id: the unit as GeoJSON with its bbox [minE, minN, maxE,
     * maxN]; with includeData registerbeteckning and omrade, its designation and its areas, each
     * the circle of its row drawn as a 16-sided polygon of [E, N].
     */
    private static String registerUnit(String path, Map<String, String> query) throws Exception {
        String id = path.substring(path.lastIndexOf('/') + 1);
        String data = query.getOrDefault("includeData", "");
        double[] box = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        JSONArray areas = new JSONArray();
        JSONObject properties = new JSONObject().put("objektidentitet", id);
        for (String[] f : rows("properties.csv")) {
            if (!f[1].equals(id)) {
                continue;
            }
            double n = Double.parseDouble(f[2]);
            double e = Double.parseDouble(f[3]);
            double r = Double.parseDouble(f[4]);
            box = new double[]{Math.min(box[0], e - r), Math.min(box[1], n - r), Math.max(box[2], e + r), Math.max(box[3], n + r)};
            JSONArray ring = new JSONArray();
            for (int i = 0; i <= 16; i++) {
                ring.put(new JSONArray().put(e + r * Math.cos(i * Math.PI / 8)).put(n + r * Math.sin(i * Math.PI / 8)));
            }
            JSONObject shape = new JSONObject().put("type", "Polygon").put("coordinates", new JSONArray().put(ring));
            areas.put(new JSONObject().put("typ", "fastighetsomrade").put("omradesnummer", areas.length() + 1)
                    .put("yta", new JSONArray().put(shape))
                    .put("centralpunktskoordinat", new JSONObject().put("type", "Point").put("coordinates", new JSONArray().put(e).put(n))));
            String[] name = f[0].split(" ");
            String[] blockUnit = name[name.length - 1].split(":");
            JSONObject designation = new JSONObject().put("registeromrade", name[0])
                    .put("trakt", String.join(" ", Arrays.copyOfRange(name, 1, name.length - 1)))
                    .put("block", blockUnit[0]).put("enhet", blockUnit[1]);
            properties.put("registerbeteckning", new JSONArray().put(designation));
        }
        if (areas.length() == 0) {
            throw new IllegalArgumentException("No register unit " + id);
        }
        if (!data.contains("registerbeteckning")) {
            properties.remove("registerbeteckning");
        }
        if (data.contains("omrade")) {
            properties.put("registerenhetsomrade", areas);
        }
        JSONObject feature = new JSONObject().put("type", "Feature").put("id", id).put("properties", properties);
        return new JSONObject().put("type", "FeatureCollection").put("bbox", new JSONArray(box))
                .put("features", new JSONArray().put(feature)).toString();
    }

    /**
     * .../referens/fritext?adress=q: the addresses of data/addresses.csv holding every word of q,
     * ignoring case, at most maxHits, as [{objektidentitet, adressComponents}]; .../v4.2/id: the
     * address position as GeoJSON [E, N].
     */
    private static String addresses(String path, Map<String, String> query) throws Exception {
        String id = path.substring(path.lastIndexOf('/') + 1);
        String[] words = query.getOrDefault("adress", "").toLowerCase(Locale.ROOT).split("[\\s,]+");
        int maxHits = Integer.parseInt(query.getOrDefault("maxHits", "500"));
        JSONArray found = new JSONArray();
        JSONArray features = new JSONArray();
        for (String[] f : rows("addresses.csv")) {
            if (f[0].equals(id)) {
                JSONObject point = new JSONObject().put("type", "Point")
                        .put("coordinates", new JSONArray().put(Double.parseDouble(f[6])).put(Double.parseDouble(f[7])));
                features.put(new JSONObject().put("type", "Feature").put("id", id).put("geometry", point).put("properties", new JSONObject()));
            }
            String text = (f[1] + " " + f[2] + f[3] + " " + f[4] + " " + f[5]).toLowerCase(Locale.ROOT);
            if (Arrays.stream(words).allMatch(text::contains) && found.length() < maxHits) {
                JSONObject components = new JSONObject().put("adressomrade", f[1]).put("adressplatsnummer", f[2])
                        .put("kommun", f[5]);
                if (!f[3].isEmpty()) {
                    components.put("bokstavstillagg", f[3]);
                }
                if (!f[4].isEmpty()) {
                    components.put("kommundel", f[4]);
                }
                found.put(new JSONObject().put("objektidentitet", f[0]).put("adressComponents", components));
            }
        }
        return path.endsWith("/referens/fritext") ? found.toString()
                : new JSONObject().put("type", "FeatureCollection").put("features", features).toString();
    }

    /** The rows of a data file split at ';', without comments and blank lines. */
    private static List<String[]> rows(String name) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(new File(DATA, name).toPath(), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.isBlank()) {
                rows.add(line.split(";", -1));
            }
        }
        return rows;
    }

    /**
     * The places of data/placenames.csv whose name contains (or starts with, for match=startsWith)
     * namn, ignoring case, in the municipality kommunkod if given, at most maxHits, as GeoJSON.
     */
    private static String placeNames(Map<String, String> query) throws Exception {
        String name = query.getOrDefault("namn", "").toLowerCase(Locale.ROOT);
        String lookupPoint = query.get("punkt");
        boolean startsWith = "startsWith".equalsIgnoreCase(query.get("match"));
        String municipality = query.get("kommunkod");
        int maxHits = Integer.parseInt(query.getOrDefault("maxHits", "400"));
        JSONArray features = new JSONArray();
        for (String[] f : rows("placenames.csv")) {
            if (features.length() >= maxHits) {
                continue;
            }
            String lower = f[1].toLowerCase(Locale.ROOT);
            if (lookupPoint != null) {
                // A lookup by point (northing,easting) answers the places within 10 km.
                String[] at = lookupPoint.split(",");
                if (Math.hypot(Double.parseDouble(at[0]) - Double.parseDouble(f[6]), Double.parseDouble(at[1]) - Double.parseDouble(f[5])) > 10000) {
                    continue;
                }
            } else if (!(startsWith ? lower.startsWith(name) : lower.contains(name))
                    || (municipality != null && !municipality.equals(f[4]))) {
                continue;
            }
            JSONObject point = new JSONObject().put("type", "Point")
                    .put("coordinates", new JSONArray().put(Double.parseDouble(f[5])).put(Double.parseDouble(f[6])));
            JSONArray placement = new JSONArray().put(new JSONObject().put("kommun", f[3]).put("kategori", f[2]).put("punkt", point));
            JSONObject properties = new JSONObject().put("id", f[0]).put("namn", f[1]).put("placering", placement);
            features.put(new JSONObject().put("type", "Feature").put("id", f[0]).put("geometry", point).put("properties", properties));
        }
        return new JSONObject().put("type", "FeatureCollection").put("features", features).toString();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                query.put(key, value);
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
