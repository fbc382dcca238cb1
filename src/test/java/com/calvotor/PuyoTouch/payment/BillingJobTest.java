/*
 * Drives SKProductsRequest through setup, purchase and consume under Robolectric. Each request is
 * checked the way the game reads it: by polling isFinished, then reading the success flag and the
 * error code. One RSA key pair made at class load is shared by every test, and start() receives
 * its public half as Base64 with no line breaks. Setting InAppBillingService.paidSigner to the
 * private half lets purchases succeed with signatures that this public key verifies. With
 * paidSigner null the store owns nothing and declines purchases, and the @After hook resets it so
 * a paid test cannot carry over into the next one.
 */
package com.calvotor.PuyoTouch.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.android.vending.billing.InAppBillingService;
import com.calvotor.PuyoTouch.payment.util.IabHelper;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The game's billing requests, polled as the game polls them (state and error code). */
@RunWith(RobolectricTestRunner.class)
public class BillingJobTest {
    /**
     * Generated once per class load, so every request in every test verifies against the same key;
     * only the forged case makes a second pair.
     */
    private static final KeyPair KEYS = keys();
    private static final String PUBLIC_KEY = Base64.encodeToString(KEYS.getPublic().getEncoded(), Base64.NO_WRAP);

    /**
     * Turns the checked exceptions of key generation into an unchecked one so the method can run
     * from a static initializer.
     */
    private static KeyPair keys() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Each call builds its own set-up Activity, so requests in one test share no context; the two
     * product ids are what start() later queries.
     */
    private static SKProductsRequest request() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SKProductsRequest request = new SKProductsRequest(activity);
        request.initWithProductIdentifiers(Arrays.asList("gem10", "gem50"));
        return request;
    }

    /**
     * Billing work finishes asynchronously, so this idles the main looper every 10 ms until the
     * request reports finished, and fails after ten seconds of wall time. An interrupt is flagged
     * again rather than dropped.
     */
    private static SKProductsRequest poll(SKProductsRequest request) {
        long end = System.currentTimeMillis() + 10000;
        while (!request.isFinished() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        if (!request.isFinished()) fail("billing request never finished");
        return request;
    }

    @After
    public void unpaid() {
        InAppBillingService.paidSigner = null;
    }

    @Test
    public void unpaidStoreOwnsNothingAndRefusesPurchaseAndConsume() {
        SKProductsRequest request = request();
        request.start(PUBLIC_KEY);
        // Setup has to finish successfully before purchase and consume are accepted.
        assertTrue(poll(request).isSuccess());
        assertFalse(request.hasPurchase());

        request.launchPurchaseFlow("gem10", 1001);
        assertEquals(IabHelper.IABHELPER_USER_CANCELLED, poll(request).getErrorCode());

        request.requestConsume("gem10");
        assertEquals(SKProductsRequest.ERROR_NO_PURCHASE, poll(request).getErrorCode());
    }

    @Test
    public void paidPurchaseIsOwnedUntilConsumed() {
        InAppBillingService.paidSigner = KEYS.getPrivate();
        SKProductsRequest request = request();
        request.start(PUBLIC_KEY);
        poll(request);
        request.launchPurchaseFlow("gem10", 1001);
        assertTrue(poll(request).isSuccess());
        assertEquals("gem10", request.getPurchase().getSku());

        // A new request finds the owned purchase; one holding another key does not count it.
        SKProductsRequest again = request();
        again.start(PUBLIC_KEY);
        assertTrue(poll(again).hasPurchase());
        SKProductsRequest forged = request();
        // A freshly generated key pair did not sign the owned purchase, so checking it against
        // this public key fails.
        forged.start(Base64.encodeToString(keys().getPublic().getEncoded(), Base64.NO_WRAP));
        assertEquals(IabHelper.IABHELPER_VERIFICATION_FAILED, poll(forged).getErrorCode());

        // Consume goes through the first request, which still holds the purchase it made.
        request.requestConsume("gem10");
        assertTrue(poll(request).isSuccess());
        assertFalse(request.hasPurchase());
    }

    @Test
    public void requestsBeforeSetupFail() {
        SKProductsRequest request = request();
        request.launchPurchaseFlow("gem10", 1001);
        // Before start() these calls fail at once, so the error code is read without polling.
        assertEquals(SKProductsRequest.ERROR_NOT_READY_PURCHASE, request.getErrorCode());
        request.requestConsume("gem10");
        assertEquals(SKProductsRequest.ERROR_NOT_READY_CONSUME, request.getErrorCode());
        // An empty product list is refused by start() itself, again with no polling.
        request.initWithProductIdentifiers(Arrays.asList());
        request.start(PUBLIC_KEY);
        assertEquals(SKProductsRequest.ERROR_NO_PRODUCTS, request.getErrorCode());
    }
}
