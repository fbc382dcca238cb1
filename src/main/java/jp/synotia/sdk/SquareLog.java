package jp.synotia.sdk;

/**
 * Static log gate. Each level has an overload that takes an explicit flag and a one-argument
 * overload.
 */
class SquareLog {

    private static boolean sIsDebugMode = false;

    /**
     * WARNレベルのログ
     *
     * @param isEnabled 有効ならtrue
     * @param message   ログの文字列
     */
    public static void w(
            boolean isEnabled,
            String message)
    {
        if(isEnabled)
            createStr(message);
    }

    /**
     * デフォルトの可否状態を使う、WARNレベルのログ
     *
     * @param message ログの文字列
     */
    public static void w(
            String message)
    {
        // Uses the debug-mode flag. The message is null-normalized before the call.
        w(defaultCondition(), createStr(message));
    }

    /**
     * DEBUGレベルのログ
     *
     * @param isEnabled 有効ならtrue
     * @param message   ログの文字列
     */
    public static void d(
            boolean isEnabled,
            String message)
    {
        if (isEnabled)
            createStr(message);
    }

    /**
     * DEBUGレベルのログ（常に無効）
     *
     * @param message ログの文字列
     */
    public static void d(
            String message)
    {
        d(false, createStr(message));
    }

    /**
     * INFOレベルのログ
     *
     * @param isEnabled 有効ならtrue
     * @param message   ログの文字列
     */
    public static void i(
            boolean isEnabled,
            String message)
    {
        if(isEnabled)
            createStr(message);
    }

    /**
     * デフォルトの可否状態を使う、INFOレベルのログ
     *
     * @param message ログの文字列
     */
    public static void i(
            String message)
    {
        i(defaultCondition(), createStr(message));
    }

    /**
     * ERRORレベルのログ
     *
     * @param isEnabled 有効ならtrue
     * @param message   ログの文字列
     */
    public static void e(
            boolean isEnabled,
            String message)
    {
        if (isEnabled)
            createStr(message);
    }

    /**
     * ERRORレベルのログ
     *
     * @param isEnabled 有効ならtrue
     * @param message   ログの文字列
     * @param throwable 例外
     */
    public static void e(
            boolean isEnabled,
            String message,
            Throwable throwable)
    {
        if (isEnabled)
            createStr(message);
    }

    /**
     * デフォルトの可否状態を使う、ERRORレベルのログ
     *
     * @param message  ログの文字列
     * @param throable 例外
     */
    public static void e(
            String message,
            Throwable throable)
    {
        // The throwable is passed through unchanged; only the message is normalized.
        e(defaultCondition(), createStr(message), throable);
    }

    /**
     * デフォルトの可否状態を使う、ERRORレベルのログ
     *
     * @param message ログの文字列
     */
    public static void e(
            String message)
    {
        e(defaultCondition(), createStr(message));
    }

    /**
     * VERBOSEレベルのログ
     *
     * @param isEnabled 有効ならtrue
     * @param message   ログの文字列
     */
    public static void v(
            boolean isEnabled,
            String message)
    {
        if(isEnabled)
            createStr(message);
    }

    /**
     * VERBOSEレベルのログ（常に無効）
     *
     * @param message   ログの文字列
     */
    public static void v(
            String message)
    {
        v(false, createStr(message));
    }

    /**
     * SquareSDKのログに使用するデフォルトの可否状態を返す
     *
     * @return 有効ならtrue
     */
    private static boolean defaultCondition()
    {
        // False until setDebugMode(true) is called. The value is shared by all callers in the
        // process.
        return (sIsDebugMode);
    }

    /**
     * 出力文字列の修正
     *
     * @param message ログの文字列
     * @return nullを文字列に置き換えたもの
     */
    private static String createStr(
            String message
    )
    {
        return (message == null) ? "null" : message;
    }

    /**
     * デバッグモードの切り替え
     *
     * @param on_debug_mode trueはログ取得。falseはリリースバージョン用
     */
    public static void setDebugMode(
            boolean on_debug_mode
    )
    {
        // Affects only the one-argument w, i and e overloads. The one-argument d and v forms stay
        // off.
        sIsDebugMode = on_debug_mode;
    }
}
