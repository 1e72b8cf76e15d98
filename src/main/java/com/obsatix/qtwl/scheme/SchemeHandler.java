/*
 * Routes links either to native screens or to an in-app web page. handleUrl is the entry point:
 * empty input is ignored, links passing isNativeScheme go to handleScheme, and any other URL opens
 * CommonWebActivity. handleScheme chooses a branch from the URI path alone, reads that branch's
 * query parameters and starts the matching activity, posts a bus event, or hands off to an
 * optional listener. The web-page paths read the saved login token and the current user id. The
 * token is appended only to URLs that isOwnPage accepts, while the user id is appended whenever
 * one exists.
 */
package com.obsatix.qtwl.scheme;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalletia.devring.DevRing;
import com.jalletia.devring.util.LogUtil;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.bus.event.CommonEvent;
import com.obsatix.qtwl.http.UrlConstants;
import com.obsatix.qtwl.mvp.view.activity.ClassListActivity;
import com.obsatix.qtwl.mvp.view.activity.CommonWebActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseDetailActivity;
import com.obsatix.qtwl.mvp.view.activity.CourseListActivity;
import com.obsatix.qtwl.mvp.view.activity.ExclusiveListActivity;
import com.obsatix.qtwl.mvp.view.activity.MainActivity;
import com.obsatix.qtwl.mvp.view.activity.OrderConfirmActivity;
import com.obsatix.qtwl.mvp.view.activity.PaymentActivity;
import com.obsatix.qtwl.mvp.view.activity.StudyCourseActivity;
import com.obsatix.qtwl.mvp.view.activity.UserGroupActivity;
import com.obsatix.qtwl.mvp.view.activity.VideoPlayActivity;
import com.obsatix.qtwl.utils.SPUtil;
import com.obsatix.qtwl.utils.ToastUtils;
import com.obsatix.qtwl.utils.UrlUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class SchemeHandler {
    public static String[] pagePath = new String[]{
    };

    public static String[] methordPath = new String[]{
    };

    private OnHandleListener handleListener;

    /**
     * Receives the path string, for example "/share". Only the /share branch of handleScheme calls
     * it.
     */
    public interface OnHandleListener {
        /**
         * @param methord methord or page
         */
        void onHandle(String methord);
    }

    public static boolean isNativeScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        return "qtwl".equals(scheme) && "www.qtwl.com.native".equals(host);
    }

    /** The login token goes only to the app's own pages: its web host's and its server's. */
    private static boolean isOwnPage(String url) {
        String host = Uri.parse(url).getHost();
        // A URL without a host gives null here, which matches neither comparison, so no token is
        // added.
        return "h5.app.example".equals(host) || Uri.parse(UrlConstants.BASE_URL).getHost().equals(host);
    }

    public static void handleScheme(Context context, String schemeUrl) {
        handleScheme(context, schemeUrl, null);
    }

    /**
     * The path alone picks the branch; scheme and host are not checked again. The public
     * two-argument overload passes a null listener, so /share does nothing through it.
     */
    private static void handleScheme(Context context, String schemeUrl, OnHandleListener handleListener) {
        LogUtil.debug("Scheme", "scheme:" + schemeUrl);

        Uri uri = Uri.parse(schemeUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        Set<String> set = uri.getQueryParameterNames();
        // Uri.getPath returns null for URIs without a hierarchical path, so such input is dropped
        // before any branch runs.
        if (path == null) {
            return;
        }

        if (path.equals("/view")) {
            String encodedUrl = uri.getQueryParameter("url");
            String url = null;
            try {
                url = encodedUrl == null ? null : URLDecoder.decode(encodedUrl, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(url)) {
                return;
            }

            // The token goes only to pages accepted by isOwnPage. The user id below is appended to
            // any URL when the stored user has a non-empty id.
            String token = SPUtil.queryString("sp_name_login", "sp_key_login_token");
            if (!TextUtils.isEmpty(token) && isOwnPage(url)) {
                url = UrlUtil.addParam(url, "token", token);
            }

            String userId = App.getInstance().getUser_2() == null ? null : App.getInstance().getUser_2().getId();
            if (!TextUtils.isEmpty(userId)) {
                url = UrlUtil.addParam(url, "userId", userId);
            }

            // Intent
            Intent intent = new Intent(context, CommonWebActivity.class);
            intent.putExtra("url", url);
            context.startActivity(intent);
        } else if (path.equals("/pay")) {
            // 付款页
            String orderSn = uri.getQueryParameter("orderId");
            String businessType = uri.getQueryParameter("userId");

            Intent intent = new Intent(context, PaymentActivity.class);
            intent.putExtra("order_id_extra", orderSn);
            // The order type is fixed at 1 for every link that arrives through this path.
            intent.putExtra("order_type_extra", 1);
            context.startActivity(intent);
        } else if (path.equals("/courseDetail")) {
            // 商品详情页
            String commodityId = uri.getQueryParameter("courseId");
            String courseTypeStr = uri.getQueryParameter("courseType");
            int courseType;
            try {
                // A missing or non-numeric courseType falls back to 0; for example, "abc" gives 0.
                courseType=TextUtils.isEmpty(courseTypeStr)?0:Integer.parseInt(courseTypeStr);
            } catch (NumberFormatException e) {
                courseType = 0;
            }
            Intent intent = new Intent(context, CourseDetailActivity.class);
            intent.putExtra("courseId", commodityId);
            intent.putExtra("courseType",courseType);
            context.startActivity(intent);
        } else if (path.equals("/courseList")) {
            // 商品列表页
            String courseTypeStr = uri.getQueryParameter("courseType");
            int courseType=TextUtils.isEmpty(courseTypeStr)?0:Integer.parseInt(courseTypeStr);
            String cateId = uri.getQueryParameter("cateId");
            // courseType 1 opens CourseListActivity and 2 or 3 opens ExclusiveListActivity. Any
            // other value, including the default 0, starts no activity.
            if(courseType==1){
                context.startActivity(new Intent(context,CourseListActivity.class).putExtra("type_extra",cateId));
            }else if(courseType==2||courseType==3){
                context.startActivity(new Intent(context,ExclusiveListActivity.class).putExtra("type_extra",cateId));
            }



        }else if (path.equals("/learningLessons")) {
            // 进入课程页面
            String cid = uri.getQueryParameter("cid");
            Intent intent = new Intent(context, StudyCourseActivity.class);
            intent.putExtra("courseId", cid);
            context.startActivity(intent);
        } else if (path.equals("/confirmOrder")) {
            // 确认订单页
            String commodityIds = uri.getQueryParameter("courseIds");
            Intent intent = new Intent(context, OrderConfirmActivity.class);
            // The comma-free parameter name courseIds is forwarded under the extra key "courseId".
            intent.putExtra("courseId", commodityIds);
            context.startActivity(intent);
        } else if (path.equals("/groupon_order_confirm")) {
            // 拼团支付页
            String groupId = uri.getQueryParameter("gid");
            Intent intent = new Intent(context, PaymentActivity.class);
            // This link reuses PaymentActivity but passes only "group_id", with none of the order
            // extras set by /pay.
            intent.putExtra("group_id", groupId);
            context.startActivity(intent);
        } else if (path.equals("/grouponList")) {
            //拼团列表页
            Intent intent = new Intent(context, UserGroupActivity.class);
            context.startActivity(intent);
        }else if (path.equals("/share")) {
            // 分享交给调用方处理

            if (handleListener != null) {
                // Only the path is passed on, so the listener gets no query parameters.
                handleListener.onHandle(path);
            }
        }else if (path.equals("/videoPlay")) {
            // 视频播放页
            String videoId = uri.getQueryParameter("videoId");
            Intent intent = new Intent(context, VideoPlayActivity.class);
            intent.putExtra("videoId",videoId);
            context.startActivity(intent);
        }else if(path.equals("/tabbar")){
            String index = uri.getQueryParameter("index");
            CommonEvent<Integer> event = new CommonEvent<>("main_page_change");
            int tabIndex;
            try {
                // A missing index throws NumberFormatException from Integer.parseInt(null) just
                // like bad text, so nothing is posted or opened. For example, index=2 posts the
                // event with tag 2.
                tabIndex = Integer.parseInt(index);
            } catch (NumberFormatException e) {
                return;
            }
            event.setTag(tabIndex);
            // The event is posted before MainActivity is started, so the tab change is already on
            // the bus when the main screen comes forward.
            DevRing.busManager().postEvent(event);
            Intent intent = new Intent(context, MainActivity.class);
            context.startActivity(intent);
        }else if(path.equals("/subject")){
            String cate = uri.getQueryParameter("cate");
            String tag = uri.getQueryParameter("tag");
            String title = uri.getQueryParameter("title");
            int cateValue;
            int tagValue;
            try {
                cateValue = Integer.parseInt(cate);
                // Both cate and tag must parse, otherwise nothing opens; title is passed through
                // even when it is absent (null).
                tagValue = Integer.parseInt(tag);
            } catch (NumberFormatException e) {
                return;
            }
            Intent intent = new Intent(context, ClassListActivity.class)
                    .putExtra("cate_extra", cateValue)
                    .putExtra("tag_extra", tagValue)
                    .putExtra("title_extra", title);
            context.startActivity(intent);
        } else {
            // For an unrecognised path, the whole scheme URL is shown as a centred toast.
            ToastUtils.init().showToastCenter(context, schemeUrl);
        }
    }

    public static void handleUrl(Context context, String url){
        handleUrl(context, url, null);
    }

    /**
     * The listener is forwarded only for native links; plain web URLs ignore it.
     */
    public static void handleUrl(Context context, String url, OnHandleListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if(isNativeScheme(url)) {
            handleScheme(context, url, listener);
        } else {

            LogUtil.debug("Scheme", "url:" + url);

            // Intent
            Intent intent = new Intent(context, CommonWebActivity.class);
            // token
            String token = SPUtil.queryString("sp_name_login", "sp_key_login_token");
            // The token and user id rules match the /view branch, but this URL is used as given,
            // with no extra decoding step.
            if (!TextUtils.isEmpty(token) && isOwnPage(url)) {
                url = UrlUtil.addParam(url, "token", token);
            }
            // userid
            String userId = App.getInstance().getUser_2() == null ? null : App.getInstance().getUser_2().getId();
            if (!TextUtils.isEmpty(userId)) {
                url = UrlUtil.addParam(url, "userId", userId);
            }
            intent.putExtra("url", url);
            context.startActivity(intent);
        }
    }
}
