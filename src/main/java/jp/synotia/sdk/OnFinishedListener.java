package jp.synotia.sdk;

/**
 * Package-private callback carrying a status, a result value and a message.
 */
interface OnFinishedListener<T> {

    /**
     * 処理が終了したときに呼ばれるメソッドです。<br />
     * @param status
     * 処理の結果<br />
     * @param value
     * 結果の値<br />
     * @param message
     * メッセージ<br />
     */
    public abstract void onFinished(int status, T value, String message);
}
