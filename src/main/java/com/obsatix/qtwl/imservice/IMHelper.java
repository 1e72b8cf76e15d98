/*
 * Wraps the helpdesk chat SDK behind one process-wide instance that sets up the SDK, signs the
 * visitor in and opens the chat screen. init configures ChatClient, registers a UIProvider, a
 * nickname/avatar provider and a connection listener, and only then raises isInitialized.
 * Credentials given to saveImConfig are kept: if the SDK is already up they are sent at once,
 * otherwise init sends them after it succeeds, so the two calls may come in either order.
 * goOrderIM and goNomalIM need an Activity, ask for phone-state permission, and on either outcome
 * go to a private step that first initialises the SDK lazily and then starts ChatActivity.
 * pushActivity, popActivity and getNotifier use the UIProvider, so they depend on a successful
 * init.
 */
package com.obsatix.qtwl.imservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.Notifier;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.jalletia.devring.DevRing;
import com.obsatix.qtwl.App;
import com.obsatix.qtwl.R;
import com.obsatix.qtwl.mvp.model.bean.IMConfigBean;
import com.obsatix.qtwl.mvp.model.mo.IMOrderMO;
import com.obsatix.qtwl.mvp.model.mo.UserMO;
import com.obsatix.qtwl.utils.PermissionHelper;
import com.obsatix.qtwl.utils.ToastUtils;

public class IMHelper {

    private static final String TAG = "DemoHelper";

    //会话内各UI展示参数
    private UIProvider _uiProvider;

    //消息监听
    protected ChatManager.MessageListener messageListener = null;
    //SDK连接监听
    private ChatClient.ConnectionListener connectionListener;
    //单例模式
    public static IMHelper instance = new IMHelper();
    private Context appContext;
    
    // 环信SDK是否已初始化
    private volatile boolean isInitialized = false;
    // 保存的IM配置（用于延迟登录）
    private IMConfigBean savedImConfig;

    /**
     * 唯一构造函数
     */
    private IMHelper() {

    }

    /**
     * Returns the instance created when the class loads, so every caller shares the same saved
     * config, flag and UIProvider.
     */
    public static synchronized IMHelper getInstance() {
        return instance;
    }

    /**
     * 检查SDK是否已初始化
     * @return true表示已初始化，false表示未初始化
     */
    public boolean isInitialized() {
        return isInitialized;
    }
    
    /**
     * 保存IM配置信息（SDK已初始化时立即登录，否则等待初始化完成后再登录）
     * @param imConfig IM配置信息
     */
    public void saveImConfig(IMConfigBean imConfig) {
        // Passing null clears the saved credentials, so a later init will not log in.
        this.savedImConfig = imConfig;
        // 如果已经初始化，直接进行登录
        if (isInitialized && imConfig != null) {
            doLogin(imConfig);
        }
    }
    
    /**
     * 执行环信登录
     * @param imConfig IM配置信息
     */
    private void doLogin(IMConfigBean imConfig) {
        if (imConfig == null) {
            return;
        }
        
        // Only exceptions thrown during the call itself are caught and logged. The callback is
        // null, so no login result ever reaches this class and callers cannot learn whether the
        // visitor is signed in.
        try {
            // 登录结果不做回调处理
            ChatClient.getInstance().login(imConfig.getUsername(), imConfig.getPassword(), null);
            Log.d(TAG, "环信登录请求已发送");
        } catch (Exception e) {
            Log.e(TAG, "环信登录失败: " + e.getMessage());
        }
    }


    /**
     * 初始化环信SDK（同步加锁，防止重复初始化）
     */
    public synchronized void init(Context context) {
        // Combined with the synchronized modifier, repeated or concurrent calls set the SDK up
        // once. After a failed attempt the flag stays false, so a later call tries again.
        if (isInitialized) {
            return;
        }
        appContext = context;

        ChatClient.Options options = new ChatClient.Options();

        // 设置AppKey与租户ID
        options.showVisitorWaitCount().setAppkey("YOUR_APP_KEY")
                .setTenantId("YOUR_TENANT_ID");

        // 打开调试
        options.setConsoleLog(true);

        // 开始初始化SDK，失败时不弹窗，记录错误日志供排查
        try {
            // Setup continues only when the SDK's init returns true. On false or an exception the
            // flag stays false, and ensureInitialized retries on the next chat entry.
            if (ChatClient.getInstance().init(context, options)) {
                _uiProvider = UIProvider.getInstance();
                _uiProvider.init(context);
                setEaseUIProvider(context);
                setGlobalListeners();
                // The flag is raised only after the providers and listener are registered. A true
                // value therefore means pushActivity, popActivity and getNotifier have a
                // UIProvider to use.
                isInitialized = true;
                
                // 如果有保存的IM配置，立即进行登录
                if (savedImConfig != null) {
                    Log.d(TAG, "SDK初始化成功，使用保存的凭证自动登录");
                    // Handles the case where saveImConfig ran before the SDK existed and only
                    // stored the credentials.
                    doLogin(savedImConfig);
                }
            }
        } catch (Exception e) {
            // 初始化失败时记录错误日志，不弹窗干扰用户
            Log.e(TAG, "环信SDK初始化失败: " + e.getMessage());
        }
    }

    /**
     * 确保SDK已初始化，未初始化时尝试初始化
     * @param context 上下文
     * @return true表示已初始化，false表示初始化失败
     */
    private boolean ensureInitialized(Context context) {
        if (!isInitialized) {
            // The application context is handed over, so the singleton and the SDK keep that
            // context rather than the Activity that opened the chat.
            init(context.getApplicationContext());
        }
        // Reads the flag after the attempt. False means init returned false or threw.
        return isInitialized;
    }

    /**
     * 进入环信客服，携带订单信息
     * @param context 上下文
     * @param type 页面来源类型
     * @param orderMO 关联的订单数据
     */
    public void goOrderIM(final Context context, final int type, final IMOrderMO orderMO) {
        // 检查 context 是否为 Activity，权限请求需要Activity
        if (!(context instanceof Activity)) {
            // PermissionHelper needs an Activity. Any other context ends here with only a log line
            // and no toast.
            Log.e(TAG, "context必须是Activity");
            return;
        }

        // 请求电话权限，拒绝后策略为"仍可进入，部分功能受限"
        PermissionHelper.requestPhoneState((Activity) context, 
                "用于在线客服功能正常运行，获取设备信息以优化服务体验。", 
                new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // 权限已授予，正常进入客服
                doGoOrderIM(context, type, orderMO);
            }

            @Override
            public void onDenied() {
                // 部分功能受限，显示提示但继续进入
                ToastUtils.init().showToastBottom(context, "部分功能可能受限，建议授予电话权限以获得更好体验");
                // Denial does not block entry. The toast is the only difference from onGranted.
                doGoOrderIM(context, type, orderMO);
            }
        });
    }

    /**
     * 执行进入环信客服的具体逻辑，该方法在权限回调里面调用
     * @param context 上下文
     * @param type 页面来源类型
     * @param orderMO 关联的订单数据
     */
    private void doGoOrderIM(final Context context, final int type, final IMOrderMO orderMO) {
        // Lazily initialises the SDK if the app has not done so. If that fails, the user sees a
        // toast and no chat screen opens.
        if (!ensureInitialized(context)) {
            Log.e(TAG, "环信SDK未能初始化，无法进入客服");
            ToastUtils.init().showToastBottom(context, "客服服务初始化失败，请稍后重试");
            return;
        }

        Bundle bundle = new Bundle();
        // The page type and the Serializable order travel to ChatActivity in this bundle through
        // setBundle.
        bundle.putInt("im_type_extra", type);
        bundle.putSerializable("im_order_data", orderMO);

        // Reuses the official account name of the service number's conversation as the chat title.
        // For example, with no official account attached the title falls back to the fixed name
        // below.
        Conversation conversation =  ChatClient.getInstance().chatManager().getConversation("YOUR_IM_SERVICE_NUMBER");
        String titleName;
        if (conversation.officialAccount() != null) {
             titleName = conversation.officialAccount().getName();
        } else {
            titleName = "示例学堂";
        }
        // Visitor info is attached only when an app user is logged in. Otherwise setVisitorInfo
        // receives null.
        UserMO userMO = App.getInstance().getUser_2();

        // Order entries always use the fixed queue name given here, whereas goNomalIM takes its
        // queue from the caller.
        context.startActivity(new IntentBuilder(context)
                .setTargetClass(ChatActivity.class)
                .setVisitorInfo(userMO != null ? IMMessageHelper.createVisitorInfo(userMO.getPhone(), userMO.getName()) : null)
                .setServiceIMNumber("YOUR_IM_SERVICE_NUMBER") //必填，设置客服IM服务号
                .setScheduleQueue(IMMessageHelper.createQueueIdentity("课程咨询"))
                .setTitleName(titleName)
                .setShowUserNick(true)
                .setBundle(bundle)
                .build());
    }


    /**
     * 进入环信客服，不携带订单信息
     * @param context 上下文
     * @param type 页面来源类型
     * @param queueName 客服队列名称
     */
    public void goNomalIM(final Context context, final int type, final String queueName) {
        // 检查 context 是否为 Activity，权限请求需要Activity
        if (!(context instanceof Activity)) {
            Log.e(TAG, "context必须是Activity");
            return;
        }

        // 请求电话权限，拒绝后策略为"仍可进入，部分功能受限"
        PermissionHelper.requestPhoneState((Activity) context, 
                "用于在线客服功能正常运行，获取设备信息以优化服务体验。", 
                new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                // 权限已授予，正常进入客服
                doGoNomalIM(context, type, queueName);
            }

            @Override
            public void onDenied() {
                // 部分功能受限，显示提示但继续进入
                ToastUtils.init().showToastBottom(context, "部分功能可能受限，建议授予电话权限以获得更好体验");
                doGoNomalIM(context, type, queueName);
            }
        });
    }

    /**
     * 执行进入环信客服的具体逻辑，该方法在权限回调里面调用
     * @param context 上下文
     * @param type 页面来源类型
     * @param queueName 客服队列名称
     */
    private void doGoNomalIM(final Context context, final int type, final String queueName) {
        // Applies the same lazy-init guard and failure toast as the order path.
        if (!ensureInitialized(context)) {
            Log.e(TAG, "环信SDK未能初始化，无法进入客服");
            ToastUtils.init().showToastBottom(context, "客服服务初始化失败，请稍后重试");
            return;
        }

        Bundle bundle = new Bundle();
        // Only the page type is put in the bundle; this path carries no order data.
        bundle.putInt("im_type_extra", type);

        Conversation conversation =  ChatClient.getInstance().chatManager().getConversation("YOUR_IM_SERVICE_NUMBER");
        String titleName;
        if (conversation.officialAccount() != null) {
            titleName = conversation.officialAccount().getName();
        } else {
            titleName = "示例学堂";
        }
        UserMO userMO = App.getInstance().getUser_2();
        // A null or empty queueName makes createQueueIdentity return null, and that null is what
        // setScheduleQueue receives.
        context.startActivity(new IntentBuilder(context)
                .setTargetClass(ChatActivity.class)
                .setVisitorInfo(userMO != null ? IMMessageHelper.createVisitorInfo(userMO.getPhone(), userMO.getName()) : null)
                .setServiceIMNumber("YOUR_IM_SERVICE_NUMBER") //必填，设置客服IM服务号
                .setScheduleQueue(IMMessageHelper.createQueueIdentity(queueName))
                .setTitleName(titleName)
                .setShowUserNick(true)
                .setBundle(bundle)
                .build());
    }


    /**
     * 设置会话中昵称与头像的显示
     */
    private void setEaseUIProvider(Context context) {

        // The UI calls this for a message row to fill its nickname and avatar. Received messages
        // take agent data and sent messages take the logged-in app user.
        UIProvider.getInstance().setUserProfileProvider(new UIProvider.UserProfileProvider() {
            @Override
            public void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView) {
                //消息接收方向
                if (message.direct() == Message.Direct.RECEIVE) {
                    AgentInfo agent = MessageHelper.getAgentInfo(message);
                    if(usernickView != null) {
                        // The sender id is shown first and replaced only by a non-empty agent
                        // nickname. For example, an agent with an empty nickname leaves
                        // message.from() in place.
                        usernickView.setText(message.from());
                        if(agent != null && !TextUtils.isEmpty(agent.getNickname())) {
                            usernickView.setText(agent.getNickname());
                        }
                    }
                    if(userAvatarView != null){
                        // With no agent info or an empty avatar, the row shows the bundled default
                        // avatar.
                        if(agent == null || TextUtils.isEmpty(agent.getAvatar())){
                            userAvatarView.setImageResource(R.drawable.hd_default_avatar);
                        }else {
                            String avatar = agent.getAvatar();
                            if (avatar != null && !TextUtils.isEmpty(avatar)) {
                                // 补全缺失的 http: 协议头
                                String avatarUrl = avatar;
                                if (!avatar.startsWith("http")) {
                                    avatarUrl = "http:" + avatar;
                                }
                                // Shows the default avatar while loading, caches both original and
                                // transformed images on disk, and crops the result to a circle.
                                Glide.with(context)
                                        .load(avatarUrl)
                                        .apply(RequestOptions.placeholderOf(R.drawable.hd_default_avatar)
                                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                                .circleCrop())
                                        .into(userAvatarView);
                            } else {
                                userAvatarView.setImageResource(R.drawable.hd_default_avatar);
                            }
                        }
                    }
                } else {
                    //消息发送方向，使用登录用户数据
                    if (userAvatarView != null) {
                        // With no logged-in user, this branch sets neither view.
                        UserMO user2 = App.getInstance().getUser_2();
                        if (user2 != null) {
                            DevRing.imageManager().loadNet(user2.getAvatar(),userAvatarView);
                            // The nickname is set only inside the avatar-view check, so a
                            // sent-message row without an avatar view gets no nickname here.
                            if (usernickView != null) {
                                usernickView.setText(user2.getName());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 注册连接状态监听
     */
    private void setGlobalListeners(){
        // The listener is kept in a field; both callbacks do nothing on connect and disconnect.
        connectionListener = new ChatClient.ConnectionListener() {
            @Override
            public void onConnected() {
                // 连接成功静默处理，无需弹窗提示
            }
            
            @Override
            public void onDisconnected(int error) {
                // 断开连接静默处理，无需弹窗提示
            }
        };
        // This runs only on the success path of init, before the flag is raised.
        ChatClient.getInstance().addConnectionListener(connectionListener);
    }

    /**
     * The three delegating methods need a successful init, because _uiProvider is assigned only
     * there and is null before it.
     */
    public void pushActivity(Activity activity){
        _uiProvider.pushActivity(activity);
    }

    public void popActivity(Activity activity){
        _uiProvider.popActivity(activity);
    }

    /**
     * Returns the notifier owned by the UIProvider set up in init.
     */
    public Notifier getNotifier(){
        return _uiProvider.getNotifier();
    }
}
