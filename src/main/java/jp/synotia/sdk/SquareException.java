/*
 * Checked exception that carries an integer error code alongside its message.
 */
package jp.synotia.sdk;

class SquareException extends Exception {
    private static final long serialVersionUID = 1L;

    public SquareException (String message) {
        // Without an explicit code, the error code is -1.
        this(-1, message);
    }

    public SquareException (int code, String message) {
        super(message);
        mErrorCode = code;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    private int mErrorCode;

}
