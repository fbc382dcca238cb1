package com.calvotor.PuyoTouch.payment.util;

public interface PurchaseFinishedListener {
    void onPurchaseFinished(IabResult result, Purchase purchase);
}
