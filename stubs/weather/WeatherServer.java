/*
 * Stand-in for the weather provider, which cannot be had here: a small HTTP server that answers
 * the theme's WeatherService from a data file of cities, temperatures in degrees Fahrenheit.
 *
 *   GET /weather?city=<id>  ->  {"cityid":..,"cityname":..,"type":..,"curr":..,"high":..,"low":..}
 *                               404 for a city the file does not hold
 *
 * Data file: one city a line, "id,name,type,curr,high,low".
 * Run: java stubs/weather/WeatherServer.java 8099 stubs/weather/cities.csv
 */
package weather;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class WeatherServer {

	/**
	 * Starts the server on the loopback address; port 0 takes a free one.
	 */
	public static HttpServer start(int port, Path dataFile) throws IOException {
		final Map<String, String> cities = new HashMap<String, String>();
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			String[] f = line.split(",");
			if (f.length == 6) {
				cities.put(f[0].trim(), String.format(
						"{\"cityid\":\"%s\",\"cityname\":\"%s\",\"type\":%d,\"curr\":%s,\"high\":%s,\"low\":%s}",
						quote(f[0].trim()), quote(f[1].trim()), Integer.parseInt(f[2].trim()),
						Float.parseFloat(f[3].trim()), Float.parseFloat(f[4].trim()),
						Float.parseFloat(f[5].trim())));
			}
		}
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/weather", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String id = query != null && query.startsWith("city=")
					? URLDecoder.decode(query.substring(5), StandardCharsets.UTF_8) : "";
			String json = cities.get(id);
			byte[] body = (json == null ? "unknown city " + id : json).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type",
					json == null ? "text/plain; charset=utf-8" : "application/json; charset=utf-8");
			exchange.sendResponseHeaders(json == null ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	private static String quote(String text) {
		return text.replace("\\", "\\\\").replace("\"", "\\\"");
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
		System.out.println("weather server on http://localhost:" + server.getAddress().getPort()
				+ "/weather?city=<id>, cities from " + args[1]);
	}
}
