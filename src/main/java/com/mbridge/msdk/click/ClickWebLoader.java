/*
 * Loads a click URL, or given HTML, in a new hidden WebView on the main thread and follows each
 * redirect itself, asking the UrlOverrideListener at every page start and every redirect whether
 * the current URL ends the chain. Two main-looper timers limit the wait. One runs from each page
 * start that does not end the chain, and the other from a page reaching progress 100 with no
 * redirect yet. The first of a listener override, a timer or a load error cancels both timers and
 * reports currentUrl through onLoadFinished. These end paths share currentUrl, overridden and the
 * timers with the WebView callbacks and are serialized by locking the TAG constant.
 */
package com.mbridge.msdk.click;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mbridge.msdk.SdkConfig;
import com.mbridge.msdk.core.runtime.SdkContext;
import com.mbridge.msdk.foundation.same.report.EventReporter;
import com.mbridge.msdk.foundation.tools.DebugLogger;
import com.mbridge.msdk.request.SdkSettings;
import com.mbridge.msdk.request.UnitCache;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

@SuppressWarnings("SetJavaScriptEnabled")
public class ClickWebLoader {


    /**
     * Replaced by setupWebView on each load and destroyed when that load ends.
     */
    private WebView webView;
    /**
     * Latest URL the view started or was redirected to; this is the value handed to
     * onLoadFinished.
     */
    private String currentUrl;
    private UrlOverrideListener urlListener;
    public static long startTime;
    /**
     * Set when the listener accepts a URL or a load error occurs; after that, any further page
     * start or redirect on the view ends the load again instead of continuing.
     */
    private boolean overridden;
    /**
     * The defaults are replaced in the constructor by one config value for both, and loadPage sets
     * both to 2000 for HTML loads.
     */
    private int timeoutMs = 15000, redirectTimeoutMs = 3000;
    private boolean timedOut = false;
    /**
     * Set true when onPageStarted runs a second time on the same view, as happens after a
     * redirect.
     */
    boolean reloaded;

    private boolean useReferer;
    /**
     * True from a redirect until the next page start, so a progress of 100 reached in between does
     * not arm firstTimeoutTask.
     */
    boolean redirecting;
    private Handler handler;
    /**
     * While non-empty, loadPage loads this HTML instead of fetching the URL; it stays set after
     * loadWithHtml, so a later load call on this instance also takes the HTML path.
     */
    private String htmlContent;

    /**
     * Values for loadState, which records why the load ended.
     */
    static final int TIMEOUT_ERROR = 1, PAGE_ERROR = 2, NONE_ERROR = 0;
    private int loadState;
    private String pageUrl;

    /**
     * Armed for redirectTimeoutMs when a page reaches progress 100 before any redirect, so a
     * landing page that never moves on ends as TIMEOUT_ERROR.
     */
    private final Runnable firstTimeoutTask = new Runnable() {//页面加载完成后在限定时间内没有发生跳转时触发

        @Override
        public void run() {
            timedOut = true;
            loadState = TIMEOUT_ERROR;
            final String tag = TAG;
            // TAG is a static string constant, so every loader instance locks the same object and
            // end paths are serialized across instances too.
            synchronized (tag) {
                try {
                    cancelPendingTasks();//清除定时回调任务
                    // The view is destroyed before the listener hears the result.
                    webView.destroy();
                    if (urlListener != null) {
                        urlListener.onLoadFinished(currentUrl, timedOut, pageUrl);
                    }
                } catch (Exception e) {
                    DebugLogger.logVerbose(TAG, e.getMessage());
                } catch (Throwable e) {
                    DebugLogger.logVerbose(TAG, e.getMessage());
                }
            }

        }
    };


    /**
     * Armed for timeoutMs at each page start that the listener does not override, so a page that
     * is slow to load ends as PAGE_ERROR with timedOut true.
     */
    private final Runnable secondTimeoutTask = new Runnable() {

        @Override
        public void run() {

            timedOut = true;
            loadState = PAGE_ERROR;
            final String tag = TAG;
            synchronized (tag) {
                try {
                    cancelPendingTasks();
                    webView.destroy();
                    if (urlListener != null) {
                        urlListener.onLoadFinished(currentUrl, timedOut, pageUrl);
                    }
                } catch (Exception e) {
                    DebugLogger.logVerbose(TAG, e.getMessage());
                } catch (Throwable e) {
                    DebugLogger.logVerbose(TAG, e.getMessage());
                }
            }


        }
    };
    private static final String TAG = "OooOO0";
    private SdkSettings config;

    /**
     * Uses the settings for the current app id, falling back to a default config when none is
     * cached.
     */
    public ClickWebLoader() {
        config = UnitCache.getInstance().getConfig(SdkContext.getInstance().getAppId());
        if (config == null) {
            config = UnitCache.getInstance().createDefaultConfig();
        }
        handler = new Handler(Looper.getMainLooper());
        // When set, every load and redirect sends the view's current URL as Referer.
        useReferer = config.getReportUrlEnabled();
        // Both timers get the same configured value, narrowed from long to int.
        timeoutMs = (int) config.getTimeCheckTimeoutMillis();
        redirectTimeoutMs = (int) config.getTimeCheckTimeoutMillis();
    }

    /**
     * A new WebView is built for every load, with JavaScript on, no cache and no automatic image
     * loading; the previous load's view is destroyed.
     */
    private void setupWebView(final Context context, final String nexusPath, final String canvasNexusPath) {
        if (webView != null) {
            webView.destroy();
        }
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setLoadsImagesAutomatically(false);

        // 设置主要的可视客户端功能
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // An empty vibration pattern cancels any vibration the page started; it is
                    // sent again on page finish and at progress 100.
                    view.loadUrl("javascript:window.navigator.vibrate([]);");
                    // A page start after the load was already ended only reports again, with
                    // NONE_ERROR, rather than arming a new timer.
                    if (overridden) {
                        loadState = NONE_ERROR;
                        final String tag = TAG;
                        synchronized (tag) {
                            try {
                                cancelPendingTasks();
                                view.destroy();
                                if (urlListener != null) {
                                    urlListener.onLoadFinished(currentUrl, timedOut, pageUrl);
                                }
                            } catch (Exception e) {
                                DebugLogger.logVerbose(TAG, e.getMessage());
                            } catch (Throwable e) {
                                DebugLogger.logVerbose(TAG, e.getMessage());
                            }
                        }
                        return;
                    }

                    redirecting = false;
                    // The tag marks the first page start of this view, and each load gets a new
                    // view.
                    if (view.getTag() == null) {
                        view.setTag("has_first_started");
                    } else {
                        reloaded = true;//不是首次进入 onPageStarted
                    }

                    synchronized (TAG) {
                        currentUrl = url;
                        // The listener can stop the chain at page start, for example on the final
                        // target URL, which ends the load at once.
                        if (urlListener != null && urlListener.shouldOverridePageStart(url)) {
                            overridden = true;
                            final String tag = TAG;
                            synchronized (tag) {
                                try {
                                    cancelPendingTasks();
                                    view.destroy();
                                    if (urlListener != null) {
                                        urlListener.onLoadFinished(currentUrl, timedOut, pageUrl);
                                    }
                                } catch (Exception e) {
                                    DebugLogger.logVerbose(TAG, e.getMessage());
                                } catch (Throwable e) {
                                    DebugLogger.logVerbose(TAG, e.getMessage());
                                }
                            }
                        } else {
                            // Restarting the timer means timeoutMs counts from the latest page
                            // start, so a long redirect chain only times out if one hop stalls.
                            cancelSecondTimeout();
                            handler.postDelayed(secondTimeoutTask, timeoutMs);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try{
                    view.loadUrl("javascript:window.navigator.vibrate([]);");
                }catch(Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                synchronized (TAG) {
                    redirecting = true;
                    // A redirect proves the page moved on, so the no-redirect timer is dropped.
                    cancelFirstTimeout();
                    if (overridden) {
                        cancelSecondTimeout();
                        final String tag = TAG;
                        synchronized (tag) {
                            try {
                                cancelPendingTasks();
                                view.destroy();
                                if (urlListener != null) {
                                    urlListener.onLoadFinished(currentUrl, timedOut, pageUrl);
                                }
                            } catch (Exception e) {
                                DebugLogger.logVerbose(TAG, e.getMessage());
                            } catch (Throwable e) {
                                DebugLogger.logVerbose(TAG, e.getMessage());
                            }
                        }
                        return true;
                    }
                    // Recorded before asking the listener, so an accepted URL is the one reported.
                    currentUrl = url;

                    if (urlListener != null && urlListener.shouldOverrideUrl(url)) {
                        overridden = true;
                        cancelSecondTimeout();
                        final String tag = TAG;
                        synchronized (tag) {
                            try {
                                cancelPendingTasks();
                                view.destroy();
                                if (urlListener != null) {
                                    urlListener.onLoadFinished(currentUrl, timedOut, pageUrl);
                                }
                            } catch (Exception e) {
                                DebugLogger.logVerbose(TAG, e.getMessage());
                            } catch (Throwable e) {
                                DebugLogger.logVerbose(TAG, e.getMessage());
                            }
                        }
                        return true;
                    }
                }

                // The Referer is the page being left, read before the new load starts.
                if (useReferer) {
                    Map<String, String> headers = new HashMap<String, String>();
                    if (webView.getUrl() != null) {
                        headers.put("Referer", webView.getUrl());
                    }
                    webView.loadUrl(url, headers);
                } else {
                    webView.loadUrl(url);
                }
                // 已自行加载该链接，返回 true
                return true;

            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                // Marking the load overridden makes any later page start or redirect from this
                // view report again instead of continuing.
                synchronized (TAG) {
                    overridden = true;
                    cancelPendingTasks();
                    final String tag = TAG;
                    synchronized (tag) {
                        try {
                            cancelPendingTasks();
                            if (urlListener != null) {
                                // The listener gets onLoadFinished first, then onReceivedError2
                                // with the view's URL, and only then is the view destroyed.
                                urlListener.onLoadFinished(currentUrl, timedOut, pageUrl);
                            }
                        } catch (Exception e) {
                            DebugLogger.logVerbose(TAG, e.getMessage());
                        } catch (Throwable e) {
                            DebugLogger.logVerbose(TAG, e.getMessage());
                        }
                    }
                }
                if (urlListener != null) {
                    urlListener.onReceivedError2(errorCode, view.getUrl(), description, pageUrl);
                }
                view.destroy();
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // The request is cancelled only when SdkConfig.cancelOnSslError is set, and the
                // error is reported with the view's URL only when both path strings are non-empty.
                try {
                    if (SdkConfig.cancelOnSslError && handler != null) {
                        handler.cancel();
                    }
                    if (!TextUtils.isEmpty(canvasNexusPath) && !TextUtils.isEmpty(nexusPath)) {
                        new EventReporter(context).reportSslError(nexusPath, canvasNexusPath, view.getUrl());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                try {
                    // Only full progress acts; intermediate values are ignored.
                    if (newProgress == 100) {
                        view.loadUrl("javascript:window.navigator.vibrate([]);");
                        if (!overridden && !redirecting) {//页面加载完成且尚未跳转，开始计时
                            cancelFirstTimeout();
                            // Re-armed at each completion, so the wait is measured from the latest
                            // page that finished without redirecting.
                            handler.postDelayed(firstTimeoutTask, redirectTimeoutMs);
                        }
                        if (urlListener != null) {
                            // The boolean returned by onPageLoadComplete is not used.
                            urlListener.onPageLoadComplete(view.getUrl());
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Returning true suppresses the dialog; the JsResult is left unanswered, and the same
            // holds for confirm and prompt.
            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                // 处理js中的alert
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       JsResult result) {
                // 处理js中的confirm
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message,
                                      String defaultValue, JsPromptResult result) {
                // 处理js中的prompt
                return true;
            }

        };
        webView.setWebChromeClient(wvcc);
    }


    /**
     * WebView must be created and driven on the main thread, so calls from other threads are
     * posted to the main looper; the posted task reads currentUrl when it runs, not when it was
     * posted.
     */
    private void loadOnUiThread(final String adnexusPath, final String canvasNexusPath, final Context context) {
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadPage(adnexusPath, canvasNexusPath, context, currentUrl);
                }
            });
        } else {
            loadPage(adnexusPath, canvasNexusPath, context, currentUrl);
        }
    }

    /**
     * Any failure here, including WebView construction, is reported only through onReceivedError2
     * with code 0; onLoadFinished is not called on this path.
     */
    private void loadPage(final String adnexusPath, final String canvasNexusPath, final Context context, final String url) {
        try {
            setupWebView(context, adnexusPath, canvasNexusPath);
            if (TextUtils.isEmpty(htmlContent)) {
                if (useReferer) {
                    Map<String, String> headers = new HashMap<String, String>();
                    if (webView.getUrl() != null) {
                        headers.put("Referer", webView.getUrl());
                    }
                    webView.loadUrl(url, headers);
                } else {
                    webView.loadUrl(url);
                }

            } else {
                webView.getSettings().setDefaultTextEncodingName("utf-8");
                // HTML loads shorten both timers to 2000 ms, and the shorter values stay for later
                // loads on this instance.
                redirectTimeoutMs = 2000;
                timeoutMs = 2000;
                DebugLogger.logInfo(TAG, htmlContent);
                // The click URL serves as base and history URL, so relative links and the first
                // page start resolve against it.
                webView.loadDataWithBaseURL(url, htmlContent, "*/*", "utf-8", url);
            }
        } catch (Throwable e) {
            try {
                if (urlListener != null) {
                    urlListener.onReceivedError2(0, currentUrl, e.getMessage(), pageUrl);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Both timers go together so no stale task can end a later load.
     */
    private void cancelPendingTasks() {
        cancelFirstTimeout();
        cancelSecondTimeout();
    }

    private void cancelSecondTimeout() {

        handler.removeCallbacks(secondTimeoutTask);

    }

    private void cancelFirstTimeout() {
        handler.removeCallbacks(firstTimeoutTask);
    }

    /**
     * A null listener fails at once with NullPointerException; the listener must exist before any
     * WebView callback runs.
     */
    public final void load(final String adnexusPath, final String canvasNexusPath, final Context context, final String url, UrlOverrideListener urlListener) {
        Objects.requireNonNull(urlListener, "OverrideUrlLoadingListener can not be null");
        currentUrl = url;
        this.urlListener = urlListener;
        loadOnUiThread(adnexusPath, canvasNexusPath, context);
    }


    public final void loadWithHtml(final String adnexusPath, final String canvasNexusPath, final Context context, final String url, String html, UrlOverrideListener urlListener) {
        Objects.requireNonNull(urlListener, "OverrideUrlLoadingListener can not be null");
        htmlContent = html;
        this.currentUrl = url;
        this.urlListener = urlListener;
        loadOnUiThread(adnexusPath, canvasNexusPath, context);
    }


    /**
     * onLoadFinished can be called more than once per loader: once a load was overridden, the page
     * start of a later load reports again.
     */
    interface UrlOverrideListener {

        /**
         * Returning true stops at this redirect target and ends the load with it as currentUrl.
         */
        boolean shouldOverrideUrl(String url);

        boolean onPageLoadComplete(String pageUrl);

        /**
         * billUrl is currentUrl at the end; timedOut is true only after one of the two timers
         * fired.
         */
        void onLoadFinished(String billUrl, boolean timedOut, String pageUrl);

        void onReceivedError2(int errorCode, String failingUrl, String description, String pageUrl);

        boolean shouldOverridePageStart(String url);
    }

}
