package shareinstall.stub;

import com.leo.Leo;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the ShareInstall server on a loopback port: knows the appkeys it is given, records
 * landing-page visits, answers config, install, register and dot; records and prints each accepted request.
 */
public class ShareInstallServer {
    public final List<String> records = new CopyOnWriteArrayList<>();
    private final List<String> appkeys;
    private final List<String[]> visits = new ArrayList<>();
    private final HttpServer server;

    public ShareInstallServer(String... appkeys) throws IOException {
        this.appkeys = Arrays.asList(appkeys);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String host() {
        return "http://localhost:" + server.getAddress().getPort();
    }

    /** A landing-page visit from ip, with the link's params (JSON). */
    public synchronized void visit(String appkey, String ip, String params) {
        visits.add(new String[]{appkey, ip, params});
    }

    public void stop() {
        server.stop(0);
    }

    /** The newest unclaimed visit of appkey from ip, now claimed; "" when none. */
    private synchronized String install(String appkey, String ip) {
        for (int i = visits.size() - 1; i >= 0; i--) {
            String[] visit = visits.get(i);
            if (visit[0].equals(appkey) && visit[1].equals(ip)) return visits.remove(i)[2];
        }
        return "";
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), "UTF-8");
            JSONObject request = new JSONObject(Leo.dr(URLDecoder.decode(body.substring(body.indexOf('=') + 1), "UTF-8")));
            String path = exchange.getRequestURI().getPath().substring(1);
            String appkey = request.optString("appkey");
            JSONObject result = new JSONObject().put("code", appkeys.contains(appkey) ? 0 : 1);
            if (!appkeys.contains(appkey)) {
                result.put("msg", "unknown appkey " + appkey);
            } else {
                if (path.equals("config")) result.put("data", new JSONObject().put("appkey", appkey));
                if (path.equals("install")) result.put("data", install(appkey, exchange.getRemoteAddress().getAddress().getHostAddress()));
                records.add(path + " " + request);
                System.out.println("server: " + path + " " + request);
            }
            byte[] out = new JSONObject().put("RQXGIr", Leo.ep(result.toString())).toString().getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
        } catch (Exception exception) {
            throw new IOException(exception);
        } finally {
            exchange.close();
        }
    }
}
