package app.consent.form;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Error code and message for the stages of a consent form's lifecycle.
 *
 * @hide
 */
public class FormError {

  /**
   * Consent form error code.
   */
  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
          // Codes start at 1; no code is defined as 0.
          ErrorCode.CODE_UNKNOWN,
          ErrorCode.CODE_INTERNAL,
          ErrorCode.CODE_FORM_UNAVAILABLE,
          ErrorCode.CODE_TIMEOUT
  })
  public @interface ErrorCode {

    /**
     * An unknown error occurred.
     */
    int CODE_UNKNOWN = 1;

    /**
     * An internal error occurred.
     */
    int CODE_INTERNAL = 2;

    /**
     * Consent form is not available.
     */
    int CODE_FORM_UNAVAILABLE = 3;

    /**
     * A timeout occurred.
     */
    int CODE_TIMEOUT = 4;
  }

  private final int code;
  private final String message;

  /**
   * @hide
   */
  public FormError(@ErrorCode int errorCode, String message) {
    // The code is stored as given; values outside ErrorCode are not rejected.
    this.code = errorCode;
    this.message = message;
  }

  /**
   * Gets the code that represents the error.
   */
  public int getCode() {
    return code;
  }

  /**
   * Gets the message that describes the error.
   */
  public String getMessage() {
    return message;
  }
}
