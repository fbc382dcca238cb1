/*
 * Fixed SDK constants layered over ServerConfig: a five-minute span in milliseconds (5 * 60 * 1000
 * = 300000), a default item count of 20, 256-pixel minimum icon sides, a log tag and a key string.
 */
package jp.synotia.sdk;

class SquareConfig extends ServerConfig {
    protected static final int DEFAULT_ONLINE_TIME = 5 * 60 * 1000;
    protected static final int DEFAULT_UPDATE_ITEMS = 20;
    protected static final int ICON_MIN_WIDTH = 256;
    protected static final int ICON_MIN_HEIGHT = 256;
    protected static final String TAG = "NoahPlaySDK";
    static final String ENCRYPT_KEY = "PLACEHOLDER_ENCRYPT_KEY_32_CHARS";
}
