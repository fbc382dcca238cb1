/*
 * NoahParty URI-result listener built with a pending string; when a result arrives with i equal to
 * 1, it stores that string in NoahPartyUtility.openUriScheme.
 */
package com.calvotor.PuyoTouch;

import android.os.Bundle;

import jp.synotia.sdk.NoahParty;

final class UriResultCallback implements NoahParty.UriResultListener
{
    final String pendingValue;

    UriResultCallback(String s) {
        pendingValue = s;
    }

    @Override
    public void onUriResult(int i, int resultCode, Bundle bundle) {
        Object[] objects = new Object[2];
        objects[0] = Integer.valueOf(i);
        objects[1] = NoahPartyUtility.getResultString(resultCode);

        // The switch tests only i, so openUriScheme is set for i of 1 whatever resultCode reports.
        switch (i) {
            case 1:
                NoahPartyUtility.openUriScheme = pendingValue;
                break;
        }

        // Runs for every i, including values with no case, so busy is cleared after each callback.
        NoahPartyUtility.busy.set(false);
    }

}
