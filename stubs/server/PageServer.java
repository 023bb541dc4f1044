/*
 * Stand-in for the page and audio server that the app downloads from (the "server" setting): a static file server
 * over one folder, on 127.0.0.1. GET /share/<token>/page<N>.jpg and /share/<id>/Page<NNN>.mp3 answer the file at that
 * path under the folder, anything else 404. The JDK's com.sun.net.httpserver does the serving. fill writes the plain
 * placeholder files it serves: a page is a small solid image, a recitation a silent WAV, each padded to the size the
 * app counts.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import javax.imageio.ImageIO;

public final class PageServer {

    /** The page placeholder's image, made once. */
    private static byte[] pageImage;

    private PageServer() {
    }

    /** Serves folder on 127.0.0.1 at port (0 picks a free one) until stopped. */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/share/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                File file = new File(folder, path);
                if (!file.isFile()) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.sendResponseHeaders(200, file.length());
                    try (OutputStream body = exchange.getResponseBody()) {
                        Files.copy(file.toPath(), body);
                    }
                }
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    /** Writes the placeholder for path (".jpg" a page image, else a recitation) under folder, size bytes long. */
    public static void fill(File folder, String path, long size) throws IOException {
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        byte[] head = path.endsWith(".jpg") ? page() : silence(size);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.write(head);
            out.setLength(size);
        }
    }

    /** A cream page, 200 x 320. */
    private static byte[] page() throws IOException {
        if (pageImage != null) {
            return pageImage;
        }
        BufferedImage image = new BufferedImage(200, 320, BufferedImage.TYPE_INT_RGB);
        Graphics paper = image.getGraphics();
        paper.setColor(new Color(0xFFF8E7));
        paper.fillRect(0, 0, 200, 320);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(image, "jpg", jpeg);
        pageImage = jpeg.toByteArray();
        return pageImage;
    }

    /** The header of a mono 16-bit 8 kHz WAV whose zero samples fill the file to size. */
    private static byte[] silence(long size) {
        int data = (int) ((size - 44) & ~1L);
        ByteBuffer head = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        head.put("RIFF".getBytes()).putInt(data + 36).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1)
                .putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        return head.array();
    }
}
