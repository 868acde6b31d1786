package stubs.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * Stands in for the vendor's alarm-push servers that cloudmessage/ talks to: the lookup of the push
 * server (/mobileService/queryServerInfo.do) and the phone-to-device list
 * (/mobileService/modifyUserDevice.do) on www.vendor-cloud.example, and the phone registration
 * (/client_api.do) on the push server that the lookup names, alarm.vendor-cloud.example:7200. Phones
 * (hardware code -> push token) and their devices are kept in memory; each change is printed.
 */
final class PushServer implements HttpHandler {
    static final String PUSH_HOST = "alarm.vendor-cloud.example";
    static final int PUSH_PORT = 7200;
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    /** hardware code -> push token */
    private final Map<String, String> phones = new HashMap<String, String>();
    /** hardware code -> serials whose alarms go to that phone */
    private final Map<String, Set<String>> alarmDevices = new HashMap<String, Set<String>>();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = StandInServers.readBody(exchange);
        String answer;
        synchronized (this) {
            if ("/client_api.do".equals(path)) {
                answer = register(StandInServers.parseForm(body));
            } else {
                Map<String, String> request = new HashMap<String, String>();
                for (Matcher m = ATTRIBUTE.matcher(body); m.find();) {
                    request.put(m.group(1), m.group(2));
                }
                answer = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><response>"
                        + ("/mobileService/queryServerInfo.do".equals(path) ? queryServerInfo(request)
                                : "/mobileService/modifyUserDevice.do".equals(path) ? modifyUserDevice(request)
                                        : "<ret>3</ret>")
                        + "</response>";
            }
        }
        StandInServers.reply(exchange, "text/xml; charset=utf-8", answer.getBytes("UTF-8"));
    }

    /** Server type 6 is the push server. */
    private String queryServerInfo(Map<String, String> request) {
        if (!"6".equals(request.get("servertype"))) {
            return "<ret>1</ret>";
        }
        return "<ret>0</ret><ip>" + PUSH_HOST + "</ip><port>" + PUSH_PORT + "</port>";
    }

    /**
     * type 1 adds the serial to the phone's alarm devices, 2 removes it. The password must be
     * Base64(MD5(userid + "examplevendor")), as the app makes it. 0 = done, 1 = wrong password,
     * 2 = bad request.
     */
    private String modifyUserDevice(Map<String, String> request) {
        String userId = request.get("userid");
        String serial = request.get("serial");
        if (userId == null || !md5Base64(userId + "examplevendor").equals(request.get("password"))) {
            return "<ret>1</ret>";
        }
        if (serial == null || serial.length() == 0) {
            return "<ret>2</ret>";
        }
        Set<String> serials = alarmDevices.get(userId);
        if (serials == null) {
            serials = new HashSet<String>();
            alarmDevices.put(userId, serials);
        }
        if ("1".equals(request.get("type"))) {
            serials.add(serial);
        } else if ("2".equals(request.get("type"))) {
            serials.remove(serial);
        } else {
            return "<ret>2</ret>";
        }
        System.out.println("[push stand-in] alarms of " + serials + " go to phone " + userId);
        return "<ret>0</ret>";
    }

    /** 1 = registered, 100 = phone or token missing, 101 = unknown action. */
    private String register(Map<String, String> form) {
        if (!"register".equals(form.get("action"))) {
            return "101";
        }
        String phone = form.get("username");
        String token = form.get("token");
        if (phone == null || phone.length() == 0 || token == null || token.length() == 0) {
            return "100";
        }
        phones.put(phone, token);
        System.out.println("[push stand-in] phone " + phone + " registered, push token " + token + ", app "
                + form.get("app") + " " + form.get("ver"));
        return "1";
    }

    private static String md5Base64(String text) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(text.getBytes()));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
