package app.consent.form;

import android.content.Context;

import com.google.android.gms.internal.consent_sdk.zzc;

/**
 * Entry point for {@link ConsentInformation} and loading of {@link ConsentForm consent forms}.
 *
 * @hide
 */
public final class UserMessagingPlatform {

  private UserMessagingPlatform() {}

  /** Callback for when a {@link ConsentForm} is loaded. */
  public interface OnConsentFormLoadSuccessListener {

    void onConsentFormLoadSuccess(ConsentForm consentForm);
  }

  /** Callback for when an error occurs loading a ConsentForm. */
  public interface OnConsentFormLoadFailureListener {

    void onConsentFormLoadFailure(FormError formError);
  }

  /**
   * Loads a consent form.
   */
  public static void loadConsentForm(
          Context context,
          OnConsentFormLoadSuccessListener loadSuccessListener,
          OnConsentFormLoadFailureListener loadFailureListener) {
    // Every call goes through the per-context instance, and the result arrives only through the
    // two listeners.
    zzc.zza(context).zzb().zza(loadSuccessListener, loadFailureListener);
  }

  public static ConsentInformation getConsentInformation(Context context) {
    // Each call returns the information object from the same per-context lookup.
    return zzc.zza(context).zza();
  }
}
