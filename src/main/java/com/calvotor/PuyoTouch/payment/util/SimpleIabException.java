package com.calvotor.PuyoTouch.payment.util;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public final class SimpleIabException extends Exception {
	/** default serial version UID	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Carries only a message. IabException is the one that carries an IabResult.
	 */
	public SimpleIabException() { super(); }
    public SimpleIabException(String message) { super(message); }
}
