/*
 * Applies the language saved in PrefsStore, "en" by default, to the app. wrapContext builds a
 * context with that locale, recreateIfLanguageChanged rebuilds an activity created under another
 * language, and switchLanguage saves a new choice and restarts the task. wrapContext,
 * recreateIfLanguageChanged and applyLayoutDirection do nothing below API 17.
 */
package com.fast.vpn.base.locale;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.TextUtils;

import com.fast.vpn.base.data.PrefsStore;

import java.util.Locale;

public class LocaleUtils {

    /**
     * 如果当前语言发生变化，重新创建Activity。
     */
    public static void recreateIfLanguageChanged(final Activity activity, String activityDesiredLanguage) {
        if (!isJellyBeanMr1OrLater()) {
            return;
        }

        // The activity passes the language it was built with, and a mismatch with the saved value
        // means it was created under another language.
        if (!isCurrentLanguage(activityDesiredLanguage)) {
            // 在下一次消息循环中重建Activity。
            final Handler newTaskHandler = new Handler();
            newTaskHandler.post(new Runnable() {
                @Override
                public void run() {
                    activity.recreate();
                }
            });
        }
    }

    public static Context wrapContext(Context baseContext) {
        if (!isJellyBeanMr1OrLater()) {
            return baseContext;
        }
        String desiredLanguage = getSavedLanguage();

        Locale newLocale = new Locale(desiredLanguage);
        // new Locale("zh-TW") would treat the whole string as a language code, so the Chinese
        // codes are replaced with region locales.
        if (LanguageCodes.TRADITIONAL_CHINESE.equals(desiredLanguage)) {
            newLocale = Locale.TAIWAN;
        }
        if (LanguageCodes.SIMPLIFIED_CHINESE.equals(desiredLanguage)) {
            newLocale = Locale.CHINA;
        }

        Configuration config = baseContext.getResources().getConfiguration();
        config.setLocale(newLocale);
        // Layout direction follows the locale, so "ar" and "fa" switch the layout to
        // right-to-left.
        config.setLayoutDirection(config.locale);
        // Setting the JVM default, and on API 24+ the LocaleList default, makes locale-sensitive
        // formatting follow the chosen language too.
        Locale.setDefault(newLocale);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            LocaleList localeList = new LocaleList(newLocale);
            LocaleList.setDefault(localeList);
        }

        return baseContext.createConfigurationContext(config);
    }


    public static String getSavedLanguage() {
        String savedLanguage = PrefsStore.getString(
                LanguageCodes.SAVE_LANGUAGE_KEY,
                getDefaultLanguage());
        return savedLanguage;
    }

    public static Locale getSavedLocale() {
        String language = PrefsStore.getString(
                LanguageCodes.SAVE_LANGUAGE_KEY,
                getDefaultLanguage());

        Locale locale = null;

        // An empty saved value falls back to the system locale.
        if(TextUtils.isEmpty(language)){
            locale = Resources.getSystem().getConfiguration().locale;
        } else if (LanguageCodes.TRADITIONAL_CHINESE.equals(language)) {
            locale = Locale.TAIWAN;
        } else if(LanguageCodes.SIMPLIFIED_CHINESE.equals(language)) {
            locale = Locale.CHINA;
        } else {
            locale = new Locale(language);
        }
        return locale;
    }

    private static boolean isCurrentLanguage(String language) {
        return TextUtils.equals(language, getSavedLanguage());
    }

    public static Resources getLocalizedResources(Context context) {
        Resources resources = context.getResources();
        // The configuration is copied, but updateConfiguration then changes the context's own
        // Resources object, which is the one returned.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.locale = getSavedLocale();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    @TargetApi(17)
    public static void applyLayoutDirection(Activity activity) {
        if (!isJellyBeanMr1OrLater()) {
            return;
        }

        int layoutDirection = activity.getResources().getConfiguration().getLayoutDirection();

        if (layoutDirection != activity.getWindow().getDecorView().getLayoutDirection()) {
            activity.getWindow().getDecorView().setLayoutDirection(layoutDirection);
        }
    }

    public static void switchLanguage(Activity currentActivity,
                                      String newLangaugeKey,
                                      Intent intentForRestart) {
        // An empty key means the default, "en"; a key equal to the saved language does nothing, so
        // no restart happens.
        if (TextUtils.isEmpty(newLangaugeKey)) {
            newLangaugeKey = getDefaultLanguage();
        }
        if (!isCurrentLanguage(newLangaugeKey)) {

            // Saved before the intent starts so the restarted activities read the new language;
            // the flags clear the existing task, so no activity keeps the old locale.
            saveLanguage(newLangaugeKey);
            intentForRestart.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            currentActivity.startActivity(intentForRestart);
        }
    }

    private static void saveLanguage(String language) {
        PrefsStore.putString(LanguageCodes.SAVE_LANGUAGE_KEY, language);
    }


    private static String getDefaultLanguage() {
        return "en";
    }
}
