// Replacement server (stand-in for the app's own server, which cannot be had here): a small HTTP
// server on 127.0.0.1 at the port of the app's server_url setting (src/main/res/values/server.xml).
// Paths: api/<call> (the webUtil calls, handled by AccountApi, HomeApi, ShopApi, CarApi, OrderApi and
// MeApi), netpopo/illegal/illegal{,1,2} (TrafficApi, for the ApiStoreSDK replacement), img/<name>.png (a
// small generated picture), upload/<name> (uploaded files) and page/<name> (seed HTML pages).
// Tests and the start command call start() (idempotent) and reset() (reload the seed, drop all
// state); lastSmsCode(phone) is what the stand-in SMS sender last sent to that phone.
package server;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class AppServer {
    static final String SETTING = "src/main/res/values/server.xml";
    // The running HttpServer is kept in the system properties, so that a copy of this class in
    // another class loader (Robolectric gives each sandbox its own) takes it over instead of
    // failing on the busy port.
    private static final String KEY = "server.AppServer.running";
    private static HttpServer server;
    private static final Map<String, byte[]> pictures = new HashMap<String, byte[]>();

    public static synchronized void start() {
        if (server != null && System.getProperties().get(KEY) == server) {
            return;
        }
        try {
            Object other = System.getProperties().get(KEY);
            if (other instanceof HttpServer) {
                ((HttpServer) other).stop(0);
            }
            String setting = new String(Files.readAllBytes(new File(SETTING).toPath()), "UTF-8");
            Matcher m = Pattern.compile("name=\"server_url\"[^>]*>\\s*(https?://[^<\\s]+?)/?\\s*<").matcher(setting);
            if (!m.find()) {
                throw new IllegalStateException("no server_url in " + SETTING);
            }
            java.net.URL url = new java.net.URL(m.group(1));
            Db.base = m.group(1) + "/";
            Db.load();
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", url.getPort()), 50);
            server.createContext("/", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) {
                    serve(ex);
                }
            });
            server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "AppServer");
                    t.setDaemon(true);
                    return t;
                }
            }));
            server.start();
            System.getProperties().put(KEY, server);
        } catch (Exception e) {
            server = null;
            throw new RuntimeException("replacement server could not start", e);
        }
    }

    /** Reloads the seed and clears all state (users, sessions, codes, carts, orders, ...). */
    public static void reset() {
        synchronized (Db.class) {
            try {
                Db.load();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The last code the stand-in SMS sender sent to this phone, or null. */
    public static String lastSmsCode(String phone) {
        synchronized (Db.class) {
            return Db.sms == null ? null : Db.sms.get(phone);
        }
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/api/")) {
                JSONObject reply;
                synchronized (Db.class) {
                    Req r = new Req(ex);
                    String name = path.substring(5);
                    reply = AccountApi.handle(name, r);
                    if (reply == null) {
                        reply = HomeApi.handle(name, r);
                    }
                    if (reply == null) {
                        reply = ShopApi.handle(name, r);
                    }
                    if (reply == null) {
                        reply = CarApi.handle(name, r);
                    }
                    if (reply == null) {
                        reply = OrderApi.handle(name, r);
                    }
                    if (reply == null) {
                        reply = MeApi.handle(name, r);
                    }
                }
                if (reply == null) {
                    send(ex, 404, "application/json", Json.err(1000, "no such call").toJSONString().getBytes("UTF-8"));
                } else {
                    send(ex, 200, "application/json", JSONObject.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
                }
            } else if (path.startsWith("/netpopo/illegal/")) {
                JSONObject reply;
                synchronized (Db.class) {
                    reply = TrafficApi.handle(path.substring(17), new Req(ex));
                }
                send(ex, reply == null ? 404 : 200, "application/json", (reply == null ? "{}" : reply.toJSONString()).getBytes("UTF-8"));
            } else if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", picture(path.substring(5)));
            } else if (path.startsWith("/upload/")) {
                byte[] data;
                synchronized (Db.class) {
                    data = Db.uploads.get(path.substring(8));
                }
                send(ex, data == null ? 404 : 200, "image/jpeg", data == null ? new byte[0] : data);
            } else if (path.startsWith("/page/")) {
                String html;
                synchronized (Db.class) {
                    html = Db.seed.getJSONObject("pages").getString(path.substring(6));
                }
                send(ex, html == null ? 404 : 200, "text/html", (html == null ? "<html><body>404</body></html>" : html).getBytes("UTF-8"));
            } else {
                send(ex, 404, "text/plain", "not found".getBytes("UTF-8"));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "application/json", Json.err(1007, null).toJSONString().getBytes("UTF-8"));
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type + (type.startsWith("image") ? "" : "; charset=utf-8"));
        ex.getResponseHeaders().set("Cache-Control", "no-cache");
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = ex.getResponseBody();
            out.write(body);
            out.close();
        }
    }

    /** A small solid picture whose colour comes from its name, with a lighter inner square. */
    private static synchronized byte[] picture(String name) throws Exception {
        byte[] png = pictures.get(name);
        if (png == null) {
            System.setProperty("java.awt.headless", "true");
            int h = name.hashCode();
            Color c = new Color(64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f));
            BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(c);
            g.fillRect(0, 0, 64, 64);
            g.setColor(c.brighter());
            g.fillRect(16, 16, 32, 32);
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            png = bos.toByteArray();
            pictures.put(name, png);
        }
        return png;
    }
}
