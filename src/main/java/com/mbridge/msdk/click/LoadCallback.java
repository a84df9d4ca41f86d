/*
 * Callback with three untyped hooks: a loaded result, an error with description, and a final
 * state.
 */
package com.mbridge.msdk.click;

public interface LoadCallback {
	void onLoaded(Object result);

	void onError(Object error, String desc);
	
	void onFinished(Object state);
}
