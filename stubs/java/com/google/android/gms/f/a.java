// Stand-in for Google Cloud Messaging's GoogleCloudMessaging (obfuscated name f.a). Registration
// needs Play services and a sender id; the registration id is made once per sender and kept in
// this app's preferences.
package com.google.android.gms.f;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;

public final class a {
    private final Context context;

    private a(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The instance for a context. */
    public static a a(Context context) {
        return new a(context);
    }

    /** The message type of a received broadcast: "gcm" unless the intent names another. */
    public static String a(Intent intent) {
        String type = intent.getStringExtra("message_type");
        return type != null ? type : "gcm";
    }

    /** Registers for messages from the senders; returns the registration id. */
    public String a(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0 || senderIds[0] == null || senderIds[0].isEmpty()) {
            throw new IllegalArgumentException("No senderIds");
        }
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) != ConnectionResult.SUCCESS) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        String key = "regid_" + String.join(",", senderIds);
        SharedPreferences prefs = context.getSharedPreferences("gcm_registration", Context.MODE_PRIVATE);
        String id = prefs.getString(key, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, id).commit();
        }
        return id;
    }
}
