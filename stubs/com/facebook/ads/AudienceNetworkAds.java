// Plain stand-in for the Audience Network SDK's AudienceNetworkAds (the SDK is not served):
// initialize() succeeds on the main looper and from then on isInitialized answers true.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static volatile boolean initialized;

    public interface InitListener {
        void onInitialized(InitResult result);
    }

    public static class InitResult {
        private final String message;

        InitResult(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class InitSettingsBuilder {
        private InitListener listener;

        InitSettingsBuilder() {
        }

        public InitSettingsBuilder withInitListener(InitListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Always reports success after one main-looper turn, unlike the SDK, which can fail and
         * whose InitResult also has isSuccess.
         */
        public void initialize() {
            final InitListener l = listener;
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    initialized = true;
                    if (l != null) {
                        l.onInitialized(new InitResult("Initialized"));
                    }
                }
            });
        }
    }

    public static boolean isInitialized(Context context) {
        return initialized;
    }

    public static InitSettingsBuilder buildInitSettings(Context context) {
        return new InitSettingsBuilder();
    }
}
