// Stand-in for the Alipay SDK's PayTask (not the real library). No payment is ever made: payV2
// answers "6001" (user cancelled) unless a test first called setNextPaymentSucceeds(). Then, like
// the payment provider, it reports the order (out_trade_no of the order info) as paid to the
// replacement server (POST <host>/pay/notify) and answers "9000" if the server took it.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import app.util.ServerConfig;

public class PayTask {
    private static boolean nextSucceeds;

    public PayTask(Activity activity) {
    }

    /** Test hook: the next payV2 call pays its order. One-shot. */
    public static synchronized void setNextPaymentSucceeds() {
        nextSucceeds = true;
    }

    private static synchronized boolean takeNextSucceeds() {
        boolean s = nextSucceeds;
        nextSucceeds = false;
        return s;
    }

    /** Blocks (network); call it off the main thread. Keys: resultStatus, result, memo. */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (!takeNextSucceeds()) {
            return result("6001", "", "用户取消支付");
        }
        String tradeNo = param(orderInfo, "out_trade_no");
        if (tradeNo == null || tradeNo.isEmpty()) {
            return result("4000", "", "订单信息缺少 out_trade_no");
        }
        try {
            int code = notifyPaid(tradeNo);
            if (code / 100 != 2) {
                return result("4000", "", "支付通知失败: HTTP " + code);
            }
            JSONObject r = new JSONObject().put("out_trade_no", tradeNo).put("trade_status", "TRADE_SUCCESS");
            return result("9000", r.toString(), "");
        } catch (IOException | JSONException e) {
            return result("6002", "", "网络连接出错: " + e.getMessage());
        }
    }

    /** Tells the replacement server, as the provider would, that the order was paid. */
    private static int notifyPaid(String tradeNo) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ServerConfig.getRawHost() + "/pay/notify").openConnection();
        try {
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setConnectTimeout(10000);
            c.setReadTimeout(30000);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            byte[] body = ("out_trade_no=" + URLEncoder.encode(tradeNo, "UTF-8") + "&trade_status=TRADE_SUCCESS")
                    .getBytes(StandardCharsets.UTF_8);
            try (OutputStream out = c.getOutputStream()) {
                out.write(body);
            }
            return c.getResponseCode();
        } finally {
            c.disconnect();
        }
    }

    private static Map<String, String> result(String status, String result, String memo) {
        Map<String, String> m = new HashMap<>();
        m.put("resultStatus", status);
        m.put("result", result);
        m.put("memo", memo);
        return m;
    }

    /** A value of an "a=1&b=2" order string, URL-decoded, surrounding quotes removed. */
    private static String param(String orderInfo, String name) {
        if (orderInfo == null) {
            return null;
        }
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).trim().equals(name)) {
                String v;
                try {
                    v = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    v = pair.substring(eq + 1);
                }
                if (v.length() >= 2 && v.startsWith("\"") && v.endsWith("\"")) {
                    v = v.substring(1, v.length() - 1);
                }
                return v;
            }
        }
        return null;
    }
}
