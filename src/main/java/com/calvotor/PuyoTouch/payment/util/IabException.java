package com.calvotor.PuyoTouch.payment.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 * An IabException has an associated IabResult (an error).
 * To get the IAB result that caused this exception to be thrown,
 * call {@link #getResult()}.
 */
public final class IabException extends Exception {
    IabResult result;

    /**
     * Every public constructor builds an IabResult, so getResult() never returns null.
     */
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    private IabException(IabResult r) {
        this(r, null);
    }
    private IabException(IabResult r, Exception cause) {
        // The exception message is the result message, so it includes the response description.
        super(r.getMessage(), cause);
        result = r;
    }

    /** Returns the IAB result (error) that this exception signals. */
    public final IabResult getResult() {
        return result;
    }
}
