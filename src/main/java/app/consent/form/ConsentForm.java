package app.consent.form;

import android.app.Activity;

import androidx.annotation.Nullable;

/**
 * A {@link ConsentForm} represents a loaded form that is ready to show to the user.
 *
 * @hide
 */
public interface ConsentForm {

  /**
   * Shows this ConsentForm to the user.
   */
  void show(Activity activity, OnConsentFormDismissedListener listener);

  /** Callback for when a {@link ConsentForm} is dismissed.
   *
   * @hide
   */
  public interface OnConsentFormDismissedListener {

    /**
     * The error is null when the form was dismissed without a failure.
     */
    void onConsentFormDismissed(@Nullable FormError formError);
  }
}
