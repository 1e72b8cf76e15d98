/*
 * An ImageView that shows the strokes of one document page, or of a blank board, as a bitmap and
 * lets the user draw on it. The sizing methods (setWhiteboard, setDocFrame, fitWindow, rotate and
 * the picture-load listener) fit the document's original aspect ratio into the container and store
 * the fitted size in drawWidth/drawHeight. refreshBitmap then rebuilds the bitmap and asks
 * DrawManager to paint the current page into it. Intercepted touches are copied into TouchPoint
 * messages and handled on a HandlerThread, which builds the live Path that onDraw paints and sends
 * normalized points through CCAtlasClient. Page backgrounds reach the companion DocWebView as
 * page_change JSON once Glide has measured the picture, and recycle stops the thread and releases
 * the DrawManager.
 */
package com.bokecc.ccdocview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bokecc.ccdocview.model.DocPageData;
import com.bokecc.ccdocview.model.DrawManager;
import com.bokecc.common.utils.Tools;
import com.bokecc.sskt.base.CCAtlasClient;
import com.bokecc.sskt.base.common.util.LogUtil;
import com.bokecc.sskt.base.doc.DrawBaseBean;
import com.bokecc.sskt.base.doc.DrawTextBean;
import com.bokecc.sskt.base.doc.LinePoint;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绘制文档，画笔，橡皮擦
 * 管理图像的缩放
 * 管理切换页，刷新图像，橡皮擦设置
 */
public class DocView extends ImageView {
    private static final String TAG = "DocView";
    private static final String EXCEPTION_TAG = "DocView-exception-";
    /**
     * onLoadFailed retries while retryCount is at most this value, so a picture gets up to three
     * retries, four attempts in all, before the web view is told of the error.
     */
    private static final int RETRY_LIMIT = 2;
    /**
     * Alpha on the 0–255 scale; applyPaintStyle applies it only while the fluorescent pen is the
     * current tool.
     */
    private static final int FLUORESCENT_ALPHA = 125;//半透明
    /**
     * Decides whether handleTouchDown starts the 100 ms batch loop for Tool_PEN; when false, a pen
     * stroke's points are sent in one sendLine call at touch-up.
     */
    private boolean timelyPaint = true;//实时
    /**
     * Tool codes held in currentTool. onTouchEvent forwards only the pen, fluorescent pen,
     * straight-line and text codes to the touch thread, passes Tool_MOVE to ImageView, and
     * consumes the others without effect.
     */
    public static final int Tool_TRIGGER = 0;
    public static final int Tool_PEN = 1;
    public static final int Tool_TEXT = 2;
    public static final int Tool_DELETE = 3;
    public static final int TOOL_FLUORESCENT_PEN = 4;
    public static final int Tool_ALBUM = 5;
    public static final int Tool_UNDO = 6;
    public static final int TOOL_STRAIGHT_LINE = 7;
    public static final int Tool_MOVE = 8;
    /**
     * 最后操作时间
     */
    private long lastClickTime;
    /**
     * Chooses which size goes into the page_change JSON in onResourceReady: the fitted draw size
     * when true, the picture's intrinsic size when false.
     */
    private boolean useThumbnail = true;//默认true
    private boolean hasDrawData;
    /**
     * While true, refreshBitmap keeps the bitmap's existing pixels and hands onceDrawData to
     * drawPage. Every resize and page change calls disableDrawOnce, so the next refresh starts
     * from a cleared bitmap.
     */
    private boolean drawOnce;//绘画一次
    private DrawManager.DrawItem onceDrawData;//有一次绘画机会时的画图数据
    private Canvas drawCanvas;
    private DrawManager drawManager;
    /**
     * The literal "WhiteBorad" is the marker that isWhiteboard and setWhiteboard compare against,
     * so it must stay spelled the same in all three places.
     */
    private String fileName = "WhiteBorad";
    private String docId = "WhiteBorad";
    private DocPageData pageInfo;
    private Bitmap bitmap;
    /**
     * Stays -1 until a page is set through setDocBackground.
     */
    private int pageIndex = -1;
    private float strokeWidth = 1.5f;
    /**
     * 是否是合成后的白板，当白板有背景时为false，无背景时为true
     */
    private boolean whiteboardMode = true;
    /**
     * Container size last passed to setWhiteboard, setDocFrame or fitWindow. Its width stays 0
     * until the first call, and setWhiteboard and fitWindow use that to detect the first sizing.
     */
    private DocSize size = new DocSize();
    /**
     * 为true时由画板处理画笔触摸事件
     */
    private boolean noInterceptor = false;
    /**
     * 是否能够开始画图，在获取到画笔坐标时开始，在接收到画笔抬起后或者画笔离开画布后结束
     */
    private boolean drawing = false;
    private Paint mPaint;
    private int role;
    private Context context;
    /**
     * original* holds the document's natural size, from the SDK or from the picture's intrinsic
     * size. draw* holds that size fitted into the view in pixels, and every sent point is
     * normalized against draw*.
     */
    private int originalWidth;
    private int originalHeight;
    private int drawWidth;
    private int drawHeight;
    /**
     * 0 before any bitmap exists, 1 for a whiteboard bitmap and 2 for a picture bitmap. Together
     * with bitmapWidth/bitmapHeight it lets refreshBitmap reuse the bitmap when nothing has
     * changed.
     */
    private int bitmapMode;
    private int bitmapWidth;
    private int bitmapHeight;
    private String previousDocId;
    /**
     * Last mode passed to setDocFrame. setWebViewData, setHistoryData and onResourceReady branch
     * on its values 0 and 1.
     */
    private int docMode;
    private DocWebView webView;
    /**
     * Decimal text of the colour value that is sent with strokes; for example "#0000ff" gives
     * "255". mPaint holds the colour actually drawn on screen.
     */
    private String color;
    /**
     * 防止手势操作时手指触碰到画笔
     */
    private boolean gestureAction = false;
    private boolean pptBackground = false;
    /**
     * Previous touch in view pixels, used as the control point for quadTo and, for text, as the
     * press position.
     */
    private float lastX, lastY;
    /**
     * Straight-line endpoints in view pixels. startX is set to -1 after a line ends, which tells
     * onDraw that no line is in progress.
     */
    private float startX, startY, endX, endY;
    private HandlerThread handlerThread;
    /**
     * Created lazily by postTouchEvent. It runs on handlerThread and receives both DRAW_LINE_MSG
     * and the self-repeating SEND_POINTS_MSG.
     */
    private Handler handler;
    private TouchHandler touchCallback;
    private static final int DRAW_LINE_MSG = 0;
    private static final int SEND_POINTS_MSG = 2;
    private int retryCount;
    private String defaultColor = "78a7f5";
    // history load
    private volatile boolean historyMode = false;

    //当前画笔工具
    private int currentTool = 1;
    //文本背景刷新
    private String inTimeText;
    private int textSize = 10;
    private float textX, textY;
    /**
     * Set by setEraser and sent as the width of eraser strokes.
     */
    private float eraserWidth;
    private boolean eraserMode = false;
    private TextClickListener textClickListener;
    private SizeChangeListener sizeChangeListener;
    /**
     * True only after setDocFrame(mode 2). When a new document arrives, onResourceReady then
     * matches the view width and scales the height.
     */
    private boolean canScroll;
    /**
     * Computed in setDocBackground by comparing docId with previousDocId; onResourceReady refits
     * the layout only when it is true.
     */
    private boolean docChanged;
    /**
     * Kept so that the retries in getPicSize reload the same picture and fill the same JSON
     * object.
     */
    private JSONObject pageObject;
    private String picUrl;

    private String clearTag;
    /**
     * 画笔的id
     */
    private String currentDrawId;

    /**
     * 是否实时绘制
     */
    public boolean isTimelyPaint() {
        return timelyPaint;
    }

    public void setTimelyPaint(boolean timelyPaint) {
        this.timelyPaint = timelyPaint;
    }

    /**
     * Round joins and caps make the chained quad segments of a stroke look continuous. The colour
     * is set later by setRolePaint, setTouchInterceptor or setColor.
     */
    public DocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.drawCanvas = new Canvas();
        this.drawManager = new DrawManager(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setFilterBitmap(true);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * 设置是否使用缩略
     *
     * @param useThumbnail
     */
    public void setUseThumbnail(boolean useThumbnail) {
        this.useThumbnail = useThumbnail;
    }

    public boolean isUseThumbnail() {
        return useThumbnail;
    }

    /**
     * 获取当前画板数据
     */
    public Map<Integer, List<DrawManager.DrawItem>> getCurrentData() {
        // Keyed by the current docId, which stays "WhiteBorad" until setDocBackground supplies
        // another.
        return drawManager.getDrawData(docId);
    }

    /**
     * 画其他画板数据
     */
    public void drawContent(String docId, Map data) {
        // Only stores the data; nothing reaches the screen until refreshBitmap runs, for example
        // through startDrawPaint.
        drawManager.setDrawData(docId, data);
    }

    /**
     * 设置画笔工具
     */
    public void setCurrentPaintTool(int tool) {
        // The style is applied at once, so switching to or from the fluorescent pen changes the
        // width and alpha of the live stroke.
        this.currentTool = tool;
        applyPaintStyle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        log("onTouchEvent:isNoInterceptor:" + noInterceptor);
        lastClickTime = System.currentTimeMillis();
        // When intercepting, the method returns true for every event except during a gesture or
        // with the move tool, so parent views get none of them. Only the four drawing tools reach
        // the touch thread.
        if (noInterceptor) {
            if (gestureAction) {//如果手势操作时，触碰到画笔，应放弃此次操作，因为此时此刻不知道到底是手势操作还是画笔画的时候
                return false;
            }

            if (currentTool == Tool_MOVE) {//移动工具，交给父类去处理
                return super.onTouchEvent(event);
            }

            if (currentTool == Tool_PEN || currentTool == TOOL_FLUORESCENT_PEN || currentTool == TOOL_STRAIGHT_LINE
                || currentTool == Tool_TEXT) {
                postTouchEvent(event);
            }
            return true;
        }

        //不拦截时清除残留的画笔路径
        if (!gestureAction) {
            // The reset happens under pathLock because the handler thread may be extending the
            // same Path at that moment.
            synchronized (pathLock) {
                if (drawPath != null) {
                    drawPath.reset();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    private void postTouchEvent(MotionEvent event) {
        // The thread starts on the first forwarded touch. Each event becomes a TouchPoint copy, so
        // the background thread never reads the MotionEvent after dispatch returns, and the single
        // looper keeps events in order.
        if (handlerThread == null) {
            handlerThread = new HandlerThread("handlerThread");
            handlerThread.start();
            touchCallback = new TouchHandler();
            handler = new Handler(handlerThread.getLooper(), new TouchHandler());
        }
        Message message = Message.obtain();
        message.what = DRAW_LINE_MSG;
        message.obj = new TouchPoint(event.getAction(), event.getX(), event.getY());
        handler.sendMessage(message);
    }

    private int getPusherType() {
        int type = 2;
        if (currentTool == TOOL_FLUORESCENT_PEN) {
            type = 13;
        } else if (currentTool == TOOL_STRAIGHT_LINE) {
            type = 11;
        } else if (currentTool == Tool_TEXT) {
            type = 5;
        }
        return type;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    public void setDocWebViewSetVisibility(DocWebView visibilitySetView) {
        this.webView = visibilitySetView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        log("======onDraw=======");
        try {
            // Only the stroke in progress is painted here, on top of the committed strokes that
            // super.onDraw shows from the bitmap. In eraser mode nothing is drawn live.
            if (!eraserMode) {
                synchronized (pathLock) {
                    if (drawPath != null) {
                        // For a straight line the path is rebuilt on every frame from the press
                        // point to the latest move, so exactly one segment shows. A startX of -1
                        // after touch-up stops the rebuild.
                        if (currentTool == TOOL_STRAIGHT_LINE && startX >= 0) {
                            drawPath.reset();
                            drawPath.moveTo(startX, startY);
                            drawPath.lineTo(endX, endY);
                        }
                        canvas.drawPath(drawPath, mPaint);
                    }
                }
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    private Path drawPath;
    private final Object pathLock = new Object();

    protected void showInTimeText(String time) {
        inTimeText = time;
        invalidate();
    }

    protected void sendDrawText(String str) {
        // textX/textY are the normalized position of the last text tap from handleTouchUp, so this
        // call must follow such a tap. The ppt size is the current fitted draw size.
        DrawTextBean drawTextBean = new DrawTextBean();
        drawTextBean.setLabel(str);
        drawTextBean.setX(textX);
        drawTextBean.setY(textY);
        drawTextBean.setWidth(0);
        drawTextBean.setHeight(0);
        drawTextBean.setPpt_width(drawWidth);
        drawTextBean.setPpt_Height(drawHeight);
        drawTextBean.setTextSize(textSize);

        fillDrawBean(drawTextBean, fileName, pageIndex, docId, drawWidth, drawHeight, color, strokeWidth, currentDrawId);

        CCAtlasClient.getInstance().sendDrawData(drawTextBean);
    }

    private void fillDrawBean(DrawBaseBean bean, String fileName, int pageIndex, String docIdInfo, int docWidth,
                              int docHeight, String color, float strokeWidth, String currentDrawId) {
        // Fills the header fields shared by every sent bean, taking the pusher type from the
        // current tool.
        bean.setPusherType(getPusherType());
        bean.setCurrentFileName(fileName);
        bean.setCurrentPage(pageIndex);
        bean.setCurrentDocId(docIdInfo);
        bean.setDrawWidth(docWidth);
        bean.setDrawHeight(docHeight);
        bean.setCurrentColor(color);
        bean.setCurrentSize(strokeWidth);
        bean.setCurrentDrawId(currentDrawId);
    }

    protected void setTextSize(int size) {
        textSize = size;
    }

    public void reset() {
        // Clears only the drawing flag. The path and the collected points stay in place until the
        // next touch-down replaces them.
        drawing = false;
    }

    //是否拦截触摸事件，不拦截可以触发h5翻页等功能
    public void setNoInterceptor(boolean isNoInterceptor) {
        noInterceptor = isNoInterceptor;
        log("setNoInterceptor  one parameter :" + isNoInterceptor);
    }

    public void setRolePaint(int role) {
        this.role = role;
        // Role 0 gets a fixed colour and every other role gets defaultColor. applyPaintStyle runs
        // last because Paint.setColor also replaces the alpha, which the fluorescent pen needs
        // restored.
        if (role == 0) {
            this.color = String.valueOf(Integer.parseInt("e33423", 16));
            this.mPaint.setColor(Color.parseColor("#" + "e33423"));
        } else if (role == 1) {
            this.color = String.valueOf(Integer.parseInt(defaultColor, 16));
            this.mPaint.setColor(Color.parseColor("#" + defaultColor));
        } else {
            this.color = String.valueOf(Integer.parseInt(defaultColor, 16));
            this.mPaint.setColor(Color.parseColor("#" + defaultColor));
        }
        applyPaintStyle();
    }

    //是否拦截触摸事件，不拦截可以触发h5翻页等功能
    public void setTouchInterceptor(boolean isNoInterceptor, int role) {
        log("setTouchInterceptor isNoInterceptor:" + isNoInterceptor + "  , role=" + role);
        // Applies the same colour rules as setRolePaint and also sets the intercept flag in one
        // call.
        this.noInterceptor = isNoInterceptor;
        this.role = role;
        if (role == 0) {
            this.color = String.valueOf(Integer.parseInt("e33423", 16));
            this.mPaint.setColor(Color.parseColor("#" + "e33423"));
        } else if (role == 1) {
            this.color = String.valueOf(Integer.parseInt(defaultColor, 16));
            this.mPaint.setColor(Color.parseColor("#" + defaultColor));
        } else {
            this.color = String.valueOf(Integer.parseInt(defaultColor, 16));
            this.mPaint.setColor(Color.parseColor("#" + defaultColor));
        }
        applyPaintStyle();
    }

    //是否是橡皮擦
    public void setEraser(boolean isEraser) {
        log("setEraser isEraser:" + isEraser);
        this.eraserMode = isEraser;
        if (isEraser) {
            // Integer division: a width of 1080 gives 5, and any width under 200 gives 0. The
            // width is computed only when the eraser is switched on, so later resizes leave it
            // unchanged.
            this.eraserWidth = size.width / 200;
        }
    }

    public boolean isWhiteboard() {
        // A blank board is recognised only by its fileName, not by the page URL or the mode.
        boolean whiteBorad = fileName.equals("WhiteBorad");
        log("---isWhiteboard:" + whiteBorad);
        return whiteBorad;
    }

    /**
     * 设置画板手势动作监听
     *
     * @param isGestureAction
     */
    public void setGestureAction(boolean isGestureAction) {
        log("setGestureAction isGesture=" + isGestureAction);
        // While true, intercepted touches are dropped and the non-intercepting path keeps any live
        // stroke instead of resetting it.
        gestureAction = isGestureAction;
    }

    public void setStrokeWidth(float width) {
        log("setStrokeWidth:" + width);
        // strokeWidth keeps the unscaled value that is sent with strokes. Only the paint is
        // tripled for the fluorescent pen, so 1.5 is drawn as 4.5.
        strokeWidth = width;
        // 如果是荧光笔
        if (currentTool == TOOL_FLUORESCENT_PEN) {
            this.mPaint.setStrokeWidth(width * 3);
        } else {
            this.mPaint.setStrokeWidth(width);
        }
    }

    public void setColor(int argb, int colorInt) {
        log("setColor :color" + argb + ",  colorStr:" + colorInt);
        // colorInt becomes the decimal text that is sent, while argb goes straight to the paint.
        color = Integer.toString(colorInt);
        mPaint.setColor(argb);
        applyPaintStyle();
    }

    public void setColor(String colorStr) {
        log("setColor color:" + colorStr);
        // The leading '#' is stripped and the rest is parsed as hex, so "#0000ff" is stored as
        // "255". Input that is not hex, or that exceeds int range as an eight-digit value with a
        // high first digit can, throws NumberFormatException before color or the paint change.
        color = String.valueOf(Integer.parseInt(colorStr.substring(1), 16));
        mPaint.setColor(Color.parseColor(colorStr));
        applyPaintStyle();
    }

    /**
     * 应用画笔样式
     */
    private void applyPaintStyle() {
        // Paint.setColor overwrites alpha, so every colour setter calls this afterwards to restore
        // the fluorescent transparency or full opacity.
        if (currentTool == TOOL_FLUORESCENT_PEN) {
            this.mPaint.setStrokeWidth(strokeWidth * 3);
            this.mPaint.setAlpha(FLUORESCENT_ALPHA);// 设置画板透明度
        } else {
            this.mPaint.setStrokeWidth(strokeWidth);
            this.mPaint.setAlpha(255);
        }
    }

    public void undo() {
        try {
            log("----undo--");
            // The undo is scoped to the local user's id and the current file, page and document.
            String userid = CCAtlasClient.getInstance().getUserIdInPusher();
            drawManager.undo(userid, fileName, pageIndex, docId);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    // The teacher's undo does not require user information.
    public void teacherUndo() {
        log("======teacherUndo=======");
        // Unlike undo, no user id is passed, so DrawManager is asked to undo on the page
        // regardless of which user drew.
        drawManager.teacherUndo(fileName, pageIndex, docId);
    }

    //设置白板的尺寸
    public void setWhiteboard(int width, int height, boolean isWhiteBoard) {

        log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height + ", getWidth:" + getHeight()
            + ", isWhiteBoard:" + isWhiteBoard);
        // On a later resize with a known original size, the original aspect is fitted into the new
        // box. For example, an original of 1600x900 (1.78) in 1000x800 (1.25) gives a draw size of
        // 1000x562. The first call, or a call with the same size, takes the box as both original
        // and draw size.
        if (this.size.width != 0 && (this.size.width != width || this.size.height != height)) {
            if (originalHeight > 0) {
                float wh = (float) (originalWidth * 1.0 / originalHeight);
                float wh2 = (float) (width * 1.0 / height);
                if (wh2 >= wh) {
                    drawHeight = height;
                    drawWidth = (int) (drawHeight * wh);
                } else {
                    drawWidth = width;
                    drawHeight = (int) (drawWidth / wh);
                }
            } else {
                originalWidth = width;
                originalHeight = height;
                drawHeight = height;
                drawWidth = width;
            }
        } else {
            originalWidth = width;
            originalHeight = height;
            drawHeight = height;
            drawWidth = width;
        }
        size.width = width;
        size.height = height;

        // A fresh DocPageData replaces the page only when blank-board mode is requested and the
        // held page is itself the blank board; a null page is always replaced so that
        // refreshBitmap can draw.
        if (pageInfo != null) {
            if (isWhiteBoard) {
                if (pageInfo.getDocId().equals("WhiteBorad")) {
                    pageInfo = new DocPageData();
                }
            }
        } else {
            pageInfo = new DocPageData();
        }
        // Turning off the once-mode makes refreshBitmap clear the resized bitmap and repaint every
        // stroke.
        this.disableDrawOnce();
        refreshBitmap();
    }

    public void setDocFrame(int width, int height, int mode) {

        Tools.loge(TAG, "width:" + width + ", height:" + height + ", mode:" + mode);
        this.disableDrawOnce();
        this.docMode = mode;

        // Mode 2 is the only mode that lets the web view scroll. Mode 1 refits to the window, and
        // other modes only record docMode and canScroll.
        canScroll = mode == 2;
        if (webView != null) {
            webView.setCanScroll(canScroll);
        }

        if (mode == 1) {
            fitWindow(width, height);
        } else if (mode == 2) {
            if (pageInfo == null) {
                pageInfo = new DocPageData();
            }
            if (!isWhiteboard()) {
                size.width = width;
                size.height = height;
                // The document keeps its aspect while its width becomes the container width. For
                // example, a draw size of 800x600 with width 1000 gives 1000x750, taller than the
                // container, hence scrolling.
                float wh = (float) (drawWidth * 1.0 / drawHeight);

                int vHeight = (int) (width / wh);
                drawWidth = width;
                drawHeight = vHeight;
                setDocRealSize(drawWidth, drawHeight);
                log("mode==2 isWhiteboard:false,drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            } else {
                size.width = width;
                size.height = height;
                drawWidth = width;
                drawHeight = height;
                setDocRealSize(drawWidth, drawHeight);
                log("mode==2  isWhiteboard:true,drawWidth:" + drawWidth + ",drawHeight:" + drawHeight);
            }
            log("setDocFrame");

            refreshBitmap();
        }

    }

    /**
     * 文档按照SDK传来的尺寸适配窗口
     *
     * @param width  SDK推送下来的文档宽
     * @param height SDK推送下来的文档高
     */
    private void fitWindow(int width, int height) {
        boolean size_changed = false;
        if (pageInfo == null) {
            pageInfo = new DocPageData();
        }
        log("==setWhiteboard==width:" + width + ", getWidth:" + getWidth() + ",height:" + height + ", getHeight:" + getHeight()
            + ", isWhiteBoard:" + whiteboardMode);

        // A known original size is fitted into the new box the same way setWhiteboard does it.
        // Without one, the box seeds the original and draw sizes only on the first sizing, while
        // size.width is still 0.
        if (originalHeight > 0) {
            size_changed = true;
            float wh = (float) (originalWidth * 1.0 / originalHeight);
            log("handleFitWindow-- [" + width + "," + height + "] original [" + originalWidth + ", " + originalHeight + "]");
            float wh2 = (float) (width * 1.0 / height);

            if (wh2 >= wh) {
                drawHeight = height;
                drawWidth = (int) (drawHeight * wh);
            } else {
                drawWidth = width;
                drawHeight = (int) (drawWidth / wh);
            }
        } else {
            if (size.width == 0) {
                originalWidth = width;
                originalHeight = height;
                drawHeight = height;
                drawWidth = width;
            }
        }
        this.size.width = width;
        this.size.height = height;

        // size.width already holds the new width at this point, so relayout and redraw happen when
        // an original size was known or when the new width is 0.
        if (size_changed || size.width == 0) {
            this.disableDrawOnce();
            log("handleFitWindow--setDocRealSize [" + drawWidth + "," + drawHeight + "]");
            setDocRealSize(drawWidth, drawHeight);
            refreshBitmap();
        }
    }

    private void resizeLayout(int width, int height) {
        try {
            webView.getLayoutParams().width = width;
            webView.getLayoutParams().height = size.height;
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = width;
            params.height = height;
        } catch (Exception e) {
            Tools.handleException(TAG, e);
            LogUtil.e(TAG, "mDocWebView cannot be null");
        }
    }

    private void setDocRealSize(int w, int h) {
        // Both the web view and this view get the same fitted size, so page coordinates line up.
        // The listener gets the fitted size followed by the container size. Exceptions, such as
        // missing layout params, are logged instead of thrown.
        try {

            if (webView != null) {
                webView.getLayoutParams().width = w;
                webView.getLayoutParams().height = h;
                webView.setLayoutParams(webView.getLayoutParams());
            }

            ViewGroup.LayoutParams params = getLayoutParams();
            params.width = w;
            params.height = h;
            setLayoutParams(params);
            if (sizeChangeListener != null) {
                sizeChangeListener.onSizeChange(w, h, size.width, size.height);
            }
        } catch (Exception e) {
            Tools.handleException(TAG, e);
            LogUtil.e(TAG, "mDocWebView cannot be null");
        }
    }

    public void setDocBackground(DocPageData docInfo) {
        this.disableDrawOnce();
        log("--setDocBackground——");
        this.drawing = false;
        this.pageInfo = docInfo;
        this.pageIndex = docInfo.getPageIndex();
        this.docId = docInfo.getDocId();
        this.fileName = docInfo.getFileName();
        // TextUtils.equals treats two nulls as equal. The flag becomes true only when the document
        // id actually changes, not on a page turn within one document.
        docChanged = !TextUtils.equals(previousDocId, docId);
        previousDocId = docId;

        // Document modes 1 and 2 always use the picture bitmap. Mode 0 uses the whiteboard bitmap
        // only when the page URL is "#". Nothing is redrawn here; the next sizing call or
        // startDrawPaint does that.
        if (docInfo.getDocMode() == 1 || docInfo.getDocMode() == 2) {
            whiteboardMode = false;
            log("docMode" + docInfo.getDocMode());
        } else {
            if ("#".equals(docInfo.getPageUrl())) {
                whiteboardMode = true;
                log("whiteboard mode");
            } else {
                log("pic mode");
                whiteboardMode = false;
            }
        }
    }

    public void setDocBackground(String action, int pageIndex, String docId, String fileName) {
        // This overload leaves pageInfo untouched, so startDrawPaint compares the new page and
        // docId against whatever page was held before.
        this.fileName = fileName;
        this.docId = docId;
        this.pageIndex = pageIndex;
    }

    public void rotate(boolean isLandscape) {
        this.disableDrawOnce();
        log("---begin rotate---");
        // For landscape, the current draw aspect is fitted into a box of screen height by screen
        // width, both taken from Tools. For example, 800x600 (1.33) in a 1920x1080 box (1.78)
        // gives 1440x1080.
        if (isLandscape) {
            //横屏
            float screenRatiol = (float) (Tools.getScreenHeight() * 1.0 / Tools.getScreenWidth());
            // 当前文档宽高比
            float size1 = (float) (drawWidth * 1.0 / drawHeight);
            if (screenRatiol >= size1) {
                drawHeight = Tools.getScreenWidth();
                drawWidth = (int) (drawHeight * size1);
            } else {
                drawWidth = Tools.getScreenHeight();
                drawHeight = (int) (drawWidth / size1);
            }

            // 如果是白板模式
            if (whiteboardMode) {
                drawWidth = Tools.getScreenHeight();
                drawHeight = Tools.getScreenWidth();
            }
        } else {
            //竖屏
            float screenRatiol = (float) (size.width * 1.0 / size.height);// 屏幕的宽高比
            float size2 = (float) (originalWidth * 1.0 / originalHeight);// 原来的宽高比

            if (screenRatiol >= size2) {
                drawHeight = size.height;
                drawWidth = (int) (drawHeight * size2);// 按照原文档
            } else {
                drawWidth = size.width;
                drawHeight = (int) (drawWidth / size2);// 按照原文档
            }
            //如果是白板模式
            if (whiteboardMode) {
                drawHeight = size.height;
                drawWidth = size.width;
            }
        }
        refreshBitmap();
    }

    public void drawContent(JSONObject jsonArray) {

        log("---drawContent---");
        // Every item is stored. Only an item for the shown docid and page is kept as onceDrawData,
        // so that enableDrawOnce can paint it alone on the existing bitmap.
        int page = jsonArray.optInt("page");
        String docid = jsonArray.optString("docid");
        DrawManager.DrawItem item = drawManager.addDrawData(jsonArray);
        if (TextUtils.equals(docId, docid) && page == pageIndex) {
            onceDrawData = item;
            hasDrawData = onceDrawData != null;
        } else {
            onceDrawData = null;
            hasDrawData = false;
        }
    }

    public void enableDrawOnce() {
        // Once-mode turns on only when the last drawContent(JSONObject) matched the shown page;
        // otherwise the held item is dropped and the next refresh draws everything.
        drawOnce = hasDrawData;
        if (!drawOnce) {
            onceDrawData = null;
        }
    }

    public void disableDrawOnce() {
        drawOnce = false;
        onceDrawData = null;
    }

    public void drawContent(JSONArray data) {
        log("call method drawContent(JSONArray)");
        for (int i = 0; i < data.length(); ++i) {
            try {
                JSONObject obj = data.getJSONObject(i);
                // Each entry carries its stroke as a JSON string under "data". Entries of type 12
                // are not stored.
                obj = new JSONObject(obj.getString("data"));
                if (obj.getInt("type") == 12) {
                    continue;
                }
                drawManager.addDrawData(obj);
                // Every entry is stored; a mismatch between the page shown and pageInfo is only logged.
                if (pageInfo == null || pageInfo.getPageIndex() != pageIndex || !pageInfo.getDocId().equals(docId)) {
                    log("===pageInfo==" + pageInfo);
                    if (pageInfo != null) {
                        log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                        log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
                    }
                    continue;
                }
            } catch (JSONException e) {
                // A malformed entry is only printed, and the loop goes on with the next one.
                e.printStackTrace();
            }
        }
    }

    public void startDrawPaint() {
        // The bitmap is redrawn only when pageInfo matches the current page index and docId.
        // Otherwise the call just logs, which keeps strokes for another page off the screen.
        if (pageInfo == null || pageInfo.getPageIndex() != pageIndex || !pageInfo.getDocId().equals(docId)) {
            log("===pageInfo==" + pageInfo);
            if (pageInfo != null) {
                log("===currentPage==" + pageIndex + "=====currentDocId===" + docId);
                log("===pageInfo.getPageIndex()==" + pageInfo.getPageIndex() + "====pageInfo.getDocId()===" + pageInfo.getDocId());
            }
            return;
        }
        refreshBitmap();
    }

    @Deprecated
    public void stopLiveClearDraw() {
        // Re-shows the held bitmap on the UI thread unless the page uses the SDK, clears the page
        // locally and then sends a clear for the current page.
        post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    setImageBitmap(bitmap);
                }
            }
        });
        if (drawManager != null) {
            drawManager.clear(pageIndex);
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, clearTag);
        }

    }

    public void clear() {
        try {
            // Only asks the server to clear the current page. Local strokes stay until DrawManager
            // receives the resulting data or clearLocalDraw runs.
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, clearTag);
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }

    }

    public void clearLocalDraw() {
        Tools.log(TAG, "clearLocalDraw");
        if (drawManager != null) {
            // Drops every stored stroke and redraws, which leaves an empty bitmap for the current
            // page.
            drawManager.clearAll();
        }
        refreshBitmap();
    }
    @Deprecated
    public void clearCallBack() {
        // Like stopLiveClearDraw, but it clears every stored stroke locally and sends nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (!pageInfo.isUseSDK()) {
                    setImageBitmap(bitmap);
                }
            }
        });
        if (drawManager != null) {
            drawManager.clearAll();
        }
    }

    public void setWebViewData(JSONObject object) {
        log("--setWebViewData==");
        try {
            // The view is fitted to the announced size first. For a blank board the JSON is then
            // rewritten with the size the board will use, and pictures go through Glide to measure
            // their real size.
            historyMode = false;
            String picUrl = object.optString("url");
            int width = object.optInt("width");
            int height = object.optInt("height");
            int mode = object.optInt("mode");
            calculateSize(width, height);
            if (mode == 0) {
                if (picUrl.equals("#")) {
                    log("---webview data whiteboard---");
                    // In docMode 0 the board takes the view's laid-out size. Otherwise
                    // resetDocSize makes the container size both the original and the draw size.
                    if (docMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        object.put("width", drawWidth);
                        object.put("height", drawHeight);
                    } else {
                        resetDocSize();
                        object.put("width", size.width);
                        object.put("height", size.height);
                    }
                    // The page description is sent as {action:"page_change", value, time}. value
                    // is the same object, now mutated with the width and height.
                    JSONObject ob = new JSONObject();
                    ob.put("action", "page_change");
                    ob.put("value", object);
                    ob.put("time", System.currentTimeMillis());
                    webView.setPPTBackground(ob, pptBackground);
                    //docMode=0=》 普通图片文档
                    //docMode=1=》 适应窗口的文档
                    //docMode=2=》图片过大需要查封滚动文档
                } else {
                    log("--webview data is pic---");
                    handleWebViewImage(object, false);
                }
            } else {
                log("---webview data---" + (mode == 2 ? "Speed  document" : "Non-speed document")
                    + (mode));
                handleWebViewImage(object, false);
            }
            // Posted so that the visibility and scale-type changes run on the UI thread after the
            // current message.
            post(new Runnable() {
                @Override
                public void run() {
                    webView.setVisibility(View.VISIBLE);
                    setScaleType(ScaleType.FIT_CENTER);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setHistoryData(JSONObject object) {
        try {
            log("==setHistoryData==");
            // Same flow as setWebViewData, but historyMode is true, "url" and "mode" are required
            // (getString/getInt throw), and a blank board goes to setDocHistory with the bare
            // object.
            historyMode = true;
            String picUrl = object.getString("url");
            int width = object.optInt("width");
            int height = object.optInt("height");
            int mode = object.getInt("mode");
            calculateSize(width, height);
            if (mode == 0) {
                if (picUrl.equals("#")) {
                    if (docMode == 0) {
                        drawWidth = getWidth();
                        drawHeight = getHeight();
                        object.put("width", drawWidth);
                        object.put("height", drawHeight);
                    } else {
                        resetDocSize();
                        object.put("width", size.width);
                        object.put("height", size.height);
                    }
                    JSONObject ob = new JSONObject();
                    ob.put("action", "page_change");
                    ob.put("value", object);
                    ob.put("time", System.currentTimeMillis());
                    webView.setDocHistory(object);
                } else {
                    handleWebViewImage(object, true);
                }
            } else {
                handleWebViewImage(object, true);
            }
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    private void resetDocSize() {
        // The container becomes both the original and the draw size, and the layout is resized to
        // match.
        originalWidth = size.width;
        originalHeight = size.height;
        drawWidth = size.width;
        drawHeight = size.height;
        setDocRealSize(drawWidth, drawHeight);
    }

    public void clearAll() {
        // Clears local strokes and sends a clear with a null tag for the current page.
        if (drawManager != null) {
            drawManager.clearAll();
            CCAtlasClient.getInstance().clear(fileName, pageIndex, docId, null);
        }
    }

    @Deprecated
    public void clearAllCallBack(){
        clearCallBack();
    }

    public void handleWebViewImage(JSONObject object, boolean mode) {
        try {
            this.log("-----handleWebViewImage---");
            // The page is marked incomplete before the asynchronous size lookup; onResourceReady
            // or loadDataError follows.
            webView.setPageChangeComplete(false);
            String picUrl = object.optString("url");
            if (picUrl.startsWith("http:")) {
                picUrl = picUrl.replace("http:", "https:");
            } else if (!picUrl.startsWith("https:")) {
                picUrl = "https:" + picUrl;
            }

            // The retry counter restarts for each new page, and picUrl/pageObject are stored for
            // the retries in getPicSize.
            retryCount = 0;
            this.picUrl = picUrl;
            pageObject = object;
            getPicSize();
        } catch (Exception e) {
            Tools.handleException(TAG, e);
        }
    }

    private void getPicSize() {
        // preload fetches the picture without showing it; the listener only reads its intrinsic
        // size. Each call builds a new listener that captures historyMode as it is then.
        Glide.with(context).load(picUrl).listener(new PicLoadListener(pageObject, historyMode)).preload();
    }

    private class PicLoadListener implements RequestListener<Drawable> {

        /**
         * obj is the page JSON that receives the final width and height; flag selects the history
         * or the live web view call.
         */
        private final JSONObject obj;
        private final boolean flag;

        PicLoadListener(JSONObject object, boolean isHistory) {
            obj = object;
            flag = isHistory;
        }

        @Override
        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            log("--onLoadFailed--pic download error");
            // Each failure starts a new load of the same URL until the limit is passed, and only
            // then is the web view told.
            if (retryCount <= RETRY_LIMIT) {
                retryCount++;
                log("--onLoadFailed--retry" + retryCount + "time");
                getPicSize();
            } else {
                webView.loadDataError();
            }
            // Returning false lets Glide go on with its normal failure handling.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
            try {
                log("=webview ==onResourceReady===");
                // The picture's intrinsic size becomes the original size and is fitted into the
                // view.
                int width = resource.getIntrinsicWidth();
                int height = resource.getIntrinsicHeight();
                originalWidth = width;
                originalHeight = height;
                int useWidth = getWidth();
                int useHeight = getHeight();
                //防止初始化的时候界面还没有显示好的时候
                if (useWidth == 0 || useHeight == 0) {
                    useWidth = size.width;
                    useHeight = size.height;
                }
                float imageRatio = (float) (width * 1.0 / height);
                float useRatio = (float) (useWidth * 1.0 / useHeight);
                // For example, a 2000x1000 picture (2.0) in a 1080x1920 view (0.56) gives a draw
                // size of 1080x540.
                if (useRatio >= (imageRatio)) {
                    drawHeight = useHeight;
                    drawWidth = (int) (drawHeight * imageRatio);
                } else {
                    drawWidth = useWidth;
                    drawHeight = (int) (drawWidth / imageRatio);
                }
                log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight
                    + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
                //                        docMode=0=》 普通图片文档
                //                        docMode=1=》 适应窗口的文档
                //                        docMode=2=》图片过大需要查封滚动文档

                //适应窗口的会在0和1之间滚动，这里处理滚动之后画板的尺寸变化
                if (docMode == 1 && docChanged) {
                    float useratio = (float) (size.width * 1.0 / size.height);
                    if (useratio >= imageRatio) {
                        drawHeight = size.height;
                        drawWidth = (int) (drawHeight * imageRatio);
                    } else {
                        drawWidth = size.width;
                        drawHeight = (int) (drawWidth / imageRatio);
                    }
                    setDocRealSize(drawWidth, drawHeight);
                } else if (canScroll && docChanged) {
                    float drawRatio = (float) (drawWidth * 1.0 / drawHeight);
                    drawWidth = useWidth;
                    drawHeight = (int) (drawWidth / drawRatio);
                    setDocRealSize(drawWidth, drawHeight);
                }

                // With thumbnails, the page JSON carries the fitted size; otherwise it carries the
                // intrinsic picture size.
                if (useThumbnail) {
                    obj.put("width", drawWidth);
                    obj.put("height", drawHeight);
                } else {
                    obj.put("width", width);
                    obj.put("height", height);
                }
                JSONObject ob = new JSONObject();
                ob.put("action", "page_change");
                ob.put("value", obj);
                ob.put("time", System.currentTimeMillis());
                // History pages get only the inner object, while live pages get the page_change
                // wrapper plus the pptBackground flag.
                if (flag) {
                    webView.setDocHistory(obj);
                } else {
                    webView.setPPTBackground(ob, pptBackground);
                }
            } catch (Exception e) {
                Tools.handleException(TAG, e);
            }
            return false;
        }
    }

    /**
     * Fits the announced document size into the view's current size. For example, 1600x900 in a
     * 1080x1920 view gives 1080x607. The view must already be laid out for the ratio to be
     * meaningful.
     */
    private void calculateSize(int width, int height) {
        originalWidth = width;
        originalHeight = height;
        float wh = (float) (getWidth() * 1.0 / getHeight());
        float wh2 = (float) (width * 1.0 / height);
        if (wh >= wh2) {
            drawHeight = getHeight();
            drawWidth = (int) (drawHeight * wh2);
        } else {
            drawWidth = getWidth();
            drawHeight = (int) (drawWidth / wh2);
        }
        log("---calculateSize--originalWidth:" + originalWidth + "  originalHeight:" + originalHeight
            + "; drawWidth:" + drawWidth + "  drawHeight:" + drawHeight);
    }

    private void refreshBitmap() {
        log("宽高 " + "drawWidth=" + drawWidth + ",drawHeight=" + drawHeight);
        // createBitmap rejects a zero or negative size, so no bitmap is built before a sizing call
        // has produced a real draw size.
        if (drawWidth <= 0 || drawHeight <= 0) {
            LogUtil.e(TAG, "setWhiteboard width or height error!!");
            log("startDrawing setWhiteboard width or height error!!");
            return;
        }

        try {
            if (whiteboardMode) {
                // A new ARGB_4444 bitmap is made only when the mode or the size changes; otherwise
                // the existing one is cleared and reused.
                if (bitmapMode != 1 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    log("===whiteboard==Bitmap.createBitmap====");
                    bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    drawCanvas.setBitmap(bitmap);
                    // The whiteboard view background is fully transparent, so whatever lies
                    // beneath this view shows through the unpainted pixels.
                    setBackgroundColor(Color.argb(0, 255, 255, 255));
                }
                bitmapMode = 1;
                bitmapWidth = drawWidth;
                bitmapHeight = drawHeight;
            } else {
                // The size is recorded before creation here; in whiteboard mode it is recorded
                // after.
                if (bitmapMode != 2 || bitmapWidth != drawWidth || bitmapHeight != drawHeight) {
                    bitmapWidth = drawWidth;
                    bitmapHeight = drawHeight;
                    log("==pic===Bitmap.createBitmap===drawWidth=" + drawWidth + ", drawHeight=" + drawHeight);
                    bitmap = Bitmap.createBitmap(drawWidth, drawHeight, Bitmap.Config.ARGB_4444);
                    drawCanvas.setBitmap(bitmap);
                }
                bitmapMode = 2;
            }
            // Outside once-mode the whole bitmap is wiped and drawPage repaints every stroke of
            // pageInfo. In once-mode the old pixels stay and the single held item is passed along.
            if (!drawOnce) {
                drawCanvas.drawColor(0, PorterDuff.Mode.CLEAR);//清除缓存
            }
            if (drawManager != null && pageInfo != null) {
                if (!drawOnce) {
                    onceDrawData = null;
                }
                drawManager.drawPage(pageInfo, drawCanvas, drawWidth, drawHeight, onceDrawData);
            }
            // Setting the bitmap again makes ImageView redraw even when the same instance was
            // reused.
            setImageBitmap(bitmap);
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }

    }

    public int getDocWidth() {
        // Returns the natural document size, not the fitted draw size.
        return originalWidth;
    }

    public int getDocHeight() {
        return originalHeight;
    }

    private void log(String msg) {
        Tools.log(TAG, msg);
    }

    /**
     * Holds the container size that aspect fits are computed against.
     */
    private final class DocSize {
        int width;
        int height;
    }

    /**
     * The touch thread cannot call invalidate directly, so it posts this to the UI thread.
     */
    private class InvalidateRunnable implements Runnable {

        @Override
        public void run() {
            invalidate();
        }
    }

    /**
     * An immutable-in-practice copy of one touch, made because the handler reads it later on
     * another thread.
     */
    private class TouchPoint implements Serializable {

        private int action;

        private float x;

        private float y;

        public TouchPoint(int action, float x, float y) {
            this.action = action;
            this.x = x;
            this.y = y;
        }

        public int getAction() {
            return action;
        }

        public void setAction(int action) {
            this.action = action;
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }
    }

    /**
     * Updated on every touch event, whether or not it is intercepted.
     */
    public long getLastClickTime() {
        return lastClickTime;
    }


    /**
     * 在后台线程处理触摸点并发送画笔数据
     */
    private class TouchHandler implements Handler.Callback {

        /**
         * Normalized points of the stroke in progress, replaced at each touch-down and trimmed by
         * each batch send.
         */
        private ArrayList<LinePoint> points;
        private long touchDownTime;

        @Override
        public boolean handleMessage(Message msg) {

            // The batch loop runs only while a Tool_PEN stroke is being drawn. It sends what has
            // been collected and keeps the last point, so the next batch starts where this one
            // ended.
            if (msg.what == SEND_POINTS_MSG) {
                try {
                    if (drawing && currentTool == Tool_PEN) {
                        //发送发签中的点
                        if (points != null && points.size() > 0) {
                            LinePoint point = points.get(points.size() - 1);
                            CCAtlasClient.getInstance()
                                .sendLine(fileName, pageIndex, docId, drawWidth, drawHeight,
                                    color, strokeWidth, points, currentDrawId);
                            points.clear();
                            if (point != null) {
                                points.add(point);
                            }

                        }
                    }
                } catch (Exception e) {
                    Tools.handleException(EXCEPTION_TAG, e);
                }
                // The message re-posts itself every 100 ms until handleTouchUp removes it.
                handler.sendEmptyMessageDelayed(SEND_POINTS_MSG, 100);
                return true;
            }

            // Touch points are handled here on the background HandlerThread, not the UI thread;
            // drawing state and points are shared with the UI thread without locking, and drawPath
            // is guarded by pathLock, so changes must keep that in mind.
            TouchPoint touchPoint = (TouchPoint) msg.obj;
            float posX = touchPoint.getX();
            float posY = touchPoint.getY();

            // 画布在视图中居中时的边界
            int top = (getHeight() - drawHeight) / 2;
            int bottom = top + drawHeight;
            int left = (getWidth() - drawWidth) / 2;
            int right = left + drawWidth;

            // 不在画布范围内时按抬起处理，文字工具除外
            if (!(posX >= left && posX <= right && posY >= top && posY <= bottom)) {
                if (currentTool != Tool_TEXT) {
                    handleTouchUp(posX, posY, left, top);
                }
                return true;
            }

            // Masking drops the pointer index bits, so multi-touch actions map to the base codes.
            // Secondary pointers are ignored.
            switch (touchPoint.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN://手指按下屏幕
                    this.handleTouchDown(touchPoint, top, bottom, left, right, posX, posY);
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (currentTool == Tool_TEXT) {
                        return true;
                    }

                    if (drawing) {
                        //相当于拿笔在纸上移动才记录轨迹
                        if (currentTool == Tool_PEN || currentTool == TOOL_FLUORESCENT_PEN) {
                            //用二次贝塞尔曲线连接轨迹
                            synchronized (pathLock) {
                                // The curve goes from the previous point, used as control, to the
                                // midpoint. For example, a last point of (100,100) and a new point
                                // of (120,110) curve to (110,105), which smooths the stroke.
                                drawPath.quadTo(lastX, lastY, (lastX + posX) / 2, (lastY + posY) / 2);
                            }
                            //记录当前的点
                            LinePoint p = new LinePoint(currentDrawId, (float) ((posX - left) * 1.0 / drawWidth),
                                (float) ((posY - top) * 1.0 / drawHeight));
                            // Points are stored relative to the canvas, so receivers can scale
                            // them to their own size.
                            points.add(p);
                            lastX = posX;
                            lastY = posY;
                        } else if (currentTool == TOOL_STRAIGHT_LINE) {
                            // A line keeps only its end point; onDraw rebuilds the segment from
                            // startX/startY.
                            endX = posX;
                            endY = posY;
                        }
                    } else {
                        // Moves after a stroke has ended leave the live path empty.
                        synchronized (pathLock) {
                            if (drawPath != null) {
                                drawPath.reset();
                            }
                        }
                    }

                    // The redraw is posted after every move, so the live path is repainted on the
                    // UI thread.
                    post(new InvalidateRunnable());
                    break;
                case MotionEvent.ACTION_UP://手指离开屏幕
                case MotionEvent.ACTION_CANCEL:
                    handleTouchUp(posX, posY, left, top);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
            }
            return true;
        }

        private void handleTouchUp(float posX, float posY, int left, int top) {
            // The live path is cleared first, because the stroke is about to be sent and drawn
            // into the bitmap instead.
            synchronized (pathLock) {
                if (drawPath != null) {
                    drawPath.reset();
                }
            }

            //非画笔状态下return
            if (!drawing) {
                return;
            }

            // In eraser mode the collected points are sent as an eraser stroke with eraserWidth,
            // whatever the tool is.
            if (eraserMode) {
                CCAtlasClient.getInstance()
                    .sendEraser(fileName, pageIndex, docId, drawWidth, drawHeight,
                        color, eraserWidth, points, currentDrawId);
                drawing = false;
            } else {
                if (currentTool == TOOL_STRAIGHT_LINE) {
                    // The end point is added so the sent line holds exactly its press and release
                    // points.
                    startX = -1;//结束之后，避免自动绘制
                    //记录结束的地方
                    LinePoint p = new LinePoint(currentDrawId, (float) ((posX - left) * 1.0 / drawWidth),
                        (float) ((posY - top) * 1.0 / drawHeight));
                    points.add(p);
                } else if (currentTool == Tool_TEXT) {
                    // The normalized tap position is saved for sendDrawText.
                    textX = (float) ((posX - left) * 1.0 / drawWidth);
                    textY = (float) ((posY - top) * 1.0 / drawHeight);

                    float x = lastX;
                    float y = lastY;

                    int slop = ViewConfiguration.get(context).getScaledTouchSlop();

                    // lastX/lastY still hold the press point, because moves return early for text.
                    // A release within the system touch slop and under 300 ms after the press
                    // counts as a tap.
                    boolean isClickEvent = Math.abs(posX - x) <= slop && Math.abs(posY - y) <= slop;
                    //短按时通知文字点击
                    if (isClickEvent && SystemClock.uptimeMillis() - touchDownTime < 300) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                if (textClickListener != null) {
                                    textClickListener.onClick();
                                }
                            }
                        });
                    }
                    // A text tap ends here without sending. drawing stays true until reset or the
                    // next stroke.
                    return;
                }

                // Sends the whole stroke for the fluorescent pen and the line, and for the pen
                // whatever the batch loop has not yet sent, tagged with the tool's pusher type.
                CCAtlasClient.getInstance()
                    .sendLine(getPusherType(), fileName, pageIndex, docId, drawWidth, drawHeight,
                        color, strokeWidth, points, currentDrawId);
                drawing = false;
            }
            // Stops the batch loop so no partial batch follows the final send.
            handler.removeMessages(SEND_POINTS_MSG);

        }

        private void handleTouchDown(TouchPoint touchPoint, int top, int bottom, int left, int right,
                                     float posX, float posY) {
            startX = posX;
            startY = posY;
            lastX = posX;
            lastY = posY;
            // The id joins the user id and the press time, so every batch and the final send of
            // one stroke share it.
            currentDrawId = CCAtlasClient.getInstance().getUserIdInPusher() + System.currentTimeMillis();


            // Text only needs the press time and position; no path or point list is started.
            if (currentTool == Tool_TEXT) {
                touchDownTime = SystemClock.uptimeMillis();//记录按下时间
                drawing = true;
            } else {
                // The path is created once and reused, reset for each stroke under the same lock
                // that onDraw uses.
                synchronized (pathLock) {
                    if (drawPath == null) {
                        drawPath = new Path();
                    }
                    drawPath.reset();

                    drawPath.moveTo(posX, posY);
                }

                LinePoint startPoint = new LinePoint(currentDrawId, (float) ((posX - left) * 1.0 / drawWidth),
                    (float) ((posY - top) * 1.0 / drawHeight));
                // A new list for each stroke, starting with the normalized press point.
                points = new ArrayList<>();
                points.add(startPoint);

                drawing = true;
                log("currentDrawId:" + currentDrawId
                    + "  onTouchEvent: [ "
                    + +left + "-" + top + "-" + right + "-" + bottom + " ]");

                // The first batch is sent immediately, and it re-posts itself every 100 ms after
                // that.
                if (timelyPaint) {
                    Message message = Message.obtain();
                    message.obj = touchPoint;
                    message.what = SEND_POINTS_MSG;
                    handler.sendMessage(message);
                }

            }
        }

        public void clear() {
            // Drops the held points so no stale stroke survives.
            if (points != null && !points.isEmpty()) {
                points.clear();
            }
            points = null;
        }
    }

    public void recycle() {
        try {
            // Pending touch and batch messages are removed before the looper quits, so no queued
            // send runs afterwards.
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }

            if (handlerThread != null) {
                handlerThread.quit();
            }
            // Once drawManager is null, the methods that check it skip their stroke work.
            if (drawManager != null) {
                drawManager.release();
                drawManager = null;
            }

            if (touchCallback != null) {
                touchCallback.clear();
            }
        } catch (Exception e) {
            Tools.handleException(EXCEPTION_TAG, e);
        }
    }

    /**
     * The listener is called on the UI thread when a short text tap is detected.
     */
    public void setTextClickListener(TextClickListener listener) {
        this.textClickListener = listener;
    }

    protected interface TextClickListener {
        void onClick();
    }

    public void setSizeChangeListener(SizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    /**
     * Receives the fitted draw size followed by the container size, after each layout change made
     * by setDocRealSize.
     */
    public interface SizeChangeListener {
        void onSizeChange(int width, int height, int originalWidth, int originalHeight);
    }
}
