// Stands in for an SDK internal: the reward video's player view (its UI and playback come with the SDK's ads).
// Plain: the operations the event listeners ask for change nothing; it plays no video, so it has no unit and no
// skip delay.
package com.mbridge.msdk.video.module;

public class MBridgeVideoView {
    /** The playback position that the view sends with its progress event. */
    public static class ProgressInfo {
        public int progress;
        public int duration;
        public boolean finished;
    }

    public interface VideoViewListener {
    }

    public String getUnitId() {
        return null;
    }

    public int getVideoSkipTime() {
        return 0;
    }

    public void soundOperate(int mute, int soundViewVisibility) {
    }

    public void videoOperate(int action) {
    }

    public void dismissAllAlert() {
    }

    public void setVisibility(int visibility) {
    }

    public void closeVideoOperate(int close, int closeViewVisibility) {
    }

    public void showAlertView() {
    }

    public void alertWebViewShowed() {
    }

    public void progressOperate(int progress, int progressViewVisibility) {
    }
}
