// Stand-in for the Play Store's in-app billing service (version 3), in process. It answers UNPAID:
// no purchase is owned and every purchase is refused as cancelled. Only a test may set a signing
// key (paidSigner), by code among the tests; purchases then succeed, signed with that key.
package com.android.vending.billing;

import android.content.Intent;
import android.util.Base64;

import java.security.PrivateKey;
import java.security.Signature;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class InAppBillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ERROR = 6;
    public static final int RESULT_ITEM_ALREADY_OWNED = 7;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Null (unpaid) unless a test sets it. */
    public static volatile PrivateKey paidSigner;

    /** Owned purchases by sku: {purchase JSON, signature}. */
    private static final Map<String, String[]> owned = new LinkedHashMap<String, String[]>();

    private InAppBillingService() {
    }

    public static int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && "inapp".equals(type) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    /** The owned purchases of a package: each {purchase JSON, signature}. */
    public static synchronized List<String[]> getPurchases(String packageName) {
        List<String[]> list = new ArrayList<String[]>();
        for (String[] p : owned.values()) {
            if (p[0].contains("\"packageName\":\"" + packageName + "\"")) list.add(p);
        }
        return list;
    }

    /** Buys a sku; the result intent carries what the Play purchase screen would return. */
    public static synchronized Intent buy(String packageName, String sku, String payload) {
        Intent result = new Intent();
        PrivateKey key = paidSigner;
        if (key == null) {
            return result.putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
        }
        if (owned.containsKey(sku)) {
            return result.putExtra("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
        }
        String json = "{\"orderId\":\"" + UUID.randomUUID() + "\",\"packageName\":\"" + packageName
                + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":" + System.currentTimeMillis()
                + ",\"purchaseState\":0,\"developerPayload\":\"" + (payload == null ? "" : payload)
                + "\",\"purchaseToken\":\"" + UUID.randomUUID() + "\"}";
        try {
            Signature sig = Signature.getInstance("SHA1withRSA");
            sig.initSign(key);
            sig.update(json.getBytes("UTF-8"));
            String signature = Base64.encodeToString(sig.sign(), Base64.NO_WRAP);
            owned.put(sku, new String[] { json, signature });
            return result.putExtra("RESPONSE_CODE", RESULT_OK).putExtra("INAPP_PURCHASE_DATA", json)
                    .putExtra("INAPP_DATA_SIGNATURE", signature);
        } catch (Exception e) {
            return result.putExtra("RESPONSE_CODE", RESULT_ERROR);
        }
    }

    public static synchronized int consumePurchase(String packageName, String token) {
        for (Map.Entry<String, String[]> e : owned.entrySet()) {
            if (e.getValue()[0].contains("\"purchaseToken\":\"" + token + "\"")) {
                owned.remove(e.getKey());
                return RESULT_OK;
            }
        }
        return RESULT_ITEM_NOT_OWNED;
    }
}
