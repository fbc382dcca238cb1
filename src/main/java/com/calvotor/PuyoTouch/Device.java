package com.calvotor.PuyoTouch;

@KeepName
public class Device {
    private static Device instance = null;
    private AdvertisingIdFetcher helper = null;

    public static final String APP_NAME = "ぷよタッチ";
    public static final String CLIPBOARD_MESSAGE = "クリップボードにコピーしました";

    public Device() {
        // The last Device built becomes the static instance, and the static methods below fail
        // with NullPointerException before any is built.
        instance = this;
        helper = new AdvertisingIdFetcher(this);
    }

    private static Device getInstance() {
        return instance;
    }

    public final void onAdvertisingIdError(int error) {
        // 10001 clears the error dialog flag
        if (error == 10001) {
            helper.dialogShowing.set(false);
        }
    }

    @KeepName
    public static String getAdvertisingId() {
        return instance.helper.fetchAdvertisingId();
    }

    @KeepName
    public static int getAdvertisingIdErrorCode() {
        return instance.helper.idResult.getErrorCode();
    }

    @KeepName
    public static String getDeviceString() {
        return instance.helper.getDeviceString();
    }

    @KeepName
    public static boolean setClipboard(String text, boolean advertisingId) {
        NativeActivityCanp.getInstance().runOnUiThread(new ClipboardTask(instance.helper, text, advertisingId));
        return true;
    }

    @KeepName
    public static boolean showAdvertisingIdErrorDialog() {
        boolean shown = true;
        AdvertisingIdFetcher helper = instance.helper;
        // With no pending error nothing is shown and false is returned.
        if (helper.pendingError == null) {
            shown = false;
        } else {
            NativeActivityCanp.getInstance().runOnUiThread(new ShowErrorDialogTask(helper));
            // The flag is set before the dialog is really shown, so a waiter sees true at once.
            helper.dialogShowing.set(true);
        }
        return shown;
    }

    @KeepName
    public static boolean waitAdvertisingIdErrorDialog() {
        // This does not block, so callers have to poll until it turns false.
        return instance.helper.dialogShowing.get();
    }

}
