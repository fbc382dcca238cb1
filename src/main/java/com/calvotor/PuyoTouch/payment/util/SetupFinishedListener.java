package com.calvotor.PuyoTouch.payment.util;

public interface SetupFinishedListener {
    void onSetupFinished(IabResult result);
}
