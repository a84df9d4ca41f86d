/*
 * Helpers for share intents: copying an intent onto a chosen activity, querying the activities
 * that handle it, and starting one without letting failures escape. ShareManager matches channels
 * with queryActivities and launches matched items through launchForResolveInfo.
 */
package com.fast.vpn.common.more.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareIntentUtils {

    /**
     * Works on a copy, so the caller's intent is left unchanged. A null target leaves the copy
     * implicit, to be resolved by the system.
     */
    public static Intent createTargetIntent(Intent intent, ResolveInfo target) {
        Intent targetIntent = new Intent(intent);
        if (target != null) {
            targetIntent.setComponent(new ComponentName(target.activityInfo.applicationInfo.packageName, target.activityInfo.name));
        }

        targetIntent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        return targetIntent;
    }

    public static List<ResolveInfo> queryActivities(Context context, Intent intent, int flag) {
        PackageManager pm = context.getPackageManager();
        try {
            // A RuntimeException from the package manager yields an empty list, so callers can
            // iterate the result without null checks.
            return pm.queryIntentActivities(intent, flag);
        } catch (RuntimeException e) {
        }
        return new ArrayList<>();
    }

    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }

    public static void launchForResolveInfo(Context context, Intent intent, ResolveInfo resolveInfo) {
        Intent targetIntent = createTargetIntent(intent, resolveInfo);
        startActivitySafely(context, targetIntent);
    }
}
