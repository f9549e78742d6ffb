// Stand-in for the app maker's web service (which cannot be had): a small working replacement on
// 127.0.0.1 that answers the methods ClsCommon calls, from stubs/standin/webservice.json, and keeps
// its state (registered devices, tap and notification counts) in memory.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class WebServiceStandIn implements HttpHandler {
    static final String ERROR = "[{'Error':'Error'}]";
    private HttpServer server;
    private JSONObject data;
    private final List<String> deviceIds = new ArrayList<String>();
    private final Map<String, Integer> taps = new HashMap<String, Integer>();
    private final Map<String, Integer> notifications = new HashMap<String, Integer>();

    public static void main(String[] args) throws Exception {
        WebServiceStandIn s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("WebServiceStandIn listening on http://127.0.0.1:" + s.getPort() + "/");
    }

    public static WebServiceStandIn start(int port) throws IOException, JSONException {
        WebServiceStandIn s = new WebServiceStandIn();
        s.data = new JSONObject(read(WebServiceStandIn.class.getResourceAsStream("/standin/webservice.json")));
        s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.server.createContext("/", s);
        s.server.start();
        return s;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized List<String> getDeviceIds() {
        return new ArrayList<String>(deviceIds);
    }

    public synchronized int getTapCount(String id) {
        return taps.containsKey(id) ? taps.get(id) : 0;
    }

    public synchronized int getNotificationCount(String id) {
        return notifications.containsKey(id) ? notifications.get(id) : 0;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring(1);
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : read(exchange.getRequestBody()).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2)
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
        }
        String answer;
        try {
            answer = "POST".equals(exchange.getRequestMethod()) ? answer(method, params) : ERROR;
        } catch (JSONException e) {
            answer = ERROR;
        }
        System.out.println("WebServiceStandIn " + method + " " + params + " -> " + answer);
        byte[] bytes = answer.getBytes("UTF-8");
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    private synchronized String answer(String method, Map<String, String> p) throws JSONException {
        if (method.equals("InsertDeviceID") && has(p, "DeviceID", "DeviceType", "AppID")) {
            deviceIds.add(p.get("DeviceID"));
            return ok(new JSONArray());
        }
        if (method.equals("getAPPList") && has(p, "AppID"))
            return ok(data.getJSONArray("Apps"));
        if (method.equals("InsertClickCount") && has(p, "ID", "Type")) {
            Map<String, Integer> counts = p.get("Type").equals("Notification") ? notifications : taps;
            String id = p.get("ID");
            counts.put(id, (counts.containsKey(id) ? counts.get(id) : 0) + 1);
            return ok(new JSONArray());
        }
        if (method.equals("GetAdvertisementID") && has(p, "AppID"))
            return ok(new JSONArray().put(data.getJSONObject("Ads")));
        return ERROR;
    }

    private static boolean has(Map<String, String> params, String... names) {
        for (String name : names)
            if (!params.containsKey(name))
                return false;
        return true;
    }

    private static String ok(JSONArray data) throws JSONException {
        return new JSONObject().put("Message", "").put("Data", data).toString();
    }

    private static String read(InputStream in) {
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        return scanner.hasNext() ? scanner.next() : "";
    }
}
