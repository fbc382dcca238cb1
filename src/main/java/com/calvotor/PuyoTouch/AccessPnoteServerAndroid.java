/*
 * Variant of AccessServerAndroid whose inherited execute() builds an AuthorizedHttpTask, passing
 * pnoteKey along with the base class's activity, URL, headers, native instance and keepAlive flag.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;

@KeepName
public class AccessPnoteServerAndroid extends AccessServerAndroid {
    private String pnoteKey;

    @KeepName
    public AccessPnoteServerAndroid(Activity activity, String url, int nativeInstance, boolean forceDownload, String pnoteKey) {
        super(activity, url, nativeInstance, forceDownload);
        this.pnoteKey = pnoteKey;
    }

    @Override
    @KeepName
    protected HttpTask CreateHttpTask() {
        return new AuthorizedHttpTask(activity, url, headers, nativeInstance, keepAlive, pnoteKey);
    }
}
