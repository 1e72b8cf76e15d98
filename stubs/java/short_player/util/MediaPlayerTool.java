/*
 * Stand-in for the short-video player module (short_player), which is not in the sources and no
 * registry serves. Written from the app's caller (VideoPlayActivity): one android.media.MediaPlayer
 * shared by the app, drawing on a PlayTextureView's surface, starting once prepared, and telling
 * its VideoListener about start, progress, buffering, completion, stop and errors. (MediaPlayer
 * gives no rotation, so onRotationInfo is not called.)
 */
package short_player.util;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;
import android.view.TextureView;

import short_player.view.PlayTextureView;

public class MediaPlayerTool {

    public interface VideoListener {
        void onStart();

        void onRotationInfo(int rotation);

        void onStop();

        void onCompletion();

        void onPlayProgress(long position);

        void onBufferProgress(int bufferProgress);

        void onError();
    }

    private static MediaPlayerTool instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private VideoListener listener;
    private Surface surface;
    private boolean prepared;
    private boolean failed;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (!isPlaying()) return;
            if (listener != null) listener.onPlayProgress(player.getCurrentPosition());
            handler.postDelayed(this, 500);
        }
    };

    public static synchronized MediaPlayerTool getInstance() {
        if (instance == null) instance = new MediaPlayerTool();
        return instance;
    }

    public void initMediaPLayer() {
        player = new MediaPlayer();
        prepared = false;
        failed = false;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                start();
                if (listener != null) listener.onStart();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressTask);
                if (listener != null) listener.onCompletion();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                fail();
                return true;
            }
        });
        player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (listener != null) listener.onBufferProgress(percent);
            }
        });
        if (surface != null) player.setSurface(surface);
    }

    private void fail() {
        failed = true;
        prepared = false;
        handler.removeCallbacks(progressTask);
        if (listener != null) listener.onError();
    }

    public void setDataSource(String url) {
        try {
            player.setDataSource(url);
        } catch (Exception e) {
            // Reported through the listener at prepare(), which is set after this call.
            failed = true;
        }
    }

    public void setVolume(float volume) {
        if (player != null) player.setVolume(volume, volume);
    }

    public void setVideoListener(VideoListener listener) {
        this.listener = listener;
    }

    /** Takes the view's surface now or once the view makes it. */
    public void setPlayTextureView(PlayTextureView textureView) {
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                setSurfaceTexture(texture);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) player.setSurface(null);
                releaseSurface();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    public void setSurfaceTexture(SurfaceTexture texture) {
        if (texture == null) return;
        releaseSurface();
        surface = new Surface(texture);
        if (player != null) player.setSurface(surface);
    }

    private void releaseSurface() {
        if (surface != null) surface.release();
        surface = null;
    }

    public void prepare() {
        if (failed) {
            fail();
            return;
        }
        try {
            player.prepareAsync();
        } catch (Exception e) {
            fail();
        }
    }

    public void start() {
        if (player == null || !prepared) return;
        player.start();
        handler.removeCallbacks(progressTask);
        handler.post(progressTask);
    }

    public void pause() {
        if (isPlaying()) player.pause();
        handler.removeCallbacks(progressTask);
    }

    public boolean isPlaying() {
        try {
            return player != null && prepared && player.isPlaying();
        } catch (IllegalStateException e) {
            return false;
        }
    }

    public int getVideoWidth() {
        return prepared ? player.getVideoWidth() : 0;
    }

    public int getVideoHeight() {
        return prepared ? player.getVideoHeight() : 0;
    }

    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    /** Releases the player, if any, and tells the listener onStop. */
    public void reset() {
        handler.removeCallbacks(progressTask);
        if (player == null) return;
        player.release();
        player = null;
        prepared = false;
        if (listener != null) listener.onStop();
    }
}
