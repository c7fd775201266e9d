// Stand-in for the tsy pay SDK's PayUtils (com.tsy.sdk.pay.PayUtils): builds the payment JSON; also holds the answer
// of the next payment, which is unpaid unless a test's own call sets it.
package com.tsy.sdk.pay;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PayUtils {

    private static boolean testPaid;

    private PayUtils() {
    }

    public static String getJson(String[] keys, String[] values) {
        Map<String, String> json = new LinkedHashMap<>();
        for (int i = 0; i < keys.length; i++) {
            json.put(keys[i], values[i]);
        }
        return new Gson().toJson(json);
    }

    /** For tests only: the next payment (WeChat or Alipay) answers paid. */
    public static void setTestResult(boolean paid) {
        testPaid = paid;
    }

    /** Whether the payment now made answers paid; resets to unpaid. */
    public static boolean takeTestResult() {
        boolean paid = testPaid;
        testPaid = false;
        return paid;
    }
}
