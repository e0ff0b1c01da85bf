/*
 * Serves one HTTPS path on a localhost port picked at start, so callers read the URL from payUrl.
 * Each form POST is parsed into a map. PAY100 stores a pending order under its ORDERID, and PAY101
 * returns that order's current RESULT. Any other form, or an order it does not know, gets RESULT
 * N. Orders are kept in memory and are lost when the server stops.
 */
package ccb;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

/**
 * Stand-in for China Construction Bank's payment gateway, which is not here: an HTTPS server on
 * localhost (certificate: localhost.p12 beside this file) that takes CcbPay's PAY100 and PAY101 forms.
 * Like any billing stand-in it answers unpaid: an order waits ("Q") until a test's own markPaid.
 */
public class CcbGateway {

    public static final String KEY_STORE = "stubs/ccb/localhost.p12";
    public static final String PASSWORD = "changeit";

    private final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    private final HttpsServer server;

    public CcbGateway() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEY_STORE)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/CCBIS/B2CMainPlat_00_BEPAY", ex -> {
            byte[] out = answer(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                    .toString().getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        server.start();
    }

    /** host:port/path, as CcbPay's payUrl */
    public String payUrl() {
        return "localhost:" + server.getAddress().getPort() + "/CCBIS/B2CMainPlat_00_BEPAY";
    }

    /** Only a test's own call marks an order paid. */
    public void markPaid(String orderId) {
        orders.get(orderId).put("RESULT", "Y");
    }

    public void stop() {
        server.stop(0);
    }

    private JSONObject answer(Map<String, String> form) {
        String orderId = form.get("ORDERID");
        if ("PAY100".equals(form.get("TXCODE"))) {
            JSONObject order = new JSONObject().put("ORDERID", orderId).put("AMOUNT", form.get("AMOUNT"))
                    .put("QRCODE", form.get("QRCODE")).put("QRCODETYPE", qrCodeType(form.get("QRCODE"))).put("RESULT", "Q");
            orders.put(orderId, order);
            return new JSONObject().put("RESULT", "Q").put("ORDERID", orderId).put("QRCODETYPE", order.get("QRCODETYPE"));
        }
        if ("PAY101".equals(form.get("TXCODE")) && orders.containsKey(orderId)) {
            return new JSONObject().put("RESULT", orders.get(orderId).get("RESULT")).put("ORDERID", orderId);
        }
        return new JSONObject().put("RESULT", "N").put("ERRMSG", "无此订单:" + orderId);
    }

    /** 付款码前两位 10-15：微信 "2"；25-30：支付宝 "3"；其余：龙支付 "1" */
    private static String qrCodeType(String code) {
        int head = code.matches("\\d{2}.*") ? Integer.parseInt(code.substring(0, 2)) : 0;
        return head >= 10 && head <= 15 ? "2" : head >= 25 && head <= 30 ? "3" : "1";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return form;
    }
}
