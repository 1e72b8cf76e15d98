/*
 * Callbacks for changes in a room member's media: implementers must handle video and audio
 * updates, while the camera-angle and screen-share callbacks default to doing nothing.
 */
package com.bokecc.sskt.base.callback;

public interface OnMediaListener {

    /**
     * 房间中存在人员的 视频状态 更新时，回调
     */
    void onVideo(String userId, boolean hasVideo, boolean isAllowVideo);

    /**
     * 房间中存在人员的 音频状态 更新时，回调
     */
    void onAudio(String userId, boolean hasAudio, boolean isAllowAudio);

    /**
     * 摄像头角度变化
     */
    default void onCameraAngle(String teacherId, String type) {};

    /**
     * 屏幕共享
     */
    default void onScreenShare(String userId, boolean isShare){};

}
