// Stands in for the Google Mobile Ads SDK class AdvertisingIdClient: a plain stand-in with no ad server behind it.
package com.google.android.gms.ads.identifier;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** The id is a random UUID made on first use and kept in the app's preferences, so it stays stable. */
public class AdvertisingIdClient {

    /**
     * This id is kept per app and may be read on the main thread; the real one is device-wide and
     * throws on the main thread.
     */
    public static synchronized Info getAdvertisingIdInfo(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("advertising_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("id", id).commit();
        }
        return new Info(id);
    }

    public static class Info {

        private final String id;

        private Info(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }
    }
}
