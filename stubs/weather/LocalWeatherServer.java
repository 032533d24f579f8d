/*
 * Stand-in for the OpenWeatherMap server (api.openweathermap.org/data/2.5), which can't be had
 * here. A small HTTP server on loopback that answers GET .../weather and GET .../forecast with
 * lat, lon, appid and units=metric, in the JSON shape WeatherActivity's response classes read. The place
 * is the nearest town of a small table of Sri Lankan towns; the values are worked out from the
 * request's coordinates and the time. Point WeatherActivity.baseUrl at baseUrl() to use it.
 */
package weather;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class LocalWeatherServer {

    /** Sri Lankan towns: name, latitude, longitude, elevation in metres, city id. */
    private static final Object[][] TOWNS = {
            {"Colombo", 6.9271, 79.8612, 5, 1248991},
            {"Kandy", 7.2906, 80.6337, 500, 1241622},
            {"Galle", 6.0535, 80.2210, 10, 1246294},
            {"Matara", 5.9549, 80.5550, 5, 1235846},
            {"Jaffna", 9.6615, 80.0255, 5, 1242110},
            {"Trincomalee", 8.5874, 81.2152, 10, 1226260},
            {"Anuradhapura", 8.3114, 80.4037, 80, 1251081},
            {"Batticaloa", 7.7310, 81.6747, 5, 1250161},
            {"Nuwara Eliya", 6.9497, 80.7891, 1868, 1232783},
            {"Ratnapura", 6.6828, 80.3992, 130, 1228730},
            {"Kurunegala", 7.4863, 80.3647, 115, 1237980},
            {"Badulla", 6.9934, 81.0550, 680, 1250615},
    };
    private static final long HOUR = 3600_000L;

    private final HttpServer server;

    private LocalWeatherServer(HttpServer server) {
        this.server = server;
    }

    /** Starts the server on a free loopback port. */
    public static LocalWeatherServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        LocalWeatherServer weather = new LocalWeatherServer(server);
        server.createContext("/", weather::handle);
        server.start();
        return weather;
    }

    /** The base URL for WeatherActivity.baseUrl, ending in '/'. */
    public String baseUrl() {
        InetSocketAddress address = server.getAddress();
        String host = address.getAddress().getHostAddress();
        if (address.getAddress() instanceof Inet6Address) {
            host = "[" + host + "]";
        }
        return "http://" + host + ":" + address.getPort() + "/data/2.5/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        String path = exchange.getRequestURI().getPath();
        int status;
        String body;
        if (!path.endsWith("/weather") && !path.endsWith("/forecast")) {
            status = 404;
            body = error(404, "Internal error");
        } else {
            double lat = Double.parseDouble(query.get("lat"));
            double lon = Double.parseDouble(query.get("lon"));
            status = 200;
            long now = System.currentTimeMillis();
            body = path.endsWith("/weather") ? current(lat, lon, now) : forecast(lat, lon, now);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }

    private static String error(int code, String message) {
        return "{\"cod\":" + code + ",\"message\":\"" + message + "\"}";
    }

    private static Object[] nearestTown(double lat, double lon) {
        Object[] nearest = TOWNS[0];
        double best = Double.MAX_VALUE;
        for (Object[] town : TOWNS) {
            double dLat = lat - (double) town[1];
            double dLon = (lon - (double) town[2]) * Math.cos(Math.toRadians(lat));
            double distance = dLat * dLat + dLon * dLon;
            if (distance < best) {
                best = distance;
                nearest = town;
            }
        }
        return nearest;
    }

    /** The weather at a place and time: temperature in Celsius, humidity in %, wind in m/s. */
    private static double[] conditions(double lat, double lon, int elevation, long time) {
        // Sri Lanka keeps UTC+5:30; the day is warmest mid-afternoon and most humid before dawn.
        double localHour = ((time + 5 * HOUR + HOUR / 2) % (24 * HOUR)) / (double) HOUR;
        double dayOfYear = (time / (24 * HOUR)) % 365;
        double daily = Math.sin(2 * Math.PI * (localHour - 9) / 24);
        double season = Math.cos(2 * Math.PI * (dayOfYear - 120) / 365);
        double temp = 28.5 - 0.0065 * elevation + 0.35 * (lat - 7) + 4 * daily + 1.2 * season;
        // The south-west is the wet zone; the north and east are drier.
        double wet = (lon < 80.6 && lat < 7.6) ? 8 : 0;
        double humidity = Math.max(40, Math.min(100, 72 + wet - 14 * daily + 0.004 * elevation));
        double wind = Math.abs(2.5 + 2 * Math.sin(lat * 3 + lon * 2 + time / (6.0 * HOUR)) + 1.5 * Math.abs(season));
        return new double[]{temp, humidity, wind};
    }

    /** The condition group and description that a humidity and hour give. */
    private static String[] sky(double humidity, double temp, long time, int elevation) {
        double localHour = ((time + 5 * HOUR + HOUR / 2) % (24 * HOUR)) / (double) HOUR;
        if (elevation > 1000 && localHour < 8) {
            return new String[]{"Mist", "mist"};
        } else if (humidity >= 92) {
            return new String[]{"Rain", "moderate rain"};
        } else if (humidity >= 85) {
            return new String[]{temp > 29 ? "Thunderstorm" : "Rain", temp > 29 ? "thunderstorm with rain" : "light rain"};
        } else if (humidity >= 75) {
            return new String[]{"Clouds", "scattered clouds"};
        } else if (humidity >= 68) {
            return new String[]{"Clouds", "few clouds"};
        }
        return new String[]{"Clear", "clear sky"};
    }

    /** In metric units, which WeatherActivity always asks for. */
    private static String mainAndWeather(double lat, double lon, int elevation, long time) {
        double[] c = conditions(lat, lon, elevation, time);
        String[] sky = sky(c[1], c[0], time, elevation);
        return String.format(Locale.ROOT,
                "\"main\":{\"temp\":%.2f,\"temp_min\":%.2f,\"temp_max\":%.2f,\"humidity\":%d},"
                        + "\"weather\":[{\"main\":\"%s\",\"description\":\"%s\"}],\"wind\":{\"speed\":%.2f}",
                c[0], c[0] - 0.8, c[0] + 0.8, Math.round(c[1]), sky[0], sky[1], c[2]);
    }

    static String current(double lat, double lon, long now) {
        Object[] town = nearestTown(lat, lon);
        return String.format(Locale.ROOT,
                "{\"coord\":{\"lon\":%.4f,\"lat\":%.4f},%s,\"dt\":%d,\"sys\":{\"country\":\"LK\"},\"id\":%d,\"name\":\"%s\",\"cod\":200}",
                lon, lat, mainAndWeather(lat, lon, (int) town[3], now), now / 1000, town[4], town[0]);
    }

    static String forecast(double lat, double lon, long now) {
        Object[] town = nearestTown(lat, lon);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Five days of three-hourly entries from the next three-hour mark (UTC), as the real API.
        long first = (now / (3 * HOUR) + 1) * 3 * HOUR;
        StringBuilder list = new StringBuilder();
        int count = 40;
        for (int i = 0; i < count; i++) {
            long time = first + i * 3 * HOUR;
            if (i > 0) {
                list.append(',');
            }
            list.append(String.format(Locale.ROOT, "{\"dt\":%d,%s,\"dt_txt\":\"%s\"}",
                    time / 1000, mainAndWeather(lat, lon, (int) town[3], time), format.format(new Date(time))));
        }
        return String.format(Locale.ROOT,
                "{\"cod\":\"200\",\"message\":0,\"cnt\":%d,\"list\":[%s],"
                        + "\"city\":{\"name\":\"%s\",\"coord\":{\"lat\":%.4f,\"lon\":%.4f},\"country\":\"LK\"}}",
                count, list, town[0], (double) town[1], (double) town[2]);
    }

    /** Runs the server until the process ends, printing the base URL to point the app at. */
    public static void main(String[] args) throws IOException {
        LocalWeatherServer weather = start();
        System.out.println(weather.baseUrl());
    }
}
