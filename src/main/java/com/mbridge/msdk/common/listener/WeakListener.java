/*
 * Wraps a LoadCallback in a weak reference and forwards onSuccess and onFailure to it while it is
 * still reachable. Once the callback is collected, or if none was given, both calls do nothing. A
 * separate enabled flag can be set and read, and the forwarding never consults it.
 */
package com.mbridge.msdk.common.listener;

import com.mbridge.msdk.out.LoadCallback;

import java.lang.ref.WeakReference;

public final class WeakListener
      implements LoadCallback {
  /**
   * Stays null when the constructor gets a null listener, which makes both forwarding methods
   * no-ops.
   */
  WeakReference<LoadCallback> reference;
  private boolean enabled = false;
  private int counter = 0;
  
  public WeakListener(LoadCallback listen) { if (listen != null)
      this.reference =  new WeakReference<LoadCallback>(listen);  }

  @Override
  public final void onSuccess() {
    if (this.reference != null && this.reference.get() != null)
      this.reference.get().onSuccess(); 
  }

  @Override
  public final void onFailure(String message) {
    if (this.reference != null && this.reference.get() != null)
      this.reference.get().onFailure(message); 
  }
  
  public final void setEnabled(boolean flag) {
    this.enabled = flag;
  }
  
  public final boolean isEnabled() {
    return this.enabled;
  }
}
