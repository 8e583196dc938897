package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the app's own backend (fo.app.example and the other hosts the app names), which
 * can't be had here. It answers each path the app fetches from the data files in
 * stubs/server/data:
 * <ul>
 * <li>/api/v1/socialusers/tuijian/android: the recommended apps, tuijian.json;</li>
 * <li>/icons/NAME: their icons;</li>
 * <li>/api/v1/yunshi/week?week=W: the twelve signs' texts for week W, rat first, each sign's
 * text picked from its lines in weekly.json by the week;</li>
 * <li>/api/v1/zixun?page=P: page P of the articles in zixun.json, PAGE_SIZE a page, an empty
 * page past the last.</li>
 * </ul>
 * start() serves on 127.0.0.1 and points the JVM's http.proxyHost and http.proxyPort at it, so
 * the app's own URLs reach it unchanged.
 */
public class BackendServer {
	public static final int PAGE_SIZE = 3;
	private static final Path DATA = Paths.get("stubs/server/data");
	/** Every request URI, in the order asked. */
	public static final List<String> REQUESTS = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server == null) {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", BackendServer::handle);
			server.start();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	private static void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		REQUESTS.add(uri.toString());
		String path = uri.getPath();
		String type = "application/json; charset=utf-8";
		byte[] body;
		int status = 200;
		try {
			if (path.equals("/api/v1/socialusers/tuijian/android")) {
				body = Files.readAllBytes(DATA.resolve("tuijian.json"));
			} else if (path.startsWith("/icons/")) {
				body = Files.readAllBytes(DATA.resolve("icons").resolve(Paths.get(path).getFileName()));
				type = "image/png";
			} else if (path.equals("/api/v1/yunshi/week")) {
				body = week(Integer.parseInt(parameter(uri, "week")));
			} else if (path.equals("/api/v1/zixun")) {
				body = page(Integer.parseInt(parameter(uri, "page")));
			} else {
				throw new NoSuchFileException(path);
			}
		} catch (NoSuchFileException | NumberFormatException e) {
			status = 404;
			type = "text/plain";
			body = ("not found: " + uri).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String parameter(URI uri, String name) {
		String query = uri.getQuery() == null ? "" : uri.getQuery();
		for (String pair : query.split("&")) {
			if (pair.startsWith(name + "=")) {
				return pair.substring(name.length() + 1);
			}
		}
		return "";
	}

	private static JSONArray data(String file) throws IOException {
		try {
			return new JSONArray(new String(Files.readAllBytes(DATA.resolve(file)), StandardCharsets.UTF_8));
		} catch (JSONException e) {
			throw new IOException(file, e);
		}
	}

	private static byte[] week(int week) throws IOException {
		JSONArray signs = data("weekly.json");
		JSONArray texts = new JSONArray();
		for (int i = 0; i < signs.length(); i++) {
			JSONArray lines = signs.optJSONArray(i);
			texts.put("第" + week + "周：" + lines.optString(week % lines.length()));
		}
		return texts.toString().getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] page(int page) throws IOException {
		JSONArray articles = data("zixun.json");
		JSONArray slice = new JSONArray();
		for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(page * PAGE_SIZE, articles.length()); i++) {
			slice.put(articles.opt(i));
		}
		return slice.toString().getBytes(StandardCharsets.UTF_8);
	}
}
