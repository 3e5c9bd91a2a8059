/*
 * Stand-in for the satellite image server, which can't be reached here. It listens on 127.0.0.1
 * and makes itself the JVM's HTTP proxy (http.proxyHost, http.proxyPort), so MainActivity's URLs
 * reach it as written. For .../imgs/<area>/<band>/1/YYYYMMDDHH00-00.png (mono) or .../imgs_c/...
 * (colour), with HH from 00 to 23, it draws a small PNG, grey or coloured, whose shade follows
 * the hour in the name; anything else, and any name in missing, gets 404. It answers
 * application/octet-stream, as the JVM would otherwise hand the app an image object where a phone
 * gives the stream.
 */
package quadaria.Sat;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ImageServer {
	private static final Pattern IMAGE =
			Pattern.compile(".*/imgs(_c)?/\\d/(infrared|visible)/1/(\\d{8}([01]\\d|2[0-3])00-00\\.png)");

	/** The paths asked for, in order. */
	public final List<String> requested = Collections.synchronizedList(new ArrayList<String>());
	/** File names that this server does not have. */
	public final Set<String> missing = ConcurrentHashMap.newKeySet();
	private final HttpServer server;

	public ImageServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", Integer.toString(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(final HttpExchange exchange) throws IOException {
		final String path = exchange.getRequestURI().getPath();
		requested.add(path);
		final Matcher m = IMAGE.matcher(path);
		if (!m.matches() || missing.contains(m.group(3))) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			final int shade = Integer.parseInt(m.group(4)) * 10;
			final BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
			final Graphics2D g = image.createGraphics();
			g.setColor(m.group(1) == null ? new Color(shade, shade, shade) : new Color(shade, 255 - shade, 160));
			g.fillRect(0, 0, 64, 64);
			final ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
		}
		exchange.close();
	}
}
