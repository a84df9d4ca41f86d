// Stands in for an SDK internal: an internal of the SDK that this tree does not hold; only the members its callers here use.
package com.mbridge.msdk.video.module;

public class MBridgeVideoView {
    public void soundOperate(int a0, int a1) {
        
    }

    public Object getVideoSkipTime() {
        return null;
    }

    public void videoOperate(int a0) {
        
    }

    public void dismissAllAlert() {
        
    }

    public void setVisibility(int a0) {
        
    }

    public void closeVideoOperate(int a0, int a1) {
        
    }

    public void showAlertView() {
        
    }

    public void alertWebViewShowed() {
        
    }

    public void progressOperate(int a0, int a1) {
        
    }

    public Object getUnitId() {
        return null;
    }
}
