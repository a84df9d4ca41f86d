// Stands in for an SDK internal: the handler of the H5 bridge calls of the video views (the SDK web page talks to them): each call is dropped here.
package com.mbridge.msdk.video.bridge.dispatch;

public class TimeRewardNotifier {
    public void appendSubView(Object message, String url) {
    }

    public void appendViewTo(Object message, String url) {
    }

    public void bringViewToFront(Object message, String url) {
    }

    public void clearAllCache(Object message, String url) {
    }

    public void click(Object message, String url) {
    }

    public void closeWeb(Object message, String url) {
    }

    public void createPlayerView(Object message, String url) {
    }

    public void createView(Object message, String url) {
    }

    public void createWebView(Object message, String url) {
    }

    public void destroyComponent(Object message, String url) {
    }

    public void getAllCache(Object message, String url) {
    }

    public void getAppSetting(Object message, String url) {
    }

    public void getComponentOptions(Object message, String url) {
    }

    public void getCurrentProgress(Object message, String url) {
    }

    public void getCutout(Object message, String url) {
    }

    public void getEncryptPrice(Object message, String url) {
    }

    public void getFileInfo(Object message, String url) {
    }

    public void getRewardSetting(Object message, String url) {
    }

    public void getRewardUnitSetting(Object message, String url) {
    }

    public void getSdkInfo(Object message, String url) {
    }

    public void handleH5Exception(Object message, String url) {
    }

    public void handleNativeObject(Object message, String url) {
    }

    public void hideAlertView(Object message, String url) {
    }

    public void hideView(Object message, String url) {
    }

    public void increaseOfferFrequency(Object message, String url) {
    }

    public void init(Object message, String url) {
    }

    public void insertViewAbove(Object message, String url) {
    }

    public void insertViewBelow(Object message, String url) {
    }

    public void loadAds(Object message, String url) {
    }

    public void loadingResourceStatus(Object message, String url) {
    }

    public void notifyCloseButton(Object message, String url) {
    }

    public void notifyReady(Object message, String url) {
    }

    public void notifySystemResume(Object message, String url) {
    }

    public void notifyType(Object message, String url) {
    }

    public void onJsBridgeConnected(Object message, String url) {
    }

    public void openUrl(Object message, String url) {
    }

    public void playVideoFinishOperate(Object message, String url) {
    }

    public void playerMute(Object message, String url) {
    }

    public void playerPause(Object message, String url) {
    }

    public void playerPlay(Object message, String url) {
    }

    public void playerResume(Object message, String url) {
    }

    public void playerSeekTo(Object message, String url) {
    }

    public void playerSetRenderType(Object message, String url) {
    }

    public void playerSetSource(Object message, String url) {
    }

    public void playerStop(Object message, String url) {
    }

    public void playerUnmute(Object message, String url) {
    }

    public void preloadSubPlayTemplateView(Object message, String url) {
    }

    public void progressOperate(Object message, String url) {
    }

    public void reactDeveloper(Object message, String url) {
    }

    public void removeCacheItem(Object message, String url) {
    }

    public void removeFromSuperView(Object message, String url) {
    }

    public void reportImpression(Object message, String url) {
    }

    public void reportUrls(Object message, String url) {
    }

    public void sendImpressions(Object message, String url) {
    }

    public void setCacheItem(Object message, String url) {
    }

    public void setScaleFitXY(Object message, String url) {
    }

    public void setViewAlpha(Object message, String url) {
    }

    public void setViewBackgroundColor(Object message, String url) {
    }

    public void setViewScale(Object message, String url) {
    }

    public void showAlertView(Object message, String url) {
    }

    public void showVideoClickView(Object message, String url) {
    }

    public void showVideoLocation(Object message, String url) {
    }

    public void showView(Object message, String url) {
    }

    public void soundOperate(Object message, String url) {
    }

    public void statistics(Object message, String url) {
    }

    public void toggleCloseButton(Object message, String url) {
    }

    public void triggerCloseButton(Object message, String url) {
    }

    public void videoOperate(Object message, String url) {
    }

    public void webViewGoBack(Object message, String url) {
    }

    public void webViewGoForward(Object message, String url) {
    }

    public void webViewLoad(Object message, String url) {
    }

    public void webViewReload(Object message, String url) {
    }
}
