// Plain stand-in for the User Messaging Platform's internal device helpers (Play services are
// not served): zza() tells whether this runs on an emulator, zza(Context) gives the hashed
// device id (MD5 of ANDROID_ID, upper-case hex) that test device ids are compared with.
package com.google.android.gms.internal.consent_sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class zzbz {
    private zzbz() {
    }

    public static boolean zza() {
        String fingerprint = Build.FINGERPRINT == null ? "" : Build.FINGERPRINT;
        String model = Build.MODEL == null ? "" : Build.MODEL;
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("Emulator") || model.contains("Android SDK built for");
    }

    public static String zza(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            androidId = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(androidId.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
