/*
 * Tracks, in one static field, the BaseActivity that callers register through setCurrentActivity.
 * getCurrentActivity returns it, and isActivityAlive reports whether it is set and not finishing.
 * Nothing clears the field on its own, so the last registered activity stays referenced until a
 * caller replaces it or passes null. The private constructor throws, so the class is used only
 * through its static members.
 */
package com.fast.vpn.base.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.fast.vpn.base.base.BaseActivity;

import java.lang.reflect.InvocationTargetException;

@SuppressWarnings("unused")
public class CurrentActivity {

    @SuppressLint("StaticFieldLeak")
    private static Application application;
    private static final String permissionActivityClassName = "com.blankj.utilcode.util.PermissionUtils$PermissionActivity";

    private CurrentActivity() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    private static Application getApplicationReflectively() {
        try {
            Class atClass = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = atClass.getMethod("currentActivityThread").invoke(null);
            Object app = atClass.getMethod("getApplication").invoke(currentActivityThread);
            if (app == null) {
                throw new NullPointerException("u should init first");
            }
            return (Application) app;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        throw new NullPointerException("u should init first");
    }

    private static BaseActivity currentActivity;

    /**
     * Callback contract with one hook for moving to the foreground and one for moving to the
     * background.
     */
    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * Callback contract that receives the activity that was destroyed.
     */
    public interface ActivityDestroyCallback {
        void onActivityDestroyed(Activity activity);
    }

    /**
     * 获取当前显示的Activity
     *
     * @return BaseActivity
     */
    public static BaseActivity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 当前是否存活
     *
     * @return boolean
     */
    public static boolean isActivityAlive() {
        // A finishing activity counts as not alive even while it is still referenced.
        return (null != currentActivity) && (!currentActivity.isFinishing());
    }

    /**
     * 设置当前显示的BaseActivity
     */
    public static void setCurrentActivity(BaseActivity current) {
        currentActivity = current;
    }
}
