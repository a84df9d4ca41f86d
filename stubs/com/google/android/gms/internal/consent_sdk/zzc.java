// Plain stand-in for the User Messaging Platform's internal entry (Play services are not
// served): one instance per application context. Consent is not required: an update answers
// success on the main looper and sets the status to NOT_REQUIRED (UNKNOWN before the first
// update and after reset); no form exists, so loading one answers the failure listener with
// CODE_FORM_UNAVAILABLE.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.consent.form.ConsentInformation;
import app.consent.form.ConsentRequestParameters;
import app.consent.form.FormError;
import app.consent.form.UserMessagingPlatform;

import java.util.Map;
import java.util.WeakHashMap;

public final class zzc {
    private static final Map<Context, zzc> INSTANCES = new WeakHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Information information = new Information();
    private final FormLoader formLoader = new FormLoader();

    private zzc() {
    }

    public static zzc zza(Context context) {
        Context app = context.getApplicationContext();
        Context key = app != null ? app : context;
        synchronized (INSTANCES) {
            zzc instance = INSTANCES.get(key);
            if (instance == null) {
                instance = new zzc();
                INSTANCES.put(key, instance);
            }
            return instance;
        }
    }

    public ConsentInformation zza() {
        return information;
    }

    public FormLoader zzb() {
        return formLoader;
    }

    private final class Information implements ConsentInformation {
        private volatile int status = ConsentStatus.STATUS_UNKNOWN;

        /**
         * The activity and request parameters are ignored and the failure listener is never
         * called, so an update always ends in NOT_REQUIRED. In the User Messaging Platform, debug
         * settings in the parameters, such as a test geography, can make consent required, and a
         * failed request calls the failure listener.
         */
        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                final OnConsentInfoUpdateSuccessListener successListener,
                OnConsentInfoUpdateFailureListener failureListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    status = ConsentStatus.STATUS_NOT_REQUIRED;
                    if (successListener != null) {
                        successListener.onConsentInfoUpdateSuccess();
                    }
                }
            });
        }

        @Override
        public boolean isConsentFormAvailable() {
            return false;
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public int getConsentType() {
            return ConsentTypeCode.TYPE_UNKNOWN;
        }

        @Override
        public void reset() {
            status = ConsentStatus.STATUS_UNKNOWN;
        }
    }

    public final class FormLoader {
        private FormLoader() {
        }

        public void zza(UserMessagingPlatform.OnConsentFormLoadSuccessListener successListener,
                final UserMessagingPlatform.OnConsentFormLoadFailureListener failureListener) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (failureListener != null) {
                        failureListener.onConsentFormLoadFailure(new FormError(
                                FormError.ErrorCode.CODE_FORM_UNAVAILABLE, "form unavailable"));
                    }
                }
            });
        }
    }
}
