/*
 * Gives activity starts a single path, so the new-task flag rule lives in one place. Both
 * overloads end in launch(Context, Intent).
 */
package com.fast.vpn.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts activities; a context that is not an Activity gets FLAG_ACTIVITY_NEW_TASK.
 */
public class ActivityLauncher {

    public static void launch(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws.
        // The flag is added to the caller's own intent object.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void launch(Activity activity, Class<? extends Activity> cls) {
        launch(activity, new Intent(activity, cls));
    }

    public static void startActivity(Activity activity, Intent intent) {
        launch(activity, intent);
    }
}
