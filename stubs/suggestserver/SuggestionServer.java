/*
 * Reads the phrase file once at start. Each request gets the phrases that begin with the
 * lowercased q value, in file order, with XML special characters escaped. With no q, every phrase
 * matches.
 */
package suggestserver;

import com.sun.net.httpserver.HttpExchange;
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
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the outside suggestion server, which can't be reached here. On loopback it answers
 * /complete/search?q=TEXT with the phrases of phrases.txt beside this file that begin with TEXT
 * (case ignored, at most 10), in the XML that XmlPullFeedParser reads:
 * &lt;toplevel&gt;&lt;CompleteSuggestion&gt;&lt;suggestion data="..."/&gt;&lt;/CompleteSuggestion&gt;...&lt;/toplevel&gt;.
 * Run alone: java stubs/suggestserver/SuggestionServer.java PORT [PHRASE_FILE]
 */
public class SuggestionServer {

	public static final String PHRASES = "stubs/suggestserver/phrases.txt";
	private static final int MAX_SUGGESTIONS = 10;

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : PHRASES));
		System.out.println("Suggestion server on http://127.0.0.1:" + server.getAddress().getPort() + "/complete/search?q=");
	}

	/** Starts the server on the loopback port given (0 takes a free one) and returns it. */
	public static HttpServer start(int port, Path phraseFile) throws IOException {
		List<String> phrases = Files.readAllLines(phraseFile, StandardCharsets.UTF_8);
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/complete/search", exchange -> answer(exchange, phrases));
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, List<String> phrases) throws IOException {
		String q = "";
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("q=")) {
				q = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT);
			}
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
		int count = 0;
		for (String phrase : phrases) {
			if (count < MAX_SUGGESTIONS && !phrase.isBlank() && phrase.toLowerCase(Locale.ROOT).startsWith(q)) {
				xml.append("<CompleteSuggestion><suggestion data=\"").append(escape(phrase)).append("\"/></CompleteSuggestion>");
				count++;
			}
		}
		String body = count == 0 ? "<?xml version=\"1.0\"?><toplevel/>" : xml.append("</toplevel>").toString();
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}
}
