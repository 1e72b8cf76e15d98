/*
 * Wraps the XXPermissions library so each runtime-permission request passes through a fixed
 * sequence: an Activity check, an already-granted check, a two-day cooldown read from
 * SharedPreferences, a dark-styled explanation dialog, and only then the system request. The
 * cooldown is shared state, stored as one timestamp per permission string in a private preferences
 * file. It is written when the user cancels the dialog or denies the system request, and removed
 * when all requested permissions are granted. The static maps supply the dialog's label and
 * default explanation, and every outcome reaches the caller through the nullable
 * PermissionCallback.
 */
package com.jalletia.devring.other.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限申请帮助类
 * 对第三方权限库进行二次封装，提供快捷调用方法
 *
 * <p>
 * 使用示例：
 * <pre>
 * // 申请相机权限
 * PermissionHelper.requestCamera(this, null, new PermissionHelper.PermissionCallback() {
 *     &#064;Override
 *     public void onGranted() {
 *         // 权限已授予
 *     }
 *
 *     &#064;Override
 *     public void onDenied() {
 *         // 权限被拒绝
 *     }
 * });
 *
 * // 直播权限组合申请
 * PermissionHelper.requestLivePermissions(this, rationale, callback);
 * </pre>
 *
 */
public class PermissionHelper {

    /**
     * 权限申请回调接口
     */
    public interface PermissionCallback {
        /**
         * 权限已授予
         */
        void onGranted();

        /**
         * 权限被拒绝
         */
        void onDenied();
    }

    // 拒绝权限记录SharedPreferences名称
    private static final String SP_NAME = "permission_denied_record";
    // 拒绝记录保存时间：2天
    private static final long DENY_INTERVAL = 2 * 24 * 60 * 60 * 1000L;

    // 权限名称映射
    private static final Map<String, String> PERMISSION_NAMES = new HashMap<>();
    // 权限详细说明映射
    private static final Map<String, String> PERMISSION_DESCS = new HashMap<>();

    static {
        // The label map is looked up only with the first permission of a request, so both storage
        // permissions share one label.
        PERMISSION_NAMES.put(Manifest.permission.CAMERA, "相机权限");
        PERMISSION_NAMES.put(Manifest.permission.RECORD_AUDIO, "麦克风权限");
        PERMISSION_NAMES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储权限");
        PERMISSION_NAMES.put(Manifest.permission.READ_EXTERNAL_STORAGE, "存储权限");
        PERMISSION_NAMES.put(Manifest.permission.READ_PHONE_STATE, "电话权限");
        PERMISSION_NAMES.put(Manifest.permission.MODIFY_AUDIO_SETTINGS, "音频设置权限");
        PERMISSION_NAMES.put(Manifest.permission.BLUETOOTH, "蓝牙权限");

        // 权限详细说明（告诉用户为什么需要该权限）
        PERMISSION_DESCS.put(Manifest.permission.CAMERA, "用于拍摄照片、录制视频或扫描二维码，例如上传头像、记录生活瞬间或快速识别信息。");
        // The description map is read for every permission in a request, and
        // getPermissionDescription joins the matching texts in array order.
        PERMISSION_DESCS.put(Manifest.permission.RECORD_AUDIO, "用于语音通话、发送语音消息、AI智能咨询等语音交互功能。");
        PERMISSION_DESCS.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "用于保存图片、视频、下载文件等内容到本地存储。");
        PERMISSION_DESCS.put(Manifest.permission.READ_EXTERNAL_STORAGE, "用于读取本地图片、视频、文件等内容。");
        PERMISSION_DESCS.put(Manifest.permission.READ_PHONE_STATE, "用于读取设备信息，优化推送服务和用户体验。");
        PERMISSION_DESCS.put(Manifest.permission.MODIFY_AUDIO_SETTINGS, "用于调整音频设置，确保语音通话正常进行。");
        PERMISSION_DESCS.put(Manifest.permission.BLUETOOTH, "用于直播连麦时连接蓝牙耳机设备。");
    }

    // ==================== 快捷方法 ====================

    /**
     * 申请相机权限
     */
    public static void requestCamera(Activity activity, String rationale, PermissionCallback callback) {
        // The rationale is passed through unchanged, so a null or empty value falls back to the
        // map description.
        requestPermission(activity, new String[]{Manifest.permission.CAMERA}, rationale, callback);
    }

    /**
     * 申请麦克风权限
     */
    public static void requestRecordAudio(Activity activity, String rationale, PermissionCallback callback) {
        requestPermission(activity, new String[]{Manifest.permission.RECORD_AUDIO}, rationale, callback);
    }

    /**
     * 申请存储权限（读+写）
     */
    public static void requestStorage(Activity activity, String rationale, PermissionCallback callback) {
        // Write is listed first, so its label entry is the one the dialog title uses.
        requestPermission(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, rationale, callback);
    }

    /**
     * 申请直播所需的全部权限（相机+麦克风+存储）
     */
    public static void requestLivePermissions(Activity activity, String rationale, PermissionCallback callback) {
        // Camera comes first, so the dialog carries the camera label even though four permissions
        // are requested. A recent denial of any one of the four, including one recorded by
        // requestStorage, blocks the whole set.
        requestPermission(activity, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        }, rationale, callback);
    }

    /**
     * 通用权限申请方法
     *
     * @param activity    Activity
     * @param permissions 权限列表
     * @param rationale   权限说明文字（可为null，为null或空时自动生成详细说明）
     * @param callback    权限回调
     */
    public static void requestPermission(Activity activity, String[] permissions,
                                         String rationale, PermissionCallback callback) {
        // 检查Activity是否有效
        if (activity == null || activity.isFinishing()) {
            // A null or finishing Activity cannot host a dialog, so the request ends as denied
            // without touching preferences.
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }

        // 先判断权限是否已全部授予
        if (XXPermissions.isGranted(activity, permissions)) {
            // When everything is already granted, no dialog appears and the cooldown record is
            // left untouched.
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        // 检查是否距离上次拒绝已超过2天，如果在2天内则直接返回拒绝
        if (isDeniedRecently(activity, permissions)) {
            // The cooldown check runs after the granted check, so a recent denial never hides a
            // permission granted since then in settings. Within the window, the request fails
            // silently with no dialog.
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }

        // 显示权限说明弹窗
        showPermissionDialog(activity, permissions, rationale, new DialogInterface.OnClickListener() {
            // The positive button starts the real system request, whose result reaches the caller
            // through doRequestPermission.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户点击"去授权"
                dialog.dismiss();
                // 正式申请权限
                doRequestPermission(activity, permissions, callback);
            }
        }, new DialogInterface.OnClickListener() {
            // Cancelling counts as a denial and stamps every requested permission, which starts
            // the two-day window for each of them.
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 用户点击"取消"
                dialog.dismiss();
                // 记录拒绝时间，2天内不再提示
                recordDeniedTime(activity, permissions);
                if (callback != null) {
                    callback.onDenied();
                }
            }
        });
    }


    /**
     * 执行权限申请（内部方法）
     */
    private static void doRequestPermission(Activity activity, String[] permissions,
                                           PermissionCallback callback) {
        // The outer permissions array, not the list the library passes back, is what gets cleared
        // or stamped, so a denial records every permission of the request.
        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions1, boolean allGranted) {
                        // With allGranted false, this branch reports a denial but writes no
                        // timestamp.
                        if (allGranted) {
                            // 授权成功，清除之前的拒绝记录
                            clearDeniedRecord(activity, permissions);
                            if (callback != null) {
                                callback.onGranted();
                            }
                        } else {
                            // 部分权限未被授予
                            if (callback != null) {
                                callback.onDenied();
                            }
                        }
                    }

                    // Every denial here is stamped the same way and starts the cooldown, whether
                    // or not the library reports it as permanent.
                    @Override
                    public void onDenied(List<String> permissions1, boolean never) {
                        // 用户拒绝了权限，记录拒绝时间
                        recordDeniedTime(activity, permissions);
                        if (callback != null) {
                            callback.onDenied();
                        }
                    }
                });
    }

    /**
     * 显示权限说明弹窗
     */
    private static void showPermissionDialog(Activity activity, String[] permissions,
                                             String rationale, DialogInterface.OnClickListener positiveClick,
                                             DialogInterface.OnClickListener negativeClick) {
        // 获取权限名称
        String mainPermission = permissions[0];
        // Reads index 0, so the permissions array must hold at least one entry. A permission
        // missing from the label map gets the generic title instead.
        String permissionName = PERMISSION_NAMES.get(mainPermission);
        if (permissionName == null) {
            permissionName = "权限申请";
        }

        // 构建说明文字：权限名称 + 用户传入的说明（没有时使用权限详细说明）
        String message = permissionName + "："
                + (rationale == null || rationale.isEmpty() ? getPermissionDescription(permissions) : rationale);

        // 构建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // setCancelable(false) stops back presses and outside taps from dismissing the dialog, so
        // one of the two buttons always decides and the callback fires.
        builder.setTitle("权限说明")
                .setMessage(message)
                .setPositiveButton("去授权", positiveClick)
                .setNegativeButton("取消", negativeClick)
                .setCancelable(false);

        // 显示对话框并设置样式
        AlertDialog dialog = builder.create();
        // Styling follows show() because the title and message views are looked up on the dialog
        // only once it is shown.
        dialog.show();

        // 设置对话框样式：深色背景，浅色字体
        Window window = dialog.getWindow();
        if (window != null) {
            // 设置背景为深灰色
            window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#333333")));

            // 设置标题文字为白色
            TextView titleView = dialog.findViewById(activity.getResources().getIdentifier("alertTitle", "id", "android"));
            // The title id is resolved by name from the android package. If the lookup fails the
            // id is 0, findViewById returns null and the colour is skipped.
            if (titleView != null) {
                titleView.setTextColor(Color.WHITE);
            }

            // 设置消息文字为浅灰色
            TextView messageView = dialog.findViewById(android.R.id.message);
            if (messageView != null) {
                messageView.setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
    }

    /**
     * 获取权限详细说明
     */
    private static String getPermissionDescription(String[] permissions) {
        StringBuilder desc = new StringBuilder();
        // Example for the live set: camera, audio, write and read each have a description, giving
        // four texts separated by newlines. The indexOf check drops a text already present, so a
        // repeated permission adds it once.
        for (String permission : permissions) {
            String description = PERMISSION_DESCS.get(permission);
            if (description != null && desc.indexOf(description) == -1) {
                if (desc.length() > 0) {
                    desc.append("\n");
                }
                desc.append(description);
            }
        }
        // Reached when no permission in the array has a description, for instance a single
        // unmapped permission.
        if (desc.length() == 0) {
            return "应用需要此权限才能正常使用相关功能。";
        }
        return desc.toString();
    }

    /**
     * 检查权限是否在2天内被拒绝过
     *
     * @param context     上下文
     * @param permissions 权限列表
     * @return true表示在2天内已拒绝，应直接返回拒绝
     */
    private static boolean isDeniedRecently(Context context, String[] permissions) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        long currentTime = System.currentTimeMillis();

        // 检查每个权限的拒绝时间
        for (String permission : permissions) {
            // A missing key reads as 0, meaning never denied. The window is 2 × 24 × 60 × 60 ×
            // 1000 = 172,800,000 ms. A denial stamped one day ago gives a difference of
            // 86,400,000, which is below the window, so the method returns true.
            long lastDeniedTime = sp.getLong(permission, 0);
            if (lastDeniedTime > 0) {
                // 检查是否在2天内
                if (currentTime - lastDeniedTime < DENY_INTERVAL) {
                    // A single permission inside its window blocks the whole request, even if the
                    // others have no record.
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 记录权限拒绝时间
     *
     * @param context     上下文
     * @param permissions 权限列表
     */
    private static void recordDeniedTime(Context context, String[] permissions) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // One timestamp is taken before the loop, so every permission of the request gets the same
        // value.
        long currentTime = System.currentTimeMillis();

        for (String permission : permissions) {
            editor.putLong(permission, currentTime);
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a later isDeniedRecently call already sees the new stamps.
        editor.apply();
    }

    /**
     * 清除权限拒绝记录（授权成功时调用）
     *
     * @param context     上下文
     * @param permissions 权限列表
     */
    private static void clearDeniedRecord(Context context, String[] permissions) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        for (String permission : permissions) {
            // Removing the key returns it to the default 0, which isDeniedRecently treats as no
            // record.
            editor.remove(permission);
        }
        editor.apply();
    }

    /**
     * 判断权限是否已授予
     */
    public static boolean hasPermission(Context context, String... permissions) {
        // Checks only the system grant state. Unlike requestPermission, it ignores the cooldown
        // record and shows nothing.
        return XXPermissions.isGranted(context, permissions);
    }

    /**
     * 跳转到应用权限设置页面
     */
    public static void startPermissionActivity(Context context) {
        // Opens the app's permission settings screen without reading or clearing the cooldown
        // record. A permission granted there passes requestPermission's granted check before the
        // cooldown is consulted.
        XXPermissions.startPermissionActivity(context);
    }
}
