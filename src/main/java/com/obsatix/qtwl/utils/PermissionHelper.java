/*
 * Runs each runtime permission request through a fixed sequence of checks. If XXPermissions
 * already reports every permission granted, it returns at once; if any of them was denied within
 * the last two days, it refuses silently; otherwise it shows a rationale dialog and asks the
 * system only after the user confirms. Denial times are kept per permission string in one private
 * SharedPreferences file. They are written when the user cancels the dialog or the system denies,
 * and removed when every requested permission is granted. Each convenience request method only
 * picks a permission array and delegates to requestPermission.
 */
package com.obsatix.qtwl.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.obsatix.qtwl.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请辅助工具类
 * <p>
 * 统一管理权限申请流程：
 * 1. 拒绝后2天内不再弹框提示
 * 2. 申请前先弹框提示权限用途
 * <p>
 * 使用示例：
 * <pre>
 * // 申请相机权限
 * PermissionHelper.requestCamera(activity, "用于拍照和录制视频", new PermissionCallback() {
 *     public void onGranted() { // 权限已授予 }
 *     public void onDenied() { // 权限被拒绝 }
 * });
 *
 * // 申请多个权限
 * PermissionHelper.requestPermission(activity,
 *     new String[]{Permission.CAMERA, Permission.RECORD_AUDIO},
 *     "录制视频需要相机和麦克风权限",
 *     new PermissionCallback() { ... });
 * </pre>
 */
public class PermissionHelper {

    /**
     * Private preferences file whose keys are permission strings and whose long values are the
     * millisecond time of the last recorded denial.
     */
    private static final String SP_NAME = "permission_denied_record";
    /**
     * 2 × 24 × 60 × 60 × 1000 = 172,800,000 ms; the check in isDeniedRecently uses a strict
     * less-than, so a denial exactly that old no longer blocks.
     */
    private static final long DENY_INTERVAL = 2 * 24 * 60 * 60 * 1000L; // 2天

    /**
     * 权限回调接口
     */
    public interface PermissionCallback {
        /**
         * 权限申请成功
         */
        void onGranted();

        /**
         * 权限申请被拒绝
         */
        void onDenied();
    }

    /**
     * 权限名称映射（中文名称）
     */
    private static final Map<String, String> PERMISSION_NAMES = new HashMap<>();

    /**
     * 权限功能描述映射（详细说明权限用途）
     */
    private static final Map<String, String> PERMISSION_DESCS = new HashMap<>();

    /**
     * 权限图标映射
     */
    private static final Map<String, Integer> PERMISSION_ICONS = new HashMap<>();

    static {
        // 权限名称
        PERMISSION_NAMES.put(Manifest.permission.CAMERA, "相机权限");
        PERMISSION_NAMES.put(Manifest.permission.RECORD_AUDIO, "麦克风权限");
        // Write and read storage share one display name, so a storage request gets the same dialog
        // title whichever of the two comes first.
        PERMISSION_NAMES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限");
        PERMISSION_NAMES.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限");
        PERMISSION_NAMES.put(Manifest.permission.READ_PHONE_STATE, "电话权限");
        PERMISSION_NAMES.put(Manifest.permission.MODIFY_AUDIO_SETTINGS, "音频设置权限");
        PERMISSION_NAMES.put(Manifest.permission.BLUETOOTH, "蓝牙权限");

        // 权限功能描述
        PERMISSION_DESCS.put(Manifest.permission.CAMERA, "用于拍摄照片、录制视频或扫描二维码，记录生活瞬间或快速识别信息。");
        // These texts are shown only when the caller passes a null or empty reason;
        // getPermissionDescription joins the ones matching the request.
        PERMISSION_DESCS.put(Manifest.permission.RECORD_AUDIO, "用于语音通话、发送语音消息、AI智能咨询等语音交互功能。");
        PERMISSION_DESCS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "用于保存图片、视频、下载文件，以及查看本地文件。");
        PERMISSION_DESCS.put(Manifest.permission.READ_EXTERNAL_STORAGE, "用于读取本地图片、视频、文件等内容。");
        PERMISSION_DESCS.put(Manifest.permission.READ_PHONE_STATE, "用于读取设备信息，优化推送服务和用户体验。");
        PERMISSION_DESCS.put(Manifest.permission.MODIFY_AUDIO_SETTINGS, "用于调整音频设置，确保语音通话正常进行。");
        PERMISSION_DESCS.put(Manifest.permission.BLUETOOTH, "用于直播连麦时连接蓝牙耳机设备。");

        // 权限图标
        PERMISSION_ICONS.put(Manifest.permission.CAMERA, R.mipmap.ic_logo);
        PERMISSION_ICONS.put(Manifest.permission.RECORD_AUDIO, R.mipmap.ic_logo);
        PERMISSION_ICONS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.mipmap.ic_logo);
        PERMISSION_ICONS.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.mipmap.ic_logo);
        PERMISSION_ICONS.put(Manifest.permission.READ_PHONE_STATE, R.mipmap.ic_logo);
        PERMISSION_ICONS.put(Manifest.permission.MODIFY_AUDIO_SETTINGS, R.mipmap.ic_logo);
        PERMISSION_ICONS.put(Manifest.permission.BLUETOOTH, R.mipmap.ic_logo);
    }

    /**
     * 申请相机权限
     *
     * @param activity 当前Activity
     * @param reason   权限用途说明
     * @param callback 回调
     */
    public static void requestCamera(Activity activity, String reason, PermissionCallback callback) {
        requestPermission(activity, new String[]{Manifest.permission.CAMERA}, reason, callback);
    }

    /**
     * 申请录音权限
     *
     * @param activity 当前Activity
     * @param reason   权限用途说明
     * @param callback 回调
     */
    public static void requestRecordAudio(Activity activity, String reason, PermissionCallback callback) {
        requestPermission(activity, new String[]{Manifest.permission.RECORD_AUDIO}, reason, callback);
    }

    /**
     * 申请存储权限（包括读写）
     *
     * @param activity 当前Activity
     * @param reason   权限用途说明
     * @param callback 回调
     */
    public static void requestStorage(Activity activity, String reason, PermissionCallback callback) {
        // Read and write go into one request, so cancelling the dialog stamps both keys at the
        // same moment.
        requestPermission(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, reason, callback);
    }

    /**
     * 申请手机状态权限
     *
     * @param activity 当前Activity
     * @param reason   权限用途说明
     * @param callback 回调
     */
    public static void requestPhoneState(Activity activity, String reason, PermissionCallback callback) {
        requestPermission(activity, new String[]{Manifest.permission.READ_PHONE_STATE}, reason, callback);
    }

    /**
     * 申请相机+存储权限
     *
     * @param activity 当前Activity
     * @param reason   权限用途说明
     * @param callback 回调
     */
    public static void requestCameraAndStorage(Activity activity, String reason, PermissionCallback callback) {
        requestPermission(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, reason, callback);
    }

    /**
     * 申请直播相关权限（相机+麦克风+存储）
     *
     * @param activity 当前Activity
     * @param reason   权限用途说明
     * @param callback 回调
     */
    public static void requestLivePermissions(Activity activity, String reason, PermissionCallback callback) {
        // Because isDeniedRecently returns true if any single key is recent, a microphone denial
        // recorded yesterday blocks this whole four-permission request, camera included, until two
        // days have passed.
        requestPermission(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, reason, callback);
    }

    /**
     * 申请音频相关权限（麦克风）
     *
     * @param activity 当前Activity
     * @param reason   权限用途说明
     * @param callback 回调
     */
    public static void requestAudioPermissions(Activity activity, String reason, PermissionCallback callback) {
        requestPermission(activity, new String[]{
                Manifest.permission.RECORD_AUDIO
        }, reason, callback);
    }

    /**
     * 申请多个权限
     * 流程：授予状态 -> 最近拒绝(2天内不再弹) -> 弹框提示 -> 申请权限
     *
     * @param activity    当前Activity
     * @param permissions 权限列表
     * @param reason      权限用途说明
     * @param callback    回调
     */
    public static void requestPermission(Activity activity, String[] permissions, String reason, PermissionCallback callback) {
        // A null or finishing activity cannot host the dialog, so the request is reported as
        // denied without storing a denial time.
        if (activity == null || activity.isFinishing()) {
            if (callback != null) callback.onDenied();
            return;
        }

        // 1. 先检查是否已授予权限
        if (XXPermissions.isGranted(activity, permissions)) {
            // The granted path touches no stored data, so an older denial timestamp for these
            // permissions stays in the file.
            if (callback != null) callback.onGranted();
            return;
        }

        // 2. 检查是否最近拒绝过（2天内不再弹框提示）
        if (isDeniedRecently(activity, permissions)) {
            // The timestamp is not refreshed here, so the two-day window keeps counting from the
            // last real denial rather than from this attempt.
            if (callback != null) callback.onDenied();
            return;
        }

        // 3. 弹框提示权限用途，让用户确认后再申请
        showRationaleDialog(activity, permissions, reason, callback);
    }

    /**
     * 显示权限用途说明弹框
     */
    private static void showRationaleDialog(Activity activity, String[] permissions, String reason, PermissionCallback callback) {
        // Callbacks fire from the buttons or a back-key cancel; the dialog cannot be closed by
        // touching outside it, but the back key is not blocked here.
        Dialog dialog = new Dialog(activity, R.style.MyDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_permission_rationale, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        // A back-key cancel reports denial but records no time, so the dialog can appear again on
        // the very next request.
        dialog.setOnCancelListener(d -> {
            if (callback != null) callback.onDenied();
        });

        // 设置窗口位置和宽度
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog is pinned to the top at full width; horizontalMargin is a fraction of the
            // screen width (5% per side), and the transparent window background lets the layout's
            // own background show.
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            params.y = 0;
            params.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
            params.horizontalMargin = 0.05f;
            window.setAttributes(params);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        // 获取权限名称
        String permissionName = PERMISSION_NAMES.get(permissions[0]);
        // Only the first permission names the dialog; for example, requestLivePermissions shows
        // the camera name even though four permissions are asked. An unmapped first permission
        // falls back to a generic title.
        if (permissionName == null) {
            permissionName = "权限申请";
        }

        // 设置权限描述
        TextView tvDesc = view.findViewById(R.id.tv_permission_desc);
        // A caller's non-empty reason always wins over the built-in descriptions.
        String desc = (reason != null && !reason.isEmpty()) ? reason : getPermissionDescription(permissions);
        tvDesc.setText(permissionName + "：" + desc);

        // 设置取消按钮
        TextView btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(v -> {
            // dismiss() does not fire the OnCancelListener, so this path reports onDenied once,
            // after stamping every permission in the request.
            dialog.dismiss();
            // 记录拒绝时间，2天内不再弹框提示
            recordDeniedTime(activity, permissions);
            if (callback != null) callback.onDenied();
        });

        // 设置确认按钮
        TextView btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(v -> {
            // The dialog closes before the system request starts, so the system prompt is not
            // shown over it.
            dialog.dismiss();
            // 用户确认后申请权限
            doRequestPermission(activity, permissions, callback);
        });

        // Nothing reaches the callback until the user taps a button or presses back.
        dialog.show();
    }

    /**
     * 获取权限描述
     */
    private static String getPermissionDescription(String[] permissions) {
        // The contains check on the text built so far skips a description that is already present.
        // Write and read storage have different texts, so a storage request shows two lines. If no
        // permission has a description, a generic sentence is returned.
        StringBuilder desc = new StringBuilder();
        for (String permission : permissions) {
            String permDesc = PERMISSION_DESCS.get(permission);
            if (permDesc != null && !desc.toString().contains(permDesc)) {
                if (desc.length() > 0) desc.append("\n");
                desc.append(permDesc);
            }
        }
        return desc.length() > 0 ? desc.toString() : "应用需要此权限才能正常使用相关功能。";
    }

    /**
     * 执行权限申请
     */
    private static void doRequestPermission(Activity activity, String[] permissions, PermissionCallback callback) {
        // The outcome is mapped onto the two-method callback: any outcome short of all granted
        // becomes onDenied.
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> granted, boolean allGranted) {
                        // Records are cleared only when every permission was granted; a partial
                        // grant reports onDenied and leaves stored times as they are.
                        if (allGranted) {
                            // 清除拒绝记录
                            clearDeniedRecord(activity, granted.toArray(new String[0]));
                            if (callback != null) callback.onGranted();
                        } else {
                            if (callback != null) callback.onDenied();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        // 记录拒绝时间，2天内不再弹框提示
                        recordDeniedTime(activity, denied.toArray(new String[0]));
                        // 不跳转设置页，用户需要主动去设置中开启
                        if (callback != null) callback.onDenied();
                    }
                });
    }

    /**
     * 检查权限是否在2天内被拒绝过
     */
    private static boolean isDeniedRecently(Context context, String[] permissions) {
        // A stored value of 0 (the default when the key is missing) means no denial was ever
        // recorded. The loop returns true on the first permission still inside the window.
        android.content.SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        long now = System.currentTimeMillis();

        for (String permission : permissions) {
            long deniedTime = sp.getLong(permission, 0);
            if (deniedTime > 0 && (now - deniedTime) < DENY_INTERVAL) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录权限被拒绝的时间
     */
    private static void recordDeniedTime(Context context, String[] permissions) {
        // All permissions share one `now` value and one editor, so they are written together.
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // check made right afterwards already sees the new times.
        android.content.SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();
        long now = System.currentTimeMillis();

        for (String permission : permissions) {
            editor.putLong(permission, now);
        }
        editor.apply();
    }

    /**
     * 清除权限拒绝记录
     */
    private static void clearDeniedRecord(Context context, String[] permissions) {
        // Removing a key makes getLong fall back to 0, which isDeniedRecently treats as never
        // denied.
        android.content.SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        android.content.SharedPreferences.Editor editor = sp.edit();

        for (String permission : permissions) {
            editor.remove(permission);
        }
        editor.apply();
    }

    /**
     * 检查是否已授予权限
     *
     * @param context     Context
     * @param permissions 权限列表
     * @return 全部已授予则返回true
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // Returns true only if every listed permission is granted; it reads nothing from the
        // denial file and changes nothing.
        return XXPermissions.isGranted(context, permissions);
    }

    /**
     * 打开应用权限设置页面
     *
     * @param context Context
     */
    public static void startPermissionActivity(Context context) {
        // Opens the app's permission settings page through XXPermissions; the denial records are
        // not touched.
        XXPermissions.startPermissionActivity(context);
    }
}
