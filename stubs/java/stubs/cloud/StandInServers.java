package stubs.cloud;

import com.hikvision.shipin7sdk.utils.MD5Util;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/*
 * Starts the stand-ins for the servers that the app's cloud parts reach, on loopback, on the ports
 * their URLs imply (the hosts are pointed at 127.0.0.1 by the hosts file stubs/hosts, given to the
 * JVM as -Djdk.net.hosts.file):
 *   https 443  i.ezviz7.com, i.ys7.com (and the SDK's default i.shipin7.com and test.example, which
 *              Shipin7SDKActivity names): the cloud account server
 *              (CloudAccountServer: /api/..., /checkcodeServlet, /vtdutoken), seeded from
 *              standin-cloud.txt on the class path (stubs/resources). Its key is the PKCS12 store named
 *              by javax.net.ssl.trustStore (made by keytool at build time), so the JVM trusts it.
 *   http 80    www.vendor-cloud.example: /mobileService/queryServerInfo.do, modifyUserDevice.do
 *   http 7200  alarm.vendor-cloud.example: /client_api.do (PushServer)
 * start() is idempotent for the whole JVM; binding 80 and 443 needs root, as the builds here run.
 */
public final class StandInServers {
    /** The port the device list gives for the cloud's device access (CAS) server. */
    static final int CAS_PORT = 6500;
    private static final String STARTED = "stubs.cloud.started";

    private StandInServers() {
    }

    public static synchronized void start() {
        if (System.getProperty(STARTED) != null) {
            return;
        }
        final Exception[] failure = new Exception[1];
        // Started from a daemon thread, the servers' own threads are daemons too and never keep the
        // JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    startAll();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }, "stand-in servers");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("stand-in servers did not start", failure[0]);
        }
        System.setProperty(STARTED, "true");
    }

    private static void startAll() throws Exception {
        Executor executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();

        HttpsServer cloud = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        cloud.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        cloud.createContext("/", seed());
        cloud.setExecutor(executor);

        PushServer push = new PushServer();
        HttpServer vendor = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
        vendor.createContext("/mobileService/", push);
        vendor.setExecutor(executor);
        HttpServer alarm = HttpServer.create(new InetSocketAddress(loopback, PushServer.PUSH_PORT), 0);
        alarm.createContext("/client_api.do", push);
        alarm.setExecutor(executor);

        cloud.start();
        vendor.start();
        alarm.start();
        System.out.println("[stand-in servers] cloud https://127.0.0.1:443, vendor http://127.0.0.1:80,"
                + " push http://127.0.0.1:" + PushServer.PUSH_PORT);
    }

    private static SSLContext sslContext() throws Exception {
        String path = System.getProperty("javax.net.ssl.trustStore");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "").toCharArray();
        if (path == null) {
            throw new IllegalStateException("no -Djavax.net.ssl.trustStore: the https stand-in has no key");
        }
        KeyStore store = KeyStore.getInstance("PKCS12");
        FileInputStream in = new FileInputStream(path);
        try {
            store.load(in, password);
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /**
     * Lines "user NAME PASSWORD PHONE EMAIL NEW-TERMINAL-CHECK" and "device SERIAL OWNER VERIFY-CODE
     * ENCRYPTED ONLINE CHANNELS ADDRESS PORT NAME..." ("-" = no owner); # starts a comment.
     */
    private static CloudAccountServer seed() throws IOException {
        CloudAccountServer server = new CloudAccountServer();
        InputStream in = StandInServers.class.getClassLoader().getResourceAsStream("standin-cloud.txt");
        if (in == null) {
            throw new IOException("standin-cloud.txt is not on the class path");
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            for (String line; (line = reader.readLine()) != null;) {
                String[] f = line.trim().split("\\s+", 10);
                if ("user".equals(f[0])) {
                    server.addUser(f[1], MD5Util.md5Crypto(f[2]), f[3], f[4], "1".equals(f[5]));
                } else if ("device".equals(f[0])) {
                    CloudAccountServer.Device d = new CloudAccountServer.Device();
                    d.serial = f[1];
                    d.owner = "-".equals(f[2]) ? null : f[2];
                    d.verifyCode = f[3];
                    d.encrypted = "1".equals(f[4]);
                    d.online = "1".equals(f[5]);
                    d.channels = Integer.parseInt(f[6]);
                    d.address = f[7];
                    d.port = Integer.parseInt(f[8]);
                    d.name = f[9];
                    server.addDevice(d);
                }
            }
        } finally {
            reader.close();
        }
        return server;
    }

    static String readBody(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
    }

    static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (form != null) {
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    /** The host name the client asked for, without the port. */
    static String host(HttpExchange exchange) {
        String host = exchange.getRequestHeaders().getFirst("Host");
        return host == null ? "localhost" : host.replaceAll(":\\d+$", "");
    }

    static void reply(HttpExchange exchange, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }
}
