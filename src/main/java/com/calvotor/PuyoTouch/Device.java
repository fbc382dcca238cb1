/*
 * Static facade over one Device instance whose AdvertisingIdFetcher holds advertising-ID state.
 * The constructor registers the instance, and every static method dereferences it, so a Device
 * must be constructed first. In the dialog flow, showAdvertisingIdErrorDialog posts a
 * ResolutionRunnable and sets resolutionPending, waitAdvertisingIdErrorDialog reads that flag, and
 * onAdvertisingIdError clears it.
 */
package com.calvotor.PuyoTouch;

@KeepName
public class Device {
    private static Device instance = null;
    private AdvertisingIdFetcher helper = null;

    public static final String APP_NAME = "ぷよタッチ";
    public static final String CLIPBOARD_MESSAGE = "クリップボードにコピーしました";

    public Device() {
        instance = this;
        helper = new AdvertisingIdFetcher(this);
    }

    private static Device getInstance() {
        return instance;
    }

    public final void onAdvertisingIdError(int error) {
        // 10001 clears the error dialog flag
        if (error == 10001) {
            helper.resolutionPending.set(false);
        }
    }

    @KeepName
    public static String getAdvertisingId() {
        return instance.helper.fetchAdvertisingId();
    }

    @KeepName
    public static int getAdvertisingIdErrorCode() {
        return instance.helper.status.getCode();
    }

    @KeepName
    public static String getDeviceString() {
        return AdvertisingIdFetcher.getDeviceInfo();
    }

    @KeepName
    public static boolean setClipboard(String text, boolean advertisingId) {
        // Returns true at once; the copy happens later on the UI thread.
        MainActivity.getActivity().runOnUiThread(new ClipboardCopier(instance.helper, text, advertisingId));
        return true;
    }

    @KeepName
    public static boolean showAdvertisingIdErrorDialog() {
        boolean shown = true;
        AdvertisingIdFetcher helper = instance.helper;
        // With no recorded Play services error, nothing is posted and false is returned.
        if (helper.playServicesError == null) {
            shown = false;
        } else {
            MainActivity.getActivity().runOnUiThread(new ResolutionRunnable(helper));
            helper.resolutionPending.set(true);
        }
        return shown;
    }

    @KeepName
    public static boolean waitAdvertisingIdErrorDialog() {
        return instance.helper.resolutionPending.get();
    }

}
