/*
 * Video popup content: a VideoView without media controls that starts playback as soon as the
 * stream is prepared. It turns short taps into clicks itself, so the dialog's click listener
 * fires.
 */
package jp.synotia.sdk;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.VideoView;

class SquarePopupVideoView extends VideoView implements SquarePopupViewInterface {
    /**
     * Starts true, and the DOWN case sets it again before any UP is handled.
     */
    boolean mIsDown = true;
    boolean mIsLongClicked = false;

    public SquarePopupVideoView(Context context) {
        super(context);
        setMediaController(null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            mIsLongClicked = false;
            // After the system long-press timeout, a delayed check marks the touch as a long press
            // if the finger is still down. With a 500 ms timeout, a release at 100 ms clicks, and
            // a release at 600 ms does not.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mIsDown)
                        mIsLongClicked = true;
                }
            }, ViewConfiguration.getLongPressTimeout());
            mIsDown = true;
            break;
        case MotionEvent.ACTION_UP:
            if(mIsDown && !mIsLongClicked) {
                // タッチ後、長押し判定前にリリースされているので
                // クリックイベントを発火
                result = performClick();
                mIsDown = false;
            }
            else {
                // タッチ後、長押し判定後にリリースされている
                mIsDown = false;
                // A long press is released through VideoView's own handling, so no click fires.
                result = super.onTouchEvent(event);
            }
            break;
        default:
            // Moves, cancels and other actions go to the default VideoView handling.
            result = super.onTouchEvent(event);
            break;

        }

        return result;
    }

    @Override
    public void setUrl(String url) {
        // The listener is set before the URI so that preparation triggered by setVideoURI starts
        // playback.
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        setVideoURI(Uri.parse(url));
    }

    @Override
    public View view() {
        return this;
    }
}
