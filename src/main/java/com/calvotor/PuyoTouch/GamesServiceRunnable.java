/*
 * Runnable that, when run, passes the PlayGameService helper's API client and the stored player id
 * to com.google.android.gms.games.d.i.c, doing nothing if the helper or its client is null.
 */
package com.calvotor.PuyoTouch;

final class GamesServiceRunnable implements Runnable
{
    final PlayGameService service;
    final String playerId;

    GamesServiceRunnable(PlayGameService playgameservice, String s) {
        service = playgameservice;
        playerId = s;
    }

    @Override
    public void run() {
        if ((service.helper != null) && (service.helper.getApiClient() != null)) {
            Object[] objects = new Object[1];
            objects[0] = playerId;
            com.google.android.gms.games.d.i.c(service.helper.getApiClient(), playerId);
        }
    }
}
