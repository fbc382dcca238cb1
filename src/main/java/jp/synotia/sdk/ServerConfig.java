/*
 * Groups two sets of server base addresses, a debug sandbox set and a release set, each with an
 * HTTPS base, an upload base and a plain HTTP base, next to a compile-time DEBUG flag.
 */
package jp.synotia.sdk;

@SuppressWarnings("unused")
class ServerConfig {
    protected final static boolean DEBUG = false;

    protected final static String SQUARE_HOST_SSL_DEBUG = "https://sb1-api.sdk-service.example/app_sb.php";
    protected final static String SQUARE_HOST_UPLOAD_DEBUG = "http://sb1-api.sdk-service.example/app_sb.php";
    protected final static String SQUARE_HOST_DEBUG = "http://sb1-api.sdk-service.example/app_sb.php";

    protected final static String SQUARE_HOST_SSL = "https://api.sdk-service.example";
    protected final static String SQUARE_HOST_UPLOAD = "http://imgupload.sdk-service.example";
    protected final static String SQUARE_HOST = "http://api.sdk-service.example";

}
