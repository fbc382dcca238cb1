// Stand-in for the Noah ad SDK (jp.synotia.sdk.Noah, an outside library; no ad server): connect
// gives this app a Noah id, kept in its preferences; commit, GUID, banner and offer calls answer
// through the registered listeners on the main thread with the SDK's codes (900 done, 901 failed,
// 903 banner closed). The banner is a plain view; the offer wall is an intent for the SDK's screen.
package jp.synotia.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.UUID;

public final class Noah {
    public static final int TYPE_ANDROID = 0;
    public static final int SCREEN_ORIENTATION_SENSOR = 6;
    public static final String ACTION_OFFER = "jp.synotia.sdk.Noah.OFFER";

    public interface OnBannerListener {
        void onBanner(int status);
    }

    public interface OnBannerViewListener {
        void onBannerView(int status, View view);
    }

    public interface OnCommittedListener {
        void onCommit(int status, String description);
    }

    public interface OnConnectedListener {
        void onConnect(int status);
    }

    public interface OnGUIDListener {
        void onGUID(int status);
    }

    private static final int DONE = 900;
    private static final int FAILED = 901;
    private static final int BANNER_CLOSED = 903;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static OnBannerListener bannerListener;
    private static OnBannerViewListener bannerViewListener;
    private static OnCommittedListener committedListener;
    private static OnConnectedListener connectedListener;
    private static OnGUIDListener guidListener;
    private static Context context;
    private static String noahId;
    private static String guid;
    private static View banner;
    private static int bannerEffect;
    private static boolean debugMode;

    private Noah() {
    }

    public static void setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
    }

    public static void setOnBannerViewListener(OnBannerViewListener listener) {
        bannerViewListener = listener;
    }

    public static void setOnCommittedListener(OnCommittedListener listener) {
        committedListener = listener;
    }

    public static void setOnConnectedListener(OnConnectedListener listener) {
        connectedListener = listener;
    }

    public static void setOnGUIDListener(OnGUIDListener listener) {
        guidListener = listener;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setBannerEffect(int effect) {
        bannerEffect = effect;
    }

    /**
     * The type argument is not read and no server is asked: any non-empty appId and appKey give
     * 900, where the real SDK has its server check them.
     */
    public static void connect(Context ctx, String appId, String appKey, int type) {
        int status = FAILED;
        if (ctx != null && appId != null && !appId.isEmpty() && appKey != null && !appKey.isEmpty()) {
            context = ctx.getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences("noah_sdk", Context.MODE_PRIVATE);
            noahId = prefs.getString("noah_id_" + appId, null);
            if (noahId == null) {
                noahId = UUID.randomUUID().toString();
                prefs.edit().putString("noah_id_" + appId, noahId).commit();
            }
            status = DONE;
        }
        final int result = status;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (connectedListener != null) connectedListener.onConnect(result);
            }
        });
    }

    public static boolean isConnect() {
        return noahId != null;
    }

    public static void commit(final String data) {
        final int result = isConnect() ? DONE : FAILED;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (committedListener != null) committedListener.onCommit(result, data);
            }
        });
    }

    public static void setGUID(String value) {
        final int result = isConnect() && value != null ? DONE : FAILED;
        if (result == DONE) guid = value;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (guidListener != null) guidListener.onGUID(result);
            }
        });
    }

    /** A banner view of the given size class, or null before connect or while one is shown. */
    public static View getBanner(int size) {
        // The size argument is not read: every banner is the same yellow text view reading AD,
        // while the real SDK fills the view with an ad of the requested size.
        if (!isConnect() || banner != null) {
            return null;
        }
        TextView view = new TextView(context);
        view.setText("AD");
        view.setBackgroundColor(Color.YELLOW);
        view.setTextColor(Color.BLACK);
        banner = view;
        return banner;
    }

    public static void closeBanner() {
        removeBanner();
    }

    public static void onPause() {
        removeBanner();
    }

    private static void removeBanner() {
        if (banner == null) return;
        if (banner.getParent() instanceof ViewGroup) ((ViewGroup) banner.getParent()).removeView(banner);
        banner = null;
        if (bannerListener != null) bannerListener.onBanner(BANNER_CLOSED);
    }

    public static boolean getOfferFlag() {
        return isConnect();
    }

    public static String getNoahID() {
        return noahId;
    }

    public static Intent getOfferIntent(String offerId, int orientation) {
        if (!getOfferFlag()) {
            return null;
        }
        return new Intent(ACTION_OFFER).putExtra("offer_id", offerId).putExtra("noah_id", noahId)
                .putExtra("guid", guid).putExtra("orientation", orientation);
    }
}
