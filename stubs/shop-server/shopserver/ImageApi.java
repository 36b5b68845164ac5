package shopserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the shop's image host: the catalogue and ads name pictures (http://img.shop.example/...), which the app
 * loads through the same server setting as its API. Each picture is a small solid-colour PNG whose colour comes from its
 * path, so that different pictures look different; a picture the app uploaded (http://img.shop.example/{key}, stored by
 * the old Aliyun OSS stand-in in bucket img-bucket of the folder the system property shop.oss.dir names) is served as
 * stored.
 */
class ImageApi {

	static boolean isImage(String path) {
		String lower = path.toLowerCase();
		return lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif");
	}

	static void serve(HttpExchange exchange, String path) throws IOException {
		int rgb = path.hashCode() & 0xFFFFFF | 0x404040;
		String storage = System.getProperty("shop.oss.dir");
		File uploaded = new File(storage + "/img-bucket" + path);
		boolean stored = storage != null && !path.contains("..") && uploaded.isFile();
		byte[] body = stored ? Files.readAllBytes(uploaded.toPath()) : png(64, 64, rgb);
		exchange.getResponseHeaders().set("Content-Type", stored ? URLConnection.guessContentTypeFromName(path) : "image/png");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static byte[] png(int width, int height, int rgb) throws IOException {
		byte[] raw = new byte[height * (1 + 3 * width)];
		for (int y = 0, i = 0; y < height; y++) {
			raw[i++] = 0;
			for (int x = 0; x < width; x++) {
				raw[i++] = (byte) (rgb >> 16);
				raw[i++] = (byte) (rgb >> 8);
				raw[i++] = (byte) rgb;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		while (!deflater.finished()) {
			data.write(buffer, 0, deflater.deflate(buffer));
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(width).putInt(height).put((byte) 8).put((byte) 2).put((byte) 0)
				.put((byte) 0).put((byte) 0).array());
		chunk(out, "IDAT", data.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes("US-ASCII"));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes("US-ASCII"));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
