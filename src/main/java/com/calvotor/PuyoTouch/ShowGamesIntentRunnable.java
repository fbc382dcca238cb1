/*
 * Runnable that calls startActivityForResult on the service's activity, with request code 10000,
 * for the Intent returned by com.google.android.gms.games.d.i.a. Its helper must be non-null when
 * run, since it is dereferenced without a check.
 */
package com.calvotor.PuyoTouch;

final class ShowGamesIntentRunnable implements Runnable
{
    final PlayGameService service;

    ShowGamesIntentRunnable(PlayGameService playgameservice) {
        service = playgameservice;
    }

    @Override
    public void run() {
        service.activity.startActivityForResult(
                com.google.android.gms.games.d.i.a(service.helper.getApiClient()), 10000);
    }

}
