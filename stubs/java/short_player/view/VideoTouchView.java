/*
 * Stand-in for the short-video player module (short_player), which is not in the sources and no
 * registry serves. Written from the app's caller (VideoPlayActivity): the container over the
 * video that reports a tap as a click and a horizontal drag as a slide.
 */
package short_player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class VideoTouchView extends FrameLayout {

    public interface OnTouchSlideListener {
        void onSlide(float distance);

        void onUp();

        void onClick();
    }

    private OnTouchSlideListener listener;
    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean sliding;

    public VideoTouchView(Context context) {
        this(context, null);
    }

    public VideoTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnTouchSlideListener(OnTouchSlideListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                sliding = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(event.getY() - downY)) sliding = true;
                if (sliding && listener != null) listener.onSlide(dx);
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (sliding) listener.onUp();
                    else listener.onClick();
                }
                return true;
            default:
                return true;
        }
    }
}
