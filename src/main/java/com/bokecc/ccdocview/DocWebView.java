/*
 * Hosts a page in a WebView and drives it through JavaScript. setDocBackground loads the display
 * page, JsBridge receives its load and error callbacks, and page-change data is pushed in with
 * pageChange calls. A handler watches each page change with a five-second timer and re-sends the
 * same data up to two more times before reporting a timeout. History that arrives before the page
 * reports dpLoadComplete is parked in historyData and replayed once MSG_LOAD_DONE is handled.
 * Callers follow progress through the status, page-change and completion listeners, and
 * isLoadComplete combines the loaded flag with pageChangeComplete.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bokecc.ccdocview.listener.DocTriggerListener;
import com.bokecc.ccdocview.listener.WaitingDataListener;
import com.bokecc.common.utils.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * WebView for document content
 */

public class DocWebView extends WebView {

    private static final String TAG = "DocWebView";

    /**
     * All listeners are optional; every call site checks for null before invoking one.
     */
    private StatusListener statusListener;
    private PageChangeListener pageChangeListener;
    private OnDpCompleteListener dpCompleteListener;
    private DocTriggerListener docTriggerListener;
    private WaitingDataListener waitingDataListener;
    private ScrollListener scrollListener;

    /**
     * Set only when MSG_LOAD_DONE is handled and never reset in this class, so after the first
     * load setDocHistory replays history immediately.
     */
    private boolean loaded;
    /**
     * Number of timer expirations for the current page change; reset to 0 by setPPTBackground, by
     * the shared success path and when waiting data exists.
     */
    private int loadRetryCount;
    /**
     * History held back until the page load finishes; cleared after it is replayed.
     */
    private JSONObject historyData;
    /**
     * Last data sent to pageChange; timeout retries re-send exactly this object.
     */
    private JSONObject pageChangeData;
    /**
     * CSS colour passed to setDocCss after image and animation callbacks; the whiteboard callbacks
     * use the field below, which nothing in this class reassigns.
     */
    private String docBackGroundColor = "#FFFFFF";
    private String whiteBoardBackgroundColor = "#FFFFFF";
    /**
     * Delay before MSG_CHECK_LOAD fires; since each retry restarts it, three expirations span
     * about 15 seconds after the first send.
     */
    private static final long LOAD_TIMEOUT_MS = 5 * 1000L;
    private static final int MSG_CHECK_LOAD = 1;
    private static final int MSG_LOAD_DONE = 2;

    /**
     * Loading status
     */
    protected static final int STATE_LOADING = 1;
    /**
     * Load completed
     */
    protected static final int STATE_LOADED = 2;
    /**
     * Loading error
     */
    protected static final int STATE_LOAD_ERROR = 3;
    protected static final int STATE_IMAGE_ERROR = 4;
    protected static final int STATE_ANIMATE_ERROR = 5;
    protected static final int STATE_WHITEBOARD_ERROR = 6;
    /**
     * The page failed to load three times and loading was stopped
     */
    protected static final int STATE_TIMEOUT = 7;

    /**
     * The handler is bound to the looper of the thread that constructs the view; bridge callbacks
     * post here instead of changing view state on their own thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Timeout branch: waiting data takes priority and only hands control to the
            // page-change listener; otherwise an unfinished page change is either retried or
            // abandoned.
            if (msg.what == MSG_CHECK_LOAD) {
                log("After 3 seconds, it is not loaded");
                if (waitingDataListener != null && waitingDataListener.haveWaitingData()) {
                    loadRetryCount = 0;
                    if (pageChangeListener != null) {
                        log("After 3 seconds, there is unloaded data, enter the callback function");
                        pageChangeListener.onPageChanged(); // pageChangeComplete is left unchanged here
                    }
                } else if (!pageChangeComplete) {
                    // Worked example: the count goes to 1 and then 2, each time re-sending
                    // pageChangeData; the third expiry reaches 3, marks the change complete and
                    // reports STATE_TIMEOUT.
                    loadRetryCount++;
                    if (loadRetryCount >= 3) {
                        // Marked complete so that isLoadComplete no longer waits on this change.
                        pageChangeComplete = true;
                        log("Three seconds later, three failed to load, stop loading。。。");
                        if (null != pageChangeListener) {
                            pageChangeListener.onPageChanged();
                        }
                        if (null != statusListener) {
                            statusListener.onStatus(STATE_TIMEOUT, 0, 0);
                        }
                    } else {
                        if (null != pageChangeData) {
                            log("Three seconds, the load is abnormal, try the " + (loadRetryCount + 1) + " time load");
                            // loadPageChange restarts the five-second timer, so the next check
                            // comes five seconds after this resend.
                            loadPageChange(pageChangeData);
                        }
                    }
                }
            } else if (msg.what == MSG_LOAD_DONE) {
                // Reached from dpLoadComplete, which arrives on a WebView background thread;
                // visibility and the loaded flag are changed here on the handler's looper instead.
                setVisibility(VISIBLE);
                loaded = true;
                // History that arrived before dp.html finished is replayed now; historyData is
                // then cleared, so a later MSG_LOAD_DONE does not replay it again.
                if (historyData != null) {
                    log("--There is historical data---");
                    setPPTBackground(historyData, false);
                    historyData = null;
                } else {
                    log("--No historical data---");
                    // With no history, the retry count is reset and the page-change listener is
                    // told the view is ready.
                    loadRetryCount = 0;
                    if (pageChangeListener != null) {
                        log("enter the callback function");
                        pageChangeListener.onPageChanged();
                    }
                }
            }
            return true;
        }
    });

    /**
     * Whether touch events are handled, enabled by default
     */
    private boolean eventEnabled = true;

    /**
     * Trigger Events
     */
    private boolean triggerEvent = false;

    /**
     * Volatile because bridge callbacks write it on a background thread while the handler reads
     * it. It starts true from initWebSettings, so isLoadComplete depends only on loaded until a
     * page change begins.
     */
    private volatile boolean pageChangeComplete = false;

    /**
     * Interface callback
     */
    public interface OnDpCompleteListener {
        /**
         * Receives the page and step reported by the image, animation or whiteboard completion
         * callbacks.
         */
        void dpLoadComplete(int page, int step);

        /**
         * Called for image, whiteboard and general page errors and from loadDataError, but not for
         * animation errors.
         */
        void dpLoadError();

        /**
         * Called each time page-change or animation data is sent to the page, retries included.
         */
        void dpLoading();

        /**
         * Receives the step passed to animationSliderChange.
         */
        void dpAnimationChange(int index);
    }

    /**
     * Both constructors apply the same settings and register the bridge before any page is loaded.
     */
    public DocWebView(Context context) {
        super(context);
        initWebSettings();
    }

    public DocWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebSettings();
    }

    public void setDocBackGroundColor(String docBackGroundColor) {
        this.docBackGroundColor = docBackGroundColor;
    }

    private void initWebSettings() {
        WebSettings setting = this.getSettings();
        // JavaScript must be enabled below for both the pageChange calls and the android bridge to
        // work.
        setting.setMediaPlaybackRequiresUserGesture(false);
        setting.setJavaScriptEnabled(true);
        setting.setSavePassword(false);
        setting.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= 21) {
            // Lets a page served over HTTPS load HTTP resources on API 21 and later.
            setting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        setting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        // No cache, so each load fetches the page again.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setBuiltInZoomControls(false);//Zoom out and zoom
        setting.setSupportZoom(false);
        // A fixed text zoom keeps the page layout independent of the system font size.
        setting.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(this, true);
        }
        CookieManager.getInstance().setAcceptCookie(true);

        // No page change is pending yet.
        pageChangeComplete = true;

        // The page calls back into JsBridge through the global name android.
        this.addJavascriptInterface(new JsBridge(), "android");
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
    }

    @Override
    public void computeScroll() {
        // Called by the view system while scrolling and redrawing; every call is forwarded to the
        // scroll listener.
        super.computeScroll();
        if (scrollListener != null) {
            scrollListener.onScroll();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false drops the event before WebView sees it. In trigger mode taps still reach
        // the page, but moves are dropped while scrolling is off; otherwise all touch is dropped
        // unless both eventEnabled and canScroll are true.
        if (triggerEvent) { // Trigger event, no interception
            if (!canScroll) {
                // Move events are intercepted while scrolling is disabled
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    return false;
                }
            }
            return super.onTouchEvent(event);
        } else {
            // Support events
            if (!eventEnabled) {
                return false;
            }
            // Scrolling disabled
            if (!canScroll) {
                return false;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * Defaults to false, so outside trigger mode all touch is dropped until setCanScroll(true) is
     * called.
     */
    private boolean canScroll;
    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    /**
     * Load page switching data
     */
    protected void setPPTBackground(JSONObject data, boolean appendLocalAnimation) {
        log("--Load webview page turning data---");
        // A new page change gets a new retry budget; handler retries call loadPageChange directly
        // so that they do not reset it.
        loadRetryCount = 0;
        // Load page turning data
        loadPageChange(data);
    }

    private void loadPageChange(JSONObject data) {
        // Stores the data for retries and marks the change pending before the timer restarts and
        // the data is sent.
        pageChangeData = data;
        pageChangeComplete = false;
        // Removing the previous check first keeps a single countdown alive, so a resend or a new
        // page change is never judged by an older timer.
        handler.removeMessages(MSG_CHECK_LOAD);
        log("-pageChangeData:" + data.toString());
        setVisibility(VISIBLE);
        handler.sendEmptyMessageDelayed(MSG_CHECK_LOAD, LOAD_TIMEOUT_MS);

        // The JSON text from toString is also a valid JavaScript object literal, so it passes
        // straight in as the argument.
        runJavascript("javascript:pageChange(" + data.toString() + ")");

        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (null != statusListener) {
            statusListener.onStatus(STATE_LOADING, 0, 0);
        }
    }

    /**
     * Historical page flip data; only logs
     */
    @Deprecated
    public void setPPTHistory(JSONObject data) {
        log("==Directly load ppt historical local animation==");
    }

    /**
     * Document animation data loading
     */
    protected void setPPTDocBackground(JSONObject data) {
        log("==Directly load ppt local animation==");
        setVisibility(VISIBLE);
        // Unlike loadPageChange, this starts no timeout timer and does not mark a page change as
        // pending.
        runJavascript("javascript:animationChange(" + data.toString() + ")");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoading();
        }
        if (null != statusListener) {
            statusListener.onStatus(STATE_LOADING, 0, 0);
        }
    }

    public void setNOPPTDocBackground() {
        log("==setNOPPTDocBackground==");
        // Replaces the WebView client with one that only runs the default onPageFinished, then
        // marks any page change complete so isLoadComplete depends on loaded alone.
        this.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        pageChangeComplete = true;
    }

    /**
     * Initialization document
     */
    public void setDocBackground() {
        log("=Initialization document=setDocBackground==");
        setVisibility(VISIBLE);
        String url = "https://image.docview.example/iclass/dp.html?displayMode=1&t=100";
        // Loads the page in display mode 1; its dpLoadComplete callback later leads to
        // MSG_LOAD_DONE.
        loadUrl(url);
        if (null != statusListener) {
            statusListener.onStatus(STATE_LOADING, 0, 0);
        }
    }

    public void setDocBackground(final int displayMode) {
        // The load is posted to the view's queue, so this may be called from any thread; the
        // loading status below is reported at once, before the load has started.
        super.post(new Runnable() {
            @Override
            public void run() {
                try {
                    setVisibility(VISIBLE);
                    String url = "https://image.docview.example/iclass/dp.html?displayMode=" + displayMode + "&t=100";
                    loadUrl(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        if (null != statusListener) {
            statusListener.onStatus(STATE_LOADING, 0, 0);
        }
    }

    /**
     * Load historical page turning data;
     * kept until dp has finished loading
     */
    public void setDocHistory(JSONObject data) {
        log("==setDocHistory Load webview history page turning data==");
        // Marked pending even while parked, so isLoadComplete stays false until the replayed
        // change finishes.
        pageChangeComplete = false;
        if (!loaded) {
            log("==dp No successful loading, wait for page turning data。。。");
            this.historyData = data;
        } else {
            setPPTBackground(data, false);
        }
    }

    /**
     * Page switching data processing completed
     */
    public void setPageChangeComplete(boolean pageChangeComplete) {
        this.pageChangeComplete = pageChangeComplete;
    }

    protected void setOnDpListner(StatusListener listener) {
        // Receives the STATE_ codes declared above.
        this.statusListener = listener;
    }

    /**
     * Enables or disables touch events
     */
    public void needEvent(boolean needEvent) {
        this.eventEnabled = needEvent;
    }

    /**
     * Set trigger event
     */
    public void setTiggerEvent(boolean triggerEvent) {
        this.triggerEvent = triggerEvent;
    }

    private void setDocBackgroundColor(String color) {
        // The colour is placed into the script text as is, so it must contain no double quote;
        // #FFFFFF yields background-color:#FFFFFF; followed by display:inline-block.
        final String js = "javascript:window.setDocCss(\"background-color:" + color + ";\\n\" +\n" +
                "\"display:inline-block;\")";
        runJavascript(js);
    }

    /**
     * Shared success path. It resets the retry count, marks the change complete and cancels the
     * pending timeout before colouring the page and notifying the page-change listener; cancelling
     * the timer is what ends the retry loop.
     */
    private void applyBackgroundAndFinish(String color) {
        loadRetryCount = 0;
        pageChangeComplete = true;
        log("isPageChangeComplete=======" + pageChangeComplete);
        handler.removeMessages(MSG_CHECK_LOAD);
        setDocBackgroundColor(color);
        if (null != pageChangeListener) {
            pageChangeListener.onPageChanged();
        }
    }

    private void notifyLoadError() {
        log("---pageChangeException--");
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    /**
     * Forwards media data to the page's mediaHandle; null, malformed or non-object, non-array
     * input is dropped.
     */
    void handleMediaData(String data) {
        Tools.log("docMeida", "==handleMediaData==" + data);
        String json = toJsonLiteral(data);
        if (json == null) {
            return;
        }
        runJavascript("javascript:mediaHandle(" + json + ")");
    }

    /**
     * Same filtering as handleMediaData, but the data goes to the page's sendEvent; the reply
     * returns through sendEventCallback.
     */
    void handlePPTTriggerData(String data) {
        Tools.log("docTrigger", "==handleTriggerData==" + data);
        String json = toJsonLiteral(data);
        if (json == null) {
            return;
        }
        runJavascript("javascript:sendEvent(" + json + ")");
    }

    /**
     * Parses the text and re-serialises only objects and arrays, so {"a":1} passes through while
     * 42 or "x" returns null; the script receives the re-serialised JSON, not the raw input.
     */
    private String toJsonLiteral(String data) {
        if (data == null) {
            return null;
        }
        try {
            Object value = new JSONTokener(data).nextValue();
            if (value instanceof JSONObject || value instanceof JSONArray) {
                return value.toString();
            }
        } catch (JSONException e) {
            log("invalid json data: " + e.getMessage());
        }
        return null;
    }

    /**
     * On the main thread the script runs directly. From other threads, such as bridge callbacks,
     * it is posted to the view's queue first. From API 19 evaluateJavascript is used; older
     * versions load a javascript: URL instead.
     */
    private void runJavascript(final String js) {

        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                evaluateJavascript(js, null);
            } else {
                loadUrl(js);
            }
        } else {
            super.post(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        evaluateJavascript(js, null);
                    } else {
                        loadUrl(js);
                    }
                }
            });
        }
    }

    /**
     * Methods the page calls through the android name; WebView invokes them on a background
     * thread, not the main thread.
     */
    class JsBridge {
        @JavascriptInterface
        public void dpImageLoadComplete(int cur, int step) {
            log("-JavascriptInterface-dpImageLoadComplete---");
            // Complete
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(cur, step);
            }
            if (null != statusListener) {
                statusListener.onStatus(STATE_LOADED, cur, step);
            }
            // Marks the page change finished and cancels its timeout.
            applyBackgroundAndFinish(docBackGroundColor);
        }

        @JavascriptInterface
        public void dpAnimateLoadComplete(int cur, int step) {
            log("-JavascriptInterface-Partial animation is loaded----");
            if (null != dpCompleteListener) {
                dpCompleteListener.dpLoadComplete(cur, step);
            }
            if (null != statusListener) {
                statusListener.onStatus(STATE_LOADED, cur, step);
            }
            // Only colours the page; the page change stays pending and its timer keeps running.
            setDocBackgroundColor(docBackGroundColor);
        }

        @JavascriptInterface
        public void dpLoadComplete() {
            Tools.logw(TAG, "-JavascriptInterface-dp Successfully loaded---");
            // Posts to the handler so the load-done work runs on its looper.
            handler.sendEmptyMessage(MSG_LOAD_DONE);
            if (null != statusListener) {
                statusListener.onStatus(STATE_LOADED, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpAnimateComplete(Object data) {
            log("-JavascriptInterface-Animation complete---");
        }

        /**
         * Document animation switching result callback
         *
         * @param step animation step index
         */
        @JavascriptInterface
        public void animationSliderChange(int step) {
            log("=JavascriptInterface=animationSliderChange==" + step);
            if (dpCompleteListener != null) {
                dpCompleteListener.dpAnimationChange(step);
            }
            // Ends the pending change just as a completed image load does.
            applyBackgroundAndFinish(docBackGroundColor);
        }

        @JavascriptInterface
        public void dpImageLoadError(String data) {
            log("=JavascriptInterface=dpImageLoadError==");
            // Error paths recolour the page but leave the timeout running, so the handler may
            // still retry the change.
            notifyLoadError();
            setDocBackgroundColor(docBackGroundColor);
            if (null != statusListener) {
                statusListener.onStatus(STATE_IMAGE_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpAnimateLoadError(String data) {
            log("-JavascriptInterface-dpAnimateLoadError:" + data);
            if (null != statusListener) {
                statusListener.onStatus(STATE_ANIMATE_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpwhiteBoardComplete(int cur, int step) {
            log("=JavascriptInterface=dpwhiteBoardComplete==");
            // Here the change is finished, using the whiteboard colour, before the completion and
            // status listeners are called.
            applyBackgroundAndFinish(whiteBoardBackgroundColor);
            if (dpCompleteListener != null) {
                dpCompleteListener.dpLoadComplete(cur, step);
            }
            if (null != statusListener) {
                statusListener.onStatus(STATE_LOADED, cur, step);
            }
        }

        @JavascriptInterface
        public void dpwhiteBoardError(String data) {
            log("=JavascriptInterface=dpwhiteBoardError==");
            notifyLoadError();
            setDocBackgroundColor(whiteBoardBackgroundColor);
            if (null != statusListener) {
                statusListener.onStatus(STATE_WHITEBOARD_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void dpLoadError() {
            // Reports STATE_LOAD_ERROR without touching pageChangeComplete or the timer.
            log("-JavascriptInterface-dpLoadError:");
            if (null != dpCompleteListener) {
                dpCompleteListener.dpLoadError();
            }
            if (null != statusListener) {
                statusListener.onStatus(STATE_LOAD_ERROR, 0, 0);
            }
        }

        @JavascriptInterface
        public void sendEventCallback(String data) {
            log("-JavascriptInterface-mediaHandleCallback:" + data);
            if (null != docTriggerListener) {
                // Passes the page's reply to the trigger listener as raw text.
                docTriggerListener.triggerData(data);
            }
        }
    }

    public void setOnDpCompleteListener(OnDpCompleteListener dpCompleteListener) {
        this.dpCompleteListener = dpCompleteListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops pending checks and load-done messages so that no callback fires for a detached
        // view.
        handler.removeCallbacksAndMessages(null);
        log("--handler.removeCallbacksAndMessages--");
        super.onDetachedFromWindow();
    }

    /**
     * Check if loading is complete
     */
    public boolean isLoadComplete() {
        // True only after the first page load and while no page change is pending.
        return loaded && pageChangeComplete;
    }

    protected interface PageChangeListener {
        /**
         * Called when the view is ready for the next change: after load, completion or timeout, or
         * when waiting data is found.
         */
        void onPageChanged();
    }

    protected interface ScrollListener {
        void onScroll();
    }

    protected void setOnPageChangeListener(PageChangeListener listener) {
        log("--setOnPageChangeListener--");
        this.pageChangeListener = listener;
    }

    protected void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    private void log(String msg) {
        Tools.log(TAG, msg);
    }

    protected interface StatusListener {
        /**
         * Only the image, animation and whiteboard completion callbacks pass real page and step
         * values; every other report passes 0 for both.
         */
        void onStatus(int status, int cur, int step);
    }

    public void loadDataError() {
        log("--loadDataError--");
        // The change is marked complete without cancelling its timer; a later check then sees
        // nothing pending and, without waiting data, does nothing.
        pageChangeComplete = true;
        if (dpCompleteListener != null) {
            dpCompleteListener.dpLoadError();
        }
    }

    protected void setWaitingDataListener(WaitingDataListener listener) {
        this.waitingDataListener = listener;
    }

    protected void setDocDataTriggerListener(DocTriggerListener listener) {
        this.docTriggerListener = listener;
    }

}
