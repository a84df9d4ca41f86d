/*
 * Collects debug options for consent requests and freezes them into an immutable object. Builder
 * gathers test device IDs, a debug geography and a force flag. build() folds the IDs and the flag
 * into one debugDevice boolean, while the geography passes through unchanged. The DebugGeography
 * constants define the values setDebugGeography is meant to receive.
 */
package app.consent.form;

import android.content.Context;

import androidx.annotation.IntDef;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.internal.consent_sdk.zzbz;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Debug settings for consent requests.
 *
 * @hide
 */
@SuppressWarnings("WeakerAccess")
public class ConsentDebugSettings {

  private final boolean debugDevice;
  private final int debugGeography;

  /**
   * Takes the already computed debug flag as its own argument and copies only the geography from
   * the builder, so later builder changes do not reach this object.
   */
  private ConsentDebugSettings(boolean debugDevice, Builder builder) {
    this.debugDevice = debugDevice;
    this.debugGeography = builder.debugGeography;
  }

  public int getDebugGeography() {
    return debugGeography;
  }

  public boolean isDebugDevice() {
    return debugDevice;
  }

  public static class Builder {

    private final Context appContext;
    private final List<String> testDeviceIds = new ArrayList<>();
    /**
     * Starts at 0, which equals GEOGRAPHY_DISABLED.
     */
    private int debugGeography = 0;
    private boolean forceDebugDevice;

    public Builder(Context context) {
      // Keeps the application context rather than the passed one, so the builder does not hold on
      // to an activity.
      this.appContext = context.getApplicationContext();
    }

    public Builder addTestDeviceId(String hashedId) {
      this.testDeviceIds.add(hashedId);
      return this;
    }

    public ConsentDebugSettings build() {
      Collection<String> deviceIds = this.testDeviceIds;
      // True if any one of three checks passes: zzbz.zza() called with no argument, the added IDs
      // containing the value zzbz.zza returns for the app context, or the force flag. Duplicate
      // IDs change nothing, since only containment is tested.
      boolean debugDevice =
              zzbz.zza()
                      || deviceIds.contains(zzbz.zza(this.appContext))
                      || this.forceDebugDevice;
      return new ConsentDebugSettings(debugDevice, this);
    }

    /** Set the debug location to a region. */
    public Builder setDebugGeography(int debugGeography) {
      this.debugGeography = debugGeography;
      return this;
    }

    /** @hide */
    @KeepForSdk
    public Builder setForceDebugDevice(boolean forceDebugDevice) {
      this.forceDebugDevice = forceDebugDevice;
      return this;
    }

  }

  @Retention(RetentionPolicy.SOURCE)
  @IntDef({
          DebugGeography.GEOGRAPHY_DISABLED,
          DebugGeography.GEOGRAPHY_EEA,
          DebugGeography.GEOGRAPHY_NOT_EEA
  })
  public @interface DebugGeography {
    int GEOGRAPHY_DISABLED = 0;
    int GEOGRAPHY_EEA = 1;
    int GEOGRAPHY_NOT_EEA = 2;
  }

}
