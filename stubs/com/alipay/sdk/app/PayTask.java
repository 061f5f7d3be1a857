// Stand-in for the Alipay SDK's PayTask (the SDK isn't served): no payment is made, and it
// answers unpaid unless a test's own call to answerPaid(true) makes it answer paid. A paid answer
// is first told to the merchant's server (the backend.baseUrl setting), as the payment service does.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only. */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * The activity and showLoading are ignored and nothing is shown, unlike Alipay's PayTask,
     * which runs its payment flow first; here the result entry just repeats the order info.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        if (paid) {
            notifyMerchant(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("result", paid ? orderInfo : "");
        result.put("memo", paid ? "" : "payment not made");
        return result;
    }

    /** Posts the order info (orderNo, outTradeNo, ...) to the merchant's order/notify. */
    private static void notifyMerchant(String orderInfo) {
        try {
            URL url = new URL(System.getProperty("backend.baseUrl", "https://api.app.example/") + "order/notify");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(orderInfo.getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // The server is not reached and learns nothing, as with a lost notice.
        }
    }
}
