/*
 * Stand-in for the game's score server, not the real one: a small HTTP server on this machine
 * that keeps entries in memory while it runs. Start it with the port as its argument and point
 * the JAD setting Score-URL at it, for example http://localhost:8080/scores.
 *
 * GET <path>?name=..&score=..&country=..  stores one entry and answers its rank in one line.
 * GET <path>                               answers the best ten, best first, one per line.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ScoreServer
{
	static final class Entry
	{
		final String name, country;
		final int score;

		Entry(String name, int score, String country)
		{
			this.name = name;
			this.score = score;
			this.country = country;
		}
	}

	/**
	 * Best first; an entry goes below the ones with the same score that came before it.
	 */
	private final List<Entry> entries = new ArrayList<Entry>();

	public static void main(String[] args) throws IOException
	{
		final ScoreServer scores = new ScoreServer();
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> scores.answer(exchange));
		server.start();
		System.out.println("Score server on http://localhost:" + args[0] + "/scores");
	}

	private synchronized void answer(HttpExchange exchange) throws IOException
	{
		String query = exchange.getRequestURI().getRawQuery();
		StringBuilder text = new StringBuilder();
		if (query == null)
		{
			for (int i = 0; i < entries.size() && i < 10; i++)
			{
				Entry entry = entries.get(i);
				text.append(i + 1).append(". ").append(entry.name).append(' ').append(entry.score).append(' ').append(entry.country).append('\n');
			}
		}
		else
		{
			Map<String, String> fields = new HashMap<String, String>();
			for (String field : query.split("&"))
			{
				int equals = field.indexOf('=');
				fields.put(field.substring(0, equals), URLDecoder.decode(field.substring(equals + 1), "UTF-8"));
			}
			Entry entry = new Entry(fields.get("name"), Integer.parseInt(fields.get("score")), fields.get("country"));
			int rank = 0;
			while (rank < entries.size() && entries.get(rank).score >= entry.score)
			{
				rank++;
			}
			entries.add(rank, entry);
			text.append("Your rank: ").append(rank + 1).append(" of ").append(entries.size()).append('\n');
		}
		byte[] body = text.toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
