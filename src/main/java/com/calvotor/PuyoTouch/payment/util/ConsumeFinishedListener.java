package com.calvotor.PuyoTouch.payment.util;

public interface ConsumeFinishedListener {
    void onConsumeFinished(IabResult result);
}
