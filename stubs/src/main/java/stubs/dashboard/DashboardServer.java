/*
 * Stands in for the dashboard server of plug-in BADashboard (BA Dashboard) and for its licence server,
 * both outside this machine: one HTTPS server (JDK's com.sun.net.httpserver) for the host names
 * the plug-in's UrlApi names, mapped to this machine (see stubs/dashboard/start-dashboard.sh).
 * - POST /api/v1/<group>sync (the sync groups of ListGroupSyncData): the JSON body is kept as a
 *   file <group>-<n>.json in the folder given, and the reply is {"status":true,"data":...} as
 *   SyncAction reads it (StatusSync).
 * - POST /v1/checklicense, /v1/getapikey, /v1/activatelicense: the licence calls are always
 *   refused ({"status":false,"message":...}), so the plug-in's licence check stays in force.
 * usage: DashboardServer PORT KEYSTORE(PKCS12) PASSWORD FOLDER
 */
package stubs.dashboard;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class DashboardServer {

    private final File folder;
    private final AtomicInteger count = new AtomicInteger();

    public DashboardServer(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        char[] password = args[2].toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, password);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        File folder = new File(args[3]);
        folder.mkdirs();
        HttpsServer server = HttpsServer.create(new InetSocketAddress(port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        DashboardServer handler = new DashboardServer(folder);
        server.createContext("/api/v1/", handler::sync);
        server.createContext("/v1/", handler::licence);
        server.start();
        System.out.println("dashboard stand-in on port " + port + ", keeping what it receives in " + folder);
    }

    /** A sync group's data: kept in the folder, answered as received. */
    void sync(HttpExchange ex) throws IOException {
        String group = ex.getRequestURI().getPath().substring("/api/v1/".length());
        if (!"POST".equals(ex.getRequestMethod()) || !group.matches("[a-z0-9]+sync")) {
            reply(ex, 404, "{\"status\":false,\"data\":\"tidak ada\"}");
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        File file = new File(folder, group + "-" + count.incrementAndGet() + ".json");
        Files.write(file.toPath(), body);
        System.out.println("received " + body.length + " bytes for " + group + " -> " + file.getName());
        reply(ex, 200, "{\"status\":true,\"data\":\"" + file.getName() + "\"}");
    }

    /** The licence server: every licence call is refused. */
    void licence(HttpExchange ex) throws IOException {
        ex.getRequestBody().readAllBytes();
        System.out.println("licence call " + ex.getRequestURI().getPath() + " refused");
        reply(ex, 200, "{\"status\":false,\"message\":\"License key tidak valid\",\"data\":null}");
    }

    private static void reply(HttpExchange ex, int code, String json) throws IOException {
        byte[] out = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }
}
