// Stands in for an SDK internal: the sender of player events to the SDK web page: each event is dropped here.
package com.mbridge.msdk.video.bridge.dispatch;

public class DispatchJsCommon {
    public void sendCloseEvent(Object object, String message) {
    }

    public void sendEndCardEvent(Object object, String message) {
    }

    public void sendErrorEvent(Object object, String message) {
    }

    public void sendPauseEvent(Object object, String message) {
    }

    public void sendPlayEvent(Object object, String message) {
    }

    public void sendProgressEvent(Object object, String message) {
    }

    public void sendResumeEvent(Object object, String message) {
    }

    public void sendRewardEvent(Object object, String message) {
    }
}
