/*
 * Holds the options sent with a consent information request, built through a fluent Builder. The
 * builder records an under-age tag, an optional publisher ID and optional debug settings. build()
 * passes the builder to the private constructor, which copies those three values into final
 * fields. Each getter returns its stored value, with null for a publisher ID or debug settings
 * that were never set.
 */
package app.consent.form;

import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;

/** @hide */
public class ConsentRequestParameters {

  private final boolean tagForUnderAge;

  @Nullable private final String publisherId;

  @Nullable private final ConsentDebugSettings debugSettings;
  @Nullable private final String fallbackId;

  private final int consentStatus;

  @Nullable private final String secondaryId;

  /**
   * Only tagForUnderAge, publisherId and debugSettings come from the builder; the other three
   * fields are fixed to null or 0 here.
   */
  private ConsentRequestParameters(Builder builder) {
    this.tagForUnderAge = builder.tagForUnderAge;
    this.secondaryId = null;
    this.consentStatus = 0;
    this.fallbackId = null;

    this.publisherId = builder.publisherId;

    this.debugSettings = builder.debugSettings;
  }

  @Nullable
  public ConsentDebugSettings getDebugSettings() {
    return this.debugSettings;
  }

  public boolean isTagForUnderAge() {
    return this.tagForUnderAge;
  }

  /**
   * Returns the publisher ID, or {@code null} if none was set.
   */
  @Nullable
  public final String getPublisherId() {
    return this.publisherId;
  }

  public static final class Builder {

    /**
     * Defaults to false when setTagForUnderAge is never called.
     */
    private boolean tagForUnderAge;
    @Nullable private String publisherId;
    @Nullable private ConsentDebugSettings debugSettings;
    private int consentStatus = 0;

    /**
     * Constructs a new request for consent information.
     *
     * @return newly constructed consent information request.
     */
    public final ConsentRequestParameters build() {
      // Each call creates a new object from the builder's current values, so one builder can
      // produce several parameter sets.
      return new ConsentRequestParameters(this);
    }

    /**
     * Sets the optional publisher ID.
     *
     * @hide
     */
    @KeepForSdk
    public final Builder setPublisherId(@Nullable String publisherId) {
      this.publisherId = publisherId;
      return this;
    }

    public final Builder setDebugSettings(@Nullable ConsentDebugSettings debugSettings) {
      this.debugSettings = debugSettings;
      return this;
    }

    public final Builder setTagForUnderAge(boolean tagForUnderAge) {
      this.tagForUnderAge = tagForUnderAge;
      return this;
    }
  }
}
