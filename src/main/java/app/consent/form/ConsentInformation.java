package app.consent.form;

import android.app.Activity;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Information about user consent.
 *
 * @hide
 */
public interface ConsentInformation {

  /** Status of whether user consent is required. */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
          // Zero is unknown, so an unset int reads as unknown.
          ConsentStatus.STATUS_UNKNOWN,
          ConsentStatus.STATUS_REQUIRED,
          ConsentStatus.STATUS_NOT_REQUIRED,
          ConsentStatus.STATUS_OBTAINED
  })
  public @interface ConsentStatus {

    /** Consent status is unknown. */
    int STATUS_UNKNOWN = 0;
    /** User consent is required. */
    int STATUS_REQUIRED = 1;
    /** User consent is not required. */
    int STATUS_NOT_REQUIRED = 2;
    /** User consent has been gathered. */
    int STATUS_OBTAINED = 3;
  }

  /** Type of consent to gather from the user. */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
          // Zero is unknown, which matches the default of an unset int.
          ConsentTypeCode.TYPE_UNKNOWN,
          ConsentTypeCode.TYPE_SPECIAL,
          ConsentTypeCode.TYPE_GENERAL
  })
  public @interface ConsentTypeCode {

    /** Consent type is unknown. */
    int TYPE_UNKNOWN = 0;
    /** Special consent type. */
    int TYPE_SPECIAL = 1;
    /** General consent type. */
    int TYPE_GENERAL = 2;
  }

  /** Listener for consent info update success. */
  public interface OnConsentInfoUpdateSuccessListener {

    /**
     * Called when consent info has been successfully requested or refreshed.
     */
    void onConsentInfoUpdateSuccess();
  }

  /** Listener for consent info update failures. */
  public interface OnConsentInfoUpdateFailureListener {

    /**
     * Called when consent info could not be requested or refreshed.
     */
    void onConsentInfoUpdateFailure(FormError formError);
  }

  /**
   * Requests information about the user's consent.
   */
  void requestConsentInfoUpdate(
          Activity activity,
          ConsentRequestParameters params,
          OnConsentInfoUpdateSuccessListener successListener,
          OnConsentInfoUpdateFailureListener failureListener);

  /**
   * Returns {@code true} if a {@link ConsentForm} is available to load.
   */
  boolean isConsentFormAvailable();

  /**
   * Returns the user consent status.
   */
  @ConsentStatus
  int getConsentStatus();

  /**
   * Returns the type of user consent that should be obtained.
   */
  @ConsentTypeCode
  int getConsentType();

  /** Resets the consent information. */
  void reset();

}
