/*
 * Binds one process-wide manager to a DocView and DocWebView and keeps them in step with live room
 * document events. The constructor registers socket and sync-message listeners that deliver page
 * turns, PPT animation steps and drawing data, while setDocHistory attaches the views and fetches
 * the room's history to restore the current page. Shared fields page, docid1 and latestTimestamp
 * track the current position and the newest accepted page-turn time, so stale turns are dropped.
 * waitingData and pptData hold page and animation data that arrive while the web view is still
 * loading, and PageChangeCallback replays them once it reports a page change. The class also wraps
 * HTTP calls that list, fetch and delete room documents, and it forwards auth and teacher-status
 * events to a registered listener.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.bokecc.ccdocview.listener.WaitingDataListener;
import com.bokecc.ccdocview.net.HttpCallback;
import com.bokecc.ccdocview.net.HttpClient;
import com.bokecc.ccdocview.net.HttpRequest;
import com.bokecc.ccdocview.model.DocInfo;
import com.bokecc.ccdocview.model.DocPageData;
import com.bokecc.ccdocview.model.RoomDocs;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.callback.OnDocSyncMessageListener;
import com.bokecc.sskt.base.callback.OnDoubleTeacherDocListener;
import com.bokecc.sskt.base.callback.OnOperationDocListener;
import com.bokecc.sskt.base.common.exception.ApiException;
import com.bokecc.sskt.base.common.util.CCInteractSDK;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.common.util.ParseUtil;
import com.bokecc.sskt.base.socket.CCSocketManager;
import com.bokecc.sskt.base.socket.listener.CCDocSocketListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文档管理类
 */
public class CCDocViewManager implements WaitingDataListener {

    /**
     * volatile is required by the double-checked locking in getInstance, so another thread never
     * sees a partly constructed manager.
     */
    private static volatile CCDocViewManager instance;
    private DocView docView;
    private DocWebView docWebView;
    private long syncTime;
    private OnTalkerAuthDocListener talkerAuthListener;
    /**
     * Set only by onSetTeacherStatus, for role 1 when the uid is the current user and a talker
     * listener is registered. It is copied into every DocInfo rebuilt on a page turn or history
     * load.
     */
    private boolean setupTeacher = false;
    private CCDocSocketListener docSocketListener;
    /**
     * Rebuilt from scratch on every live page turn and history load for roles 0, 1, 3 and 4. For
     * roles 1 and 3, animation events update its step in place.
     */
    private DocInfo docInfo;
    private RoomDocRelate roomDocRelate;
    private OnDocSyncMessageListener docSyncListener;
    private OnOperationDocListener operationListener;
    private OnDoubleTeacherDocListener doubleTeacherListener;
    private static final String TAG = "CCDocViewManager";
    /**
     * Holds the currentTime of the newest page turn that was accepted. Page turns at or below it
     * are dropped, and sync messages with a timestamp at or below it are ignored. release resets
     * it to 0.
     */
    private long latestTimestamp = 0;
    private CCAtlasClient atlasClient;
    /**
     * Holds the raw JSON of the latest page turn; it is written before the staleness check.
     */
    private String pageData = null;
    /**
     * Holds the page index of the latest page turn or history entry, and docid1 holds its doc id.
     * release resets the page to -1.
     */
    private int page;
    private String docid1;
    //是否需要等待加载完成后处理数据
    private String waitingData = null;
    private long lastDrawTime = 0;

    /**
     * The handler is bound to the main looper, so every posted runnable that touches the views
     * runs on the UI thread, whatever thread the event arrived on.
     */
    private DocMessageHandler handler;
    /**
     * Holds animation JSON that must wait until the web view finishes loading. A new page turn
     * clears it, and PageChangeCallback applies it once and then nulls it.
     */
    private JSONObject pptData;
    //页面加载完成监听
    private CCDocDrawCompleteListener drawCompleteListener;
    private OnDocPageChangeListener docPageChangeListener;
    /**
     * Created lazily by setDocHistory and reused across later calls; release nulls it.
     */
    private PageChangeCallback pageChangeCallback;

    /**
     * The listeners are registered here, so events start flowing as soon as getInstance is first
     * called, even before any view is attached. The handlers below return early until
     * setDocHistory supplies the views.
     */
    private CCDocViewManager() {
        atlasClient = CCAtlasClient.getInstance();
        handler = new DocMessageHandler(Looper.getMainLooper());
        HttpClient.init();
        addInteractListeners();
    }

    /**
     * Double-checked locking: only the first caller pays for the synchronized block, and the
     * second null check stops two racing threads from each building an instance.
     */
    public static CCDocViewManager getInstance() {
        if (instance == null) {
            synchronized (CCDocViewManager.class) {
                if (instance == null) {
                    instance = new CCDocViewManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds four listener objects and registers each with the client or socket manager. Calling
     * it again registers fresh instances in place of the previous ones.
     */
    public void addInteractListeners() {
        docSocketListener = new CCDocSocketListener() {
            @Override
            public void PageChangeListener(String data) {
                log("==收到pusher翻页事件通知=====");
                handlePageTurn(data);
            }

            @Override
            public void PPtAnimationListener(String data) {
                try {
                    Tools.log(TAG, "--收到局部动画事件通知--\n" + data);
                    if (docView == null) {
                        Tools.log(TAG, "--控件已销毁，局部动画事件结束--");
                        return;
                    }
                    Tools.log(TAG, data);
                    // getJSONObject throws when "value" is absent; the catch below logs it and the
                    // event is dropped.
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject jb = jsonObject.getJSONObject("value");
                    // pptdoc is built only to read the step for docInfo. The full jsonObject is
                    // what gets rendered or deferred.
                    JSONObject pptdoc = new JSONObject();
                    pptdoc.put("docid", jb.opt("docid"));
                    pptdoc.put("step", jb.opt("step"));
                    pptdoc.put("page", jb.opt("page"));
                    if ((atlasClient.getRole() == 1 || atlasClient.getRole() == 3) && docInfo != null) {
                        docInfo.setStep(pptdoc.optInt("step"));
                    }
                    // While the web view is still loading, the whole message is parked in pptData
                    // for PageChangeCallback to apply. A second animation arriving meanwhile
                    // replaces the first, so only the latest step is shown.
                    if (!docWebView.isLoadComplete()) {
                        pptData = jsonObject;
                        Tools.log(TAG, "==ppt is loading ,PPtAnimation waiting=====");
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                docWebView.setPPTDocBackground(jsonObject);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void drawlistenerlistener(String data) {
                try {
                    Tools.log(TAG, "receive drawlistenerlistener json");
                    if (docView == null) {
                        Tools.log(TAG, "控件销毁，stop drawlistenerlistener");
                        return;
                    }
                    //画线
                    JSONObject jsonObject = new JSONObject(data);
                    JSONObject valueObject = jsonObject.optJSONObject("value");
                    if (valueObject != null) {
                        // optJSONObject yields null when "data" is missing or is not a JSON
                        // object, and handleDrawData then returns without drawing.
                        Object obj = valueObject.optJSONObject("data");
                        handleDrawData(obj);
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }
            }

            @Override
            public void onReconnect() {
                // After a reconnect the whole history is fetched again through setDocHistory,
                // using the same views and the default fit mode, to restore page, animation and
                // drawing state.
                if (docView == null || docWebView == null) {
                    return;
                }
                Tools.log(TAG, "onReconnect: doc data restore...");
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        setDocHistory(docView, docWebView);
                    }
                });
            }
        };

        docSyncListener = new OnDocSyncMessageListener() {
            @Override
            public void OnDocSyncMessageReceived(JSONObject jsonObject) {
                try {
                    Tools.log(TAG, "====receive mqtt pagechange msg");
                    // The sync copy of a page turn is applied only when the socket never delivered
                    // it. Example: with latestTimestamp at 1000 from the socket, a sync timestamp
                    // of 1000 is ignored, while 1200 is passed to handlePageTurn.
                    if (latestTimestamp < jsonObject.optLong("timestamp")) {
                        Tools.log(TAG, "====pusher The message was not received, mqtt received the page changing synchronization message======");
                        String pageData = jsonObject.optString("pageData");
                        if (TextUtils.isEmpty(pageData)) {
                            return;
                        }
                        handlePageTurn(pageData);
                    }
                } catch (Exception e) {
                    Tools.handleException(TAG, e);
                }

            }

            // Array-form sync messages are ignored.
            @Override
            public void OnDocSyncMessageReceived(JSONArray jsonArray) {
            }
        };
        operationListener = new OnOperationDocListener() {
            @Override
            public void onAuth(String auth, boolean hasAuth) {
                if (talkerAuthListener != null) {
                    talkerAuthListener.onAuth(auth, hasAuth);
                }
            }

            @Override
            public void onSetTeacherStatus(String uid, boolean enable) {
                if (talkerAuthListener != null) {
                    if (CCAtlasClient.getInstance().getRole() == 3) {
                        talkerAuthListener.onSetTeacherStatus(uid, enable);
                    } else if (CCAtlasClient.getInstance().getRole() == 0) {
                        talkerAuthListener.onSetTeacherStatus(uid, enable);
                    } else if (CCAtlasClient.getInstance().getRole() == 4) {
                        talkerAuthListener.onSetTeacherStatus(uid, enable);
                    } else {
                        // For role 1, when the event names the current user, the flag is recorded
                        // and pushed into the current docInfo before the status is forwarded.
                        if (atlasClient.getInteractBean().getUserId().equals(uid) && CCAtlasClient.getInstance().getRole() == 1) {
                            setupTeacher = enable;
                            if (docInfo != null) {
                                docInfo.setSetupTeacher(setupTeacher);
                                talkerAuthListener.onSetTeacherToPage(docInfo, docInfo.getPosition());
                            }
                        }
                        talkerAuthListener.onSetTeacherStatus(uid, enable);
                    }
                }
            }

            @Override
            public void onPPTTigger(String uid, boolean enable) {

            }
        };

        doubleTeacherListener = new OnDoubleTeacherDocListener() {

            @Override
            public void doubleTeacherToDoc(String roomId) {
                Map<String, Object> map = new HashMap();
                map.put("roomid", roomId);
                map.put("userid", CCAtlasClient.getInstance().getUserId());
                map.put("key", CCAtlasClient.getInstance().getmSessionId());
                HttpRequest request = new HttpRequest.HttpRequestBuilder()
                        .method(1)
                        .url("https://view.docservice.example/api/view/info")
                        .params(map)
                        .build();
                HttpClient.request(CCInteractSDK.getInstance().getContext(), request, new HttpCallback() {
                    @Override
                    public void onFailed(int errorNo, String strMsg) {
                        Log.i("CCDocViewManager", "doc----->onFailure: " + strMsg);
                    }

                    @Override
                    public void onSuccessed(String json) {
                        log("==onSuccessed======" + Thread.currentThread());
                        if (CCAtlasClient.getInstance().isRoomLive()) {
                            try {
                                JSONObject data = ParseUtil.parseDocHistoryInfo(json);
                                // getJSONArray throws when "pageChange" is absent; the exception
                                // is printed and nothing is applied.
                                JSONArray pageChangeData = data.getJSONArray("pageChange");
                                parseHistoryPageChange(pageChangeData);
                            } catch (JSONException | ApiException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            }
        };

        atlasClient.setDocSyncMessageListener(docSyncListener);
        CCSocketManager.getInstance().setDocSocketListener(docSocketListener);
        atlasClient.setOnOperationDocListener(operationListener);
        atlasClient.setDoubleTeacherDocListener(doubleTeacherListener);
    }

    /**
     * 处理收到的翻页数据
     */
    private void handlePageTurn(String data) {
        try {
            log("==翻页事件数据=====" + '\n' + data);
            if (docView == null || docWebView == null) {
                log("==控件已销毁，翻页事件结束=====");
                return;
            }
            // A message without "value" leaves jo null, so the next line throws; the outer catch
            // logs it.
            JSONObject jo = new JSONObject(data).optJSONObject("value");

            int nextPage = jo.optInt("page");
            String docId = jo.optString("docid");
            log("翻页文档 DocId：" + docId + "  ，翻页文档页码：" + nextPage);
            if (page == nextPage && TextUtils.equals(docid1, docId)) {
                log("相同文档 id 和相同文档页码，停止加载");
            }
            // Any pending animation belonged to the previous page, so it is discarded.
            pptData = null;
            pageData = data;
            page = nextPage;
            docid1 = docId;

            // A turn without currentTime is never treated as stale and leaves latestTimestamp
            // unchanged. Example: with latest at 5000, a currentTime of 4800 is dropped, while
            // 5200 is accepted and moves latest to 5200.
            if (jo.has("currentTime")) {
                long liveTime = jo.optLong("currentTime");
                if (latestTimestamp >= liveTime) {
                    Tools.log(TAG, "--翻页数据不是最新，停止加载");
                    return;
                }
                latestTimestamp = liveTime;
            }
            log("DocWebView.isLoadComplete()=" + docWebView.isLoadComplete());
            boolean pptLoadComplete = docWebView.isLoadComplete();
            //DocWebView.loadComplete true 表示加载完成 false 表示正在加载
            if (pageData != null && (!pptLoadComplete || isLoadingHistory)) {
                waitingData = data;
                Tools.log(TAG, "ppt 正在加载，进入等待加载翻页数据");
                return;
            }

            // Otherwise the page is rendered on the main thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    handlePageChangeData(data);
                }
            });
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 处理画笔数据
     */
    private synchronized void handleDrawData(Object object) {
        try {
            if (object == null || docView == null) {
                return;
            }
            log("----handleDrawData--" + object.toString());
            // The view is captured in a local, so the posted runnable paints the view that
            // received the content. The fields are still rechecked for null in case release ran in
            // between.
            final DocView dv = docView;
            if (object instanceof JSONObject) {
                dv.drawContent((JSONObject) object);
            } else if (object instanceof JSONArray) {
                dv.drawContent((JSONArray) object);
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (docWebView == null || docView == null) {
                        return;
                    }
                    if (docWebView.isLoadComplete()) {
                        dv.enableDrawOnce();
                        Tools.log(TAG, " ppt 数据加载完成，画笔数据准备加载");
                        docView.startDrawPaint();
                    } else {
                        Tools.log(TAG, "正在加载 ppt，画笔数据稍后加载。。。");
                    }
                    // The one-shot enable is reset on both branches, after painting or when
                    // painting is deferred.
                    dv.disableDrawOnce();

                }
            });

        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * 处理翻页数据
     */
    private void handlePageChangeData(String data) {
        try {
            Tools.log(TAG, "--handlePageChangeData--");
            JSONObject value = new JSONObject(data).optJSONObject("value");
            DocPageData docPageData = new DocPageData(value);
            int pageTotalNum = value.optInt("totalPage");
            if (atlasClient.getRole() == 1 || atlasClient.getRole() == 3
                    || atlasClient.getRole() == 4 || atlasClient.getRole() == 0) {
                docInfo = new DocInfo();
                docInfo.setDocId(docPageData.getDocId());
                docInfo.setName(docPageData.getFileName());
                docInfo.setPageTotalNum(pageTotalNum);
                docInfo.setWidth(docPageData.getWith());
                docInfo.setHeight(docPageData.getHeight());
                docInfo.setUseSDK(docPageData.isUseSDK());
                docInfo.setDocMode(docPageData.getDocMode());
                ArrayList<String> imgList = new ArrayList<>();
                // The id "WhiteBorad" gets an empty image list, since that board has no page
                // images.
                if (!docPageData.getDocId().equals("WhiteBorad")) {
                    // The URL prefix is everything up to and including the last slash of the page
                    // URL. Example: "x/y/3.jpg" with totalPage 3 gives "x/y/0.jpg", "x/y/1.jpg"
                    // and "x/y/2.jpg". A URL without a slash gives an empty prefix.
                    String url = docPageData.getPageUrl().substring(0, docPageData.getPageUrl().lastIndexOf("/") + 1);
                    for (int i = 0; i < pageTotalNum; i++) {
                        String imgUrl = url + i + ".jpg";
                        imgList.add(imgUrl);
                    }
                }
                docInfo.setPosition(docPageData.getPageIndex());
                docInfo.setAllImgUrls(imgList);
                docInfo.setSetupTeacher(setupTeacher);
                // Here only role 1 with the teacher flag set receives onSetTeacherToDoc.
                if (talkerAuthListener != null && CCAtlasClient.getInstance().getRole() == 1
                        && docInfo.isSetupTeacher() ) {
                    talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition());
                }
            }
            // Role 0 is told the new page index.
            if (CCAtlasClient.getInstance().getRole() == 0 && talkerAuthListener != null) {
                talkerAuthListener.onTeacherToTalkerAuth(docPageData.getPageIndex());
            }
            // The background is set first, then the web view data, and the listener is notified
            // last with the doc id.
            docView.setDocBackground(docPageData);
            docView.setWebViewData(value);
            if(docPageChangeListener != null){
                docPageChangeListener.onDocPageChange(docPageData.getDocId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses DOC_MODE_FIT, which makes the web view use its no-argument setDocBackground.
     */
    public void setDocHistory(DocView docView, DocWebView docWebView) {
        setDocHistory(docView, docWebView, DOC_MODE_FIT);
    }

    /**
     * Attaches the views, installs the page-change callback and the waiting-data listener, applies
     * the display mode and requests the room history. This must run before live events can render,
     * because the handlers return early while the views are null.
     */
    public void setDocHistory(DocView docView, DocWebView docWebView, int docMode) {
        this.docView = docView;
        this.docWebView = docWebView;
        if (pageChangeCallback == null) {
            pageChangeCallback = new PageChangeCallback();
        }
        docWebView.setOnPageChangeListener(pageChangeCallback);
        docWebView.setWaitingDataListener(this);
        if (docMode == DOC_MODE_FIT) {
            docWebView.setDocBackground();
        } else {
            docWebView.setDocBackground(docMode);
        }
        Tools.log(TAG, "setDocHistory");
        Map<String, Object> map = new HashMap();
        // When the double-teacher switch is 1, the tech room's history is requested instead of the
        // current room's.
        map.put("roomid", atlasClient.getInteractBean().getDoubleTechSwitch() == 1 ? atlasClient.getInteractBean().getTechRoomId() : CCAtlasClient.getInstance().getRoomId());
        map.put("userid", CCAtlasClient.getInstance().getUserId());
        map.put("key", CCAtlasClient.getInstance().getmSessionId());
        HttpRequest request = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url("https://view.docservice.example/api/view/info")
                .params(map)
                .build();
        // Set before the request is sent, so page turns arriving meanwhile are parked in
        // waitingData. Both callbacks clear it.
        isLoadingHistory = true;
        HttpClient.request(CCInteractSDK.getInstance().getContext(), request, new HttpCallback() {
            @Override
            public void onFailed(int errorNo, String strMsg) {
                isLoadingHistory = false;
                Tools.log(TAG, "==onFailed====code：" + errorNo + " ，errorMsg" + strMsg);
            }

            @Override
            public void onSuccessed(String json) {
                Tools.log(TAG, "==onSuccessed======");
                isLoadingHistory = false;
                // If the room is not live, the response is ignored after the flag has been
                // cleared.
                if (!CCAtlasClient.getInstance().isRoomLive()) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(json);
                    boolean success = jo.optBoolean("success");
                    // getString throws when "msg" is missing, even on success; the catch below
                    // prints it.
                    String msg = jo.getString("msg");
                    if (success) {
                        JSONObject data = jo.optJSONObject("datas");
                        JSONObject meta = data == null ? null : data.optJSONObject("meta");
                        if (meta == null) {
                            Tools.log(TAG, "fail msg:history data error");
                            return;
                        }
                        // Without pageChange, animation and drawing are skipped too. The order
                        // matters: page change builds docInfo, the animation check then reads the
                        // same page entry, and drawing comes last.
                        JSONArray pageChangeData = meta.optJSONArray("pageChange");
                        if (pageChangeData != null) {
                            parseHistoryPageChange(pageChangeData);
                            JSONArray animation = meta.optJSONArray("animation");
                            parseHistoryAnimation(pageChangeData, animation);
                            JSONArray drawData = meta.optJSONArray("draw");
                            handleHistoryDraw(drawData);
                        } else {
                            Tools.log(TAG, "fail msg:history data error");
                        }
                    } else {
                        Tools.log(TAG, "fail msg:" + msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //解析history 翻页数据
    private void parseHistoryPageChange(JSONArray pageChangeData) throws JSONException {
        try {
            if (pageChangeData.length() > 0) {
                JSONObject object = (JSONObject) pageChangeData.get(pageChangeData.length() - 1);
                log("===parseHistoryPageChange==" + '\n' + object.toString());
                int pageTotalNum = object.optInt("docTotalPage");
                page = object.optInt("page");
                docid1 = object.optString("encryptDocId");
                Tools.log(TAG, "history DocId：" + docid1 + "  ，history doc page：" + page);

                DocPageData docPageData = new DocPageData();
                docPageData.parseHistory(object);
                if (CCAtlasClient.getInstance().getRole() == 1 || CCAtlasClient.getInstance().getRole() == 3
                        || CCAtlasClient.getInstance().getRole() == 4 || CCAtlasClient.getInstance().getRole() == 0) {
                    docInfo = new DocInfo();
                    docInfo.setDocId(docPageData.getDocId());
                    docInfo.setName(docPageData.getFileName());
                    docInfo.setPageTotalNum(pageTotalNum);
                    docInfo.setRoomId(CCAtlasClient.getInstance().getRoomId());
                    docInfo.setWidth(docPageData.getWith());
                    docInfo.setHeight(docPageData.getHeight());
                    docInfo.setUseSDK(docPageData.isUseSDK());
                    docInfo.setDocMode(docPageData.getDocMode());
                    ArrayList<String> imgList = new ArrayList<>();
                    // Image URLs are derived as in handlePageChangeData: last-slash prefix plus
                    // index plus ".jpg" for each page.
                    if (!docPageData.getDocId().equals("WhiteBorad")) {
                        for (int i = 0; i < pageTotalNum; i++) {
                            String imgUrl = docPageData.getPageUrl().substring(0, docPageData.getPageUrl().lastIndexOf("/") + 1) + i + ".jpg";
                            imgList.add(imgUrl);
                        }
                    }
                    docInfo.setAllImgUrls(imgList);
                    docInfo.setPosition(docPageData.getPageIndex());
                    docInfo.setSetupTeacher(setupTeacher);
                    // Role 1 is notified only with the teacher flag set, roles 4 and 0 always, and
                    // role 3 never.
                    if (talkerAuthListener != null) {
                        if (CCAtlasClient.getInstance().getRole() == 1) {
                            if (docInfo.isSetupTeacher()) {
                                Tools.log(TAG, "---mDocInfo.isSetupTeacher()");
                                talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition());
                            }
                        } else if (CCAtlasClient.getInstance().getRole() == 4
                                || CCAtlasClient.getInstance().getRole() == 0) {
                            Tools.log(TAG, "---老师进入---");
                            talkerAuthListener.onSetTeacherToDoc(docInfo, docInfo.getPosition());
                        }
                    }
                }
                docView.setDocBackground(docPageData);
                // History entries go through setHistoryData, whereas live turns go through
                // setWebViewData.
                docView.setHistoryData(object);
                if(docPageChangeListener != null){
                    docPageChangeListener.onDocPageChange(docPageData.getDocId());
                }
            } else {
                Tools.log(TAG, "--文档历史接口-文档数据为空---" + pageChangeData);
            }

        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    //解析动画数据
    private void parseHistoryAnimation(JSONArray pagedata, JSONArray pptdata) throws JSONException {
        if (pagedata.length() > 0 && pptdata != null && pptdata.length() > 0) {
            JSONObject pageobj = (JSONObject) pagedata.get(pagedata.length() - 1);
            JSONObject pptobj = (JSONObject) pptdata.get(pptdata.length() - 1);
            if (pageobj.getString("docId").equals(pptobj.getString("docId"))
                    && pageobj.getString("pageNum").equals(pptobj.getString("pageNum"))
                    && pageobj.getInt("time") <= pptobj.getInt("time")) {
                pptData = pptobj;
                if (CCAtlasClient.getInstance().getRole() == 1 ||
                        CCAtlasClient.getInstance().getRole() == 3) {
                    if (docInfo != null) {
                        docInfo.setStep(pptobj.optInt("step"));
                    }
                }
            } else {
                Tools.log(TAG, "parseHistoryAnimation not available animation data");
                docWebView.setNOPPTDocBackground();
            }
        }
    }


    /**
     * 处理历史画笔数据
     * @param drawData
     */
    private void handleHistoryDraw(JSONArray drawData) throws JSONException {
        handleDrawData(drawData);
    }

    /**
     * 获取房间文档
     *
     * @param roomId
     * @param callback
     */
    public void getRoomDocs(String roomId, final AtlasCallBack<RoomDocs> callback) {
        Tools.log(TAG, "---getRoomDocs---");
        if (CCAtlasClient.getInstance().getRole() == 0
                || CCAtlasClient.getInstance().getRole() == 4) {
            requestMigratedDocs(CCInteractSDK.getInstance().getContext(),
                    atlasClient.getUserId(), TextUtils.isEmpty(roomId) ?
                            atlasClient.getRoomId() : roomId, new ServerApiCallBack<RoomDocs>() {
                        @Override
                        public void onSuccessed(RoomDocs data) {
                            handleRoomDocs(data);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            if (callback != null) {
                                callback.onFailure(errorMsg);
                            }
                        }

                        // When callback is null, roomDocRelate is left untouched.
                        public void handleRoomDocs(RoomDocs roomDocs) {
                            if (callback != null) {
                                roomDocRelate = new RoomDocRelate();
                                // roomDocRelate ends up holding the last doc's id and room.
                                for (int i = 0; i < roomDocs.getDoneDocs().size(); i++) {
                                    roomDocRelate.setmDocid((roomDocs.getDoneDocs().get(i)).getDocId());
                                    roomDocRelate.setmRoomId((roomDocs.getDoneDocs().get(i)).getRoomId());
                                }
                                callback.onSuccess(roomDocs);
                            }

                        }
                    });
        }

    }

    /**
     * 从文档服务器查询文档列表
     *
     * @param context
     * @param docServerBaseUrl 文档服务器的 url 路径
     * @param roomId
     * @param callback         查询结果的回调
     */
    private static void requestDocs(Context context, final String docServerBaseUrl, String roomId,
                                    final ServerApiCallBack<RoomDocs> callback) {

        String path = "/servlet/";
        if (docServerBaseUrl.endsWith("/")) {
            path = "servlet/";
        }
        String url = docServerBaseUrl + path + "docs";
        Map params = new HashMap<Object, Object>();
        params.put("roomid", roomId);
        params.put("supportmode", 2);
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(url)
                .params(params)
                .build();
        HttpClient.request(context, httpRequest, new HttpCallback() {
            @Override
            public void onFailed(int errorNo, String strMsg) {
                LogUtil.e("CCDocViewManager", "onFailed: " + strMsg);
                Tools.log(TAG, "onFailed: " + strMsg);
                if (callback != null) {
                    callback.onFailed(strMsg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                try {
                    RoomDocs docs = DocParser.parseRoomDocs(json);
                    if (callback != null) {
                        callback.onSuccessed(docs);
                    }
                } catch (JSONException | ApiException e) {
                    LogUtil.e("CCDocViewManager", "onSuccessed: " + e.getMessage());
                    Tools.handleException(TAG, e);
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取单个文档详情
     *
     * @param docid    文档ID
     * @param callback
     */
    public void getRoomDoc(String roomId, String docid, final AtlasCallBack<DocInfo> callback) {
        Tools.log(TAG, "getRoomDoc");
        requestDoc(CCInteractSDK.getInstance().getContext(),
                atlasClient.getInteractBean().getDocServer(),
                TextUtils.isEmpty(roomId) ? atlasClient.getRoomId() : roomId, docid,
                new ServerApiCallBack<DocInfo>() {
                    @Override
                    public void onSuccessed(DocInfo data) {
                        handleDocInfo(data);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        if (callback != null) {
                            callback.onFailure(errorMsg);
                        }
                    }

                    public void handleDocInfo(DocInfo docInfo) {
                        if (callback != null) {
                            callback.onSuccess(docInfo);
                        }
                    }
                });
    }

    /**
     * 从文档服务器查询单个文档详情
     *
     * @param context
     * @param docServerBaseUrl 文档服务器的 url 路径
     * @param roomId
     * @param docId
     * @param callback         查询结果的回调
     */
    private static void requestDoc(Context context, final String docServerBaseUrl, String roomId,
                                   String docId, final ServerApiCallBack<DocInfo> callback) {
        // With no base URL, no request is sent and the callback is never invoked.
        if (docServerBaseUrl == null) {
            return;
        }
        String path = "/servlet/";
        if (docServerBaseUrl.endsWith("/")) {
            path = "servlet/";
        }
        String url = docServerBaseUrl + path + "doc";
        Map params = new HashMap<Object, Object>();
        params.put("roomid", roomId);
        params.put("docid", docId);
        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(url)
                .params(params)
                .build();
        HttpClient.request(context, httpRequest, new HttpCallback() {
            @Override
            public void onFailed(int errorNo, String strMsg) {
                if (callback != null) {
                    callback.onFailed(strMsg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                try {
                    DocInfo docInfo = DocParser.parseDocInfo(json);
                    if (callback != null) {
                        callback.onSuccessed(docInfo);
                    }
                } catch (JSONException | ApiException e) {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }


    /**
     * 迁移后，获取房间的文档列表
     *
     * @param context
     * @param userId
     * @param roomId
     * @param callback
     */
    static void requestMigratedDocs(Context context, String userId, String roomId,
                                    final ServerApiCallBack<RoomDocs> callback) {

        Map<String, Object> params = new HashMap();
        params.put("room_id", roomId);
        params.put("account_id", userId);
        params.put("is_migrate", 1);//是否迁移
        params.put("order", "DESC");//排序

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(ApiConstants.DOC_AUTH_LIST_URL)
                .params(params)
                .build();

        HttpClient.request(context, httpRequest, new HttpCallback() {
            @Override
            public void onFailed(int errorNo, String strMsg) {
                if (callback != null) {
                    callback.onFailed(strMsg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                try {
                    RoomDocs docs = DocParser.parseRelatedDocs(json);
                    if (callback != null) {
                        callback.onSuccessed(docs);
                    }

                } catch (JSONException | ApiException e) {
                    LogUtil.e("CCDocViewManager", "onSuccessed: " + e.getMessage());
                    Tools.handleException(TAG, e);
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 获取房间关联的文档列表
     *
     * @param context
     * @param userId
     * @param roomId
     * @param callback
     */
    static void requestRoomDocs(Context context, String userId, String roomId, final ServerApiCallBack<RoomDocs> callback) {

        Map<String, Object> params = new HashMap();
        params.put("room_id", roomId);
        params.put("account_id", userId);

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(ApiConstants.VIDEO_ON_RELATED_URL)
                .params(params)
                .build();

        HttpClient.request(context, httpRequest, new HttpCallback() {
            @Override
            public void onFailed(int errorNo, String strMsg) {
                if (callback != null) {
                    callback.onFailed(strMsg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                try {
                    RoomDocs docs = DocParser.parseRelatedDocs(json);
                    if (callback != null) {
                        callback.onSuccessed(docs);
                    }

                } catch (JSONException | ApiException e) {
                    LogUtil.e("CCDocViewManager", "onSuccessed: " + e.getMessage());
                    Tools.handleException(TAG, e);
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });

    }


    /**
     * 删除文档
     *
     * @param context
     * @param userId
     * @param roomId
     * @param docId
     * @param callback
     */
    static void requestDeleteDoc(Context context, String userId, String roomId,
                                 String docId, final ServerApiCallBack<Void> callback) {

        Map<String, Object> params = new HashMap<>();
        params.put("doc_id", docId);
        params.put("room_id", roomId);
        params.put("account_id", userId);
        params.put("is_migrate", 1);//是否迁移

        HttpRequest httpRequest = new HttpRequest.HttpRequestBuilder()
                .method(1)
                .url(ApiConstants.DOC_UNRELATE_URL)
                .params(params)
                .build();

        HttpClient.request(context, httpRequest, new HttpCallback() {
            @Override
            public void onFailed(int errorNo, String strMsg) {
                if (callback != null) {
                    callback.onFailed(strMsg);
                }
            }

            @Override
            public void onSuccessed(String json) {
                try {
                    DocParser.checkResult(json);
                    if (callback != null) {
                        callback.onSuccessed(null);
                    }
                } catch (JSONException | ApiException e) {
                    if (callback != null) {
                        callback.onFailed(e.getMessage());
                    }
                }
            }
        });
    }

    /**
     * 删除文档
     *
     * @param callback
     */
    public void delDoc(String cctoken, String docId, final AtlasCallBack<Void> callback) {
        Tools.log(TAG, "---delDoc===");
        if (CCAtlasClient.getInstance().getRole() == 0
                || CCAtlasClient.getInstance().getRole() == 4) {
            requestDeleteDoc(CCInteractSDK.getInstance().getContext(),
                    CCAtlasClient.getInstance().getUserId(), atlasClient.getRoomId(),
                    docId, new ServerApiCallBack<Void>() {

                        @Override
                        public void onSuccessed(Void data) {
                            handleDeleteResult(data);
                        }

                        @Override
                        public void onFailed(String errorMsg) {
                            if (callback != null) {
                                callback.onFailure(errorMsg);
                            }
                        }

                        public void handleDeleteResult(Void data) {
                            if (callback != null) {
                                callback.onSuccess(data);
                            }
                        }
                    });
        } else {
            if (callback != null) {
                callback.onFailure("没有权限");
            }
        }
    }

    /**
     * 翻页
     *
     * @param docId    文档ID
     * @param name     文档标题
     * @param page     文档页码索引
     * @param url      文档翻页的图片地址
     * @param isSDK
     * @param type     翻页类型
     * @param pagetype
     * @param width    宽度
     * @param height   高度
     */
    public boolean docPageChange(String docId, String name, int page, String url,
                                 boolean isSDK, int type, int pagetype, int width, int height) {
        try {
            Tools.log(TAG, "-----docPageChange--width=" + width + "----height=" + height);
            return CCSocketManager.getInstance().socketdocPageChange(docId, name, page, url, isSDK, type, pagetype,
                    width, height, atlasClient.getLiveTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * When live, the animation is only sent. When not live and the role is 0, the JSON returned by
     * the socket manager is also rendered locally. Other cases do nothing, yet still return true.
     * Only a JSONException gives false.
     */
    public boolean pptAnimationChange(String url, int originX, int originY) {
        JSONObject ppptvalue;
        try {
            if (atlasClient.isRoomLive()) {
                CCSocketManager.getInstance().pptAnimationChange(url, originX, originY, 0, true);
            } else if (atlasClient.getRole() == 0) {
                ppptvalue = CCSocketManager.getInstance().pptAnimationChange(url, originX, originY, 0, true);
                docWebView.setPPTDocBackground(ppptvalue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 授权
     *
     * @param listener
     */
    public void setOnTalkerAuthDocListener(OnTalkerAuthDocListener listener) {
        // The listener receives auth and teacher-status events plus the doc and page notices
        // raised during page changes and history loads.
        Tools.log(TAG, "---setOnTalkerAuthDocListener");
        this.talkerAuthListener = listener;
    }

    /**
     * 设置助教
     *
     * @param userid
     * @return
     */
    public boolean authUserTeacher(String userid) {
        // Returns whatever AuthTeacherToTalker reports, with true meaning grant.
        Tools.log(TAG, "---authUserTeacher");
        return atlasClient.AuthTeacherToTalker(true, userid);
    }

    /**
     * 取消设置助教
     *
     * @param userid
     * @return
     */
    public boolean cancleAuthUserTeacher(String userid) {
        // Returns whatever AuthTeacherToTalker reports, with false meaning revoke.
        Tools.log(TAG, "---cancleAuthUserTeacher");
        return atlasClient.AuthTeacherToTalker(false, userid);
    }

    /**
     * 设置讲师画笔
     *
     * @param userid
     * @return
     */
    public boolean authUserDraw(String userid) {
        // Returns whatever switchAuthUserDraw reports, with true meaning grant.
        Tools.log(TAG, "---authUserDraw");
        return atlasClient.switchAuthUserDraw(true, userid);
    }

    /**
     * 取消设置讲师画笔
     *
     * @param userid
     * @return
     */
    public boolean cancleAuthUserDraw(String userid) {
        // Returns whatever switchAuthUserDraw reports, with false meaning revoke.
        Tools.log(TAG, "---cancleAuthUserDraw");
        return atlasClient.switchAuthUserDraw(false, userid);
    }

    public void setDocPageChangeListener(OnDocPageChangeListener docPageChangeListener) {
        Tools.log(TAG, "--setDocPageChangeListener--");
        this.docPageChangeListener = docPageChangeListener;
    }


    /**
     * Clears the per-view state, tears down the web view and drops pending main-thread work, then
     * nulls the view fields so later socket events return early.
     */
    public void release() {
        try {
            docPageChangeListener = null;
            docid1 = null;
            page = -1;
            waitingData = null;
            pptData = null;
            docSocketListener = null;
            latestTimestamp = 0;
            pageChangeCallback = null;
            if (docWebView != null && docWebView instanceof DocWebView) {
                DocWebView tempView = docWebView;
                // The web view is detached from its parent before destroy is called on it.
                ViewParent parent = tempView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(tempView);
                }
                tempView.stopLoading();
                tempView.clearHistory();
                tempView.removeAllViews();
                tempView.destroy();
            }
            docView.recycle();
            if (handler != null) {
                // Passing null removes every pending runnable and message, so renders posted
                // earlier never run against the destroyed views.
                handler.removeCallbacksAndMessages(null);
            }
            docView = null;
            docWebView = null;
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    /**
     * Returns a new single-page DocInfo on each call, at position 1 with no images. Its id
     * "WhiteBorad" matches the checks that skip image URL building.
     */
    public DocInfo getWhiteBoardInfo() {
        DocInfo info = new DocInfo();
        info.setDocMode(0);
        info.setUseSDK(false);
        info.setPosition(1);
        info.setPageTotalNum(1);
        info.setDocId("WhiteBorad");
        info.setName("WhiteBorad");
        info.setAllImgUrls(new ArrayList<String>());
        return info;
    }

    @Override
    public boolean haveWaitingData() {
        return waitingData != null;
    }

    /**
     * All methods are invoked from this manager, on the thread each event handler runs on.
     */
    public interface OnTalkerAuthDocListener {
        void onAuth(String userId, boolean enable);

        void onSetTeacherStatus(String userId, boolean enable);

        void onSetTeacherToDoc(DocInfo info, int currentpage);

        void onSetTeacherToPage(DocInfo info, int currentpage);

        void onTeacherToTalkerAuth(int currentpage);
    }

    public interface OnDocPageChangeListener {
        void onDocPageChange(String docId);
    }

    public interface CCDocDrawCompleteListener {
        void allDataLoadComplete();
    }

    /**
     * Runs when the web view reports a page change and posts the work to the main thread. If a
     * deferred page turn exists, only that page is rendered in this pass. Otherwise any parked
     * animation is applied once, painting starts, and the draw-complete listener is told.
     */
    private class PageChangeCallback implements DocWebView.PageChangeListener {

        @Override
        public void onPageChanged() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    Tools.log(TAG, "==onPageChange==start" + Thread.currentThread());
                    if (docWebView == null) {
                        return;
                    }
                    if (waitingData != null) {
                        // waitingData is cleared before rendering, so haveWaitingData already
                        // reports false while this page loads.
                        String tempData = new String(waitingData);
                        waitingData = null;
                        Tools.log(TAG, "==Page turning data will be loaded soon==" + tempData);
                        handlePageChangeData(tempData);
                    } else {
                        //加载动画数据
                        if (pptData != null) {
                            Tools.log(TAG, "==Partial animation is about to load==" + pptData.toString());
                            docWebView.setPPTDocBackground(pptData);
                            pptData = null;
                        }
                        //加载画笔
                        docView.startDrawPaint();
                        if (drawCompleteListener != null) {
                            drawCompleteListener.allDataLoadComplete();
                        }
                    }
                    Tools.log(TAG, "==onPageChange==end");
                }
            });

        }
    }

    /**
     * Handles only messages whose obj is JSON, drawing it on the current DocView. Messages with a
     * null obj are ignored, and posted runnables run directly without reaching handleMessage.
     */
    private final class DocMessageHandler extends Handler {

        DocMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (docView == null || msg == null) {
                Tools.log(TAG, "==mDocView==" + docView + "====" + "msg" + msg);
                return;
            }
            DocView dv = docView;
            if (msg.obj != null) {
                if (msg.obj instanceof JSONObject) {
                    docView.drawContent((JSONObject) msg.obj);
                } else if (msg.obj instanceof JSONArray) {
                    docView.drawContent((JSONArray) msg.obj);
                }
                return;
            }

        }
    }

    /**
     * With this mode setDocHistory calls the no-argument setDocBackground. Any other value, such
     * as DOC_MODE_FILL_WIDTH, is passed to setDocBackground(int).
     */
    public static final int DOC_MODE_FIT = 1;
    public static final int DOC_MODE_FILL_WIDTH = 2;
    //查看历史数据加载中
    public static volatile boolean isLoadingHistory;

    /**
     * The listener is notified by PageChangeCallback after painting starts on a pass with no
     * deferred page.
     */
    public void setDocDrawCompleteListener(CCDocDrawCompleteListener listener) {
        this.drawCompleteListener = listener;
    }

    /**
     * Used by the public document requests: onSuccess with the parsed result, onFailure with the
     * server, parse or permission message.
     */
    public interface AtlasCallBack<Result> {
        void onSuccess(Result result);

        void onFailure(String error);
    }

    private void log(String msg) {
        Tools.log(TAG, msg);
    }
}
