/*
 * Stand-in for the short-video player module (short_player), which is not in the sources and no
 * registry serves. Written from the app's caller (VideoPlayActivity): the TextureView the video
 * is drawn on, measured to the video's aspect ratio once its size is known.
 */
package short_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class PlayTextureView extends TextureView {

    private int videoWidth;
    private int videoHeight;

    public PlayTextureView(Context context) {
        super(context);
    }

    public PlayTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    /** Drops the last video's size and rotation before a new video is attached. */
    public void resetTextureView() {
        setRotation(0);
        setVideoSize(0, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || width == 0 || height == 0) return;
        if (videoWidth * height > width * videoHeight) {
            height = width * videoHeight / videoWidth;
        } else {
            width = height * videoWidth / videoHeight;
        }
        setMeasuredDimension(width, height);
    }
}
