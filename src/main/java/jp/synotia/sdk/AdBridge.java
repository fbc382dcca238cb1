/*
 * Calls static methods of a class that is loaded by name at runtime through reflection. If the
 * class, field or method is missing, or the call throws a checked reflective error, the error is
 * logged and a default is returned instead: null, false, 6 or 0. connect first installs a dynamic
 * proxy that implements the library's listener interface and forwards integer callbacks to the
 * listener set through setOnConnectedListener. Because the listener is kept in a static field, it
 * can be set either before or after connect.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.Intent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

class AdBridge {
    private static final String CLASS_NOAH = "jp.synotia.sdk.Noah";
    private static final String FIELD_SCREEN_ORIENTATION_SENSOR = "SCREEN_ORIENTATION_SENSOR";
    private static final String FIELD_TYPE_ANDROID = "TYPE_ANDROID";
    private static final String INTERFACE_ON_CONNECTED_LISTENER = "jp.synotia.sdk.Noah$OnConnectedListener";
    private static final String METHOD_CONNECT = "connect";
    private static final String METHOD_GET_NOAH_ID = "getNoahID";
    private static final String METHOD_GET_OFFER_FLAG = "getOfferFlag";
    private static final String METHOD_GET_OFFER_INTENT = "getOfferIntent";
    private static final String METHOD_IS_CONNECT = "isConnect";
    private static final String METHOD_ON_PAUSE = "onPause";
    private static final String METHOD_SET_ONCONNECTEDLISTENER = "setOnConnectedListener";
    private static final Class<?>[] NULL_PARAM_TYPES = null;
    private static final Object[] NULL_PARAMS = null;
    /**
     * Kept so that a proxy created later by connect picks up a listener that was registered
     * earlier.
     */
    private static OnConnectedListener sOnConnectedListener = null;
    /**
     * Assigned only after the proxy has been passed to the library's setOnConnectedListener.
     */
    private static ProxyOnConnectedListener sProxyListener = null;

    static class ProxyOnConnectedListener implements InvocationHandler {
        private OnConnectedListener mOnConnectedListener = null;

        ProxyOnConnectedListener() {
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            // The invoked method's name is not checked. Any call whose first argument is a
            // non-null Integer reaches onConnect, and every call on the proxy returns null.
            if (!(args == null || args.length <= 0 || args[0] == null || !(args[0] instanceof Integer))) {
                onConnect(((Integer) args[0]).intValue());
            }
            return null;
        }

        private void onConnect(int party) {
            SquareLog.d(false, "onConnect(PARTY): " + party);
            if (this.mOnConnectedListener != null) {
                this.mOnConnectedListener.onConnect(party);
            }
        }

        public void setOnConnectedListener(OnConnectedListener listener) {
            this.mOnConnectedListener = listener;
        }
    }

    interface OnConnectedListener {
        void onConnect(int i);
    }

    AdBridge() {
    }

    static void connect(Context context, String appId, String appKey) {
        // Registers the listener before connect is invoked, so it is already in place for any
        // callback that the connect call triggers.
        setProxyOnConnectedListener();
        // getMethod matches exact parameter types, so Integer.TYPE selects a target taking a
        // primitive int, not an Integer.
        invokeMethod(METHOD_CONNECT, new Class[]{Context.class, String.class, String.class, Integer.TYPE}, new Object[]{context, appId, appKey, Integer.valueOf(getTypeAndroid())});
    }

    static String getNoahId() {
        Object ret = invokeMethod(METHOD_GET_NOAH_ID, NULL_PARAM_TYPES, NULL_PARAMS);
        if (ret == null || !(ret instanceof String)) {
            return null;
        }
        return (String) ret;
    }

    static boolean getOfferFlag() {
        Object ret = invokeMethod(METHOD_GET_OFFER_FLAG, NULL_PARAM_TYPES, NULL_PARAMS);
        if (ret == null || !(ret instanceof Boolean)) {
            return false;
        }
        return ((Boolean) ret).booleanValue();
    }

    static Intent getOfferIntent(String offerId) {
        Object ret = invokeMethod(METHOD_GET_OFFER_INTENT, new Class[]{String.class, Integer.TYPE}, new Object[]{offerId, Integer.valueOf(getOrientationSensor())});
        if (ret == null || !(ret instanceof Intent)) {
            return null;
        }
        return (Intent) ret;
    }

    /**
     * Reads a public static int field, which is why the receiver is null. Returns 6 whenever the
     * class or field cannot be read.
     */
    private static int getOrientationSensor() {
        try {
            return Class.forName(CLASS_NOAH).getField(FIELD_SCREEN_ORIENTATION_SENSOR).getInt(null);
        } catch (ClassNotFoundException e) {
            SquareLog.e(e.getMessage(), e);
            return 6;
        } catch (IllegalAccessException e2) {
            SquareLog.e(e2.getMessage(), e2);
            return 6;
        } catch (IllegalArgumentException e3) {
            SquareLog.e(e3.getMessage(), e3);
            return 6;
        } catch (NoSuchFieldException e4) {
            SquareLog.e(e4.getMessage(), e4);
            return 6;
        }
    }

    private static int getTypeAndroid() {
        try {
            return Class.forName(CLASS_NOAH).getField(FIELD_TYPE_ANDROID).getInt(null);
        } catch (ClassNotFoundException e) {
            SquareLog.e(e.getMessage(), e);
            return 0;
        } catch (IllegalAccessException e2) {
            SquareLog.e(e2.getMessage(), e2);
            return 0;
        } catch (IllegalArgumentException e3) {
            SquareLog.e(e3.getMessage(), e3);
            return 0;
        } catch (NoSuchFieldException e4) {
            SquareLog.e(e4.getMessage(), e4);
            return 0;
        }
    }

    /**
     * The null receiver means only static methods can be called. A null parameter-type array is
     * treated by getMethod as no parameters. On any caught exception ret stays null, while
     * unchecked exceptions other than IllegalArgumentException still propagate.
     */
    private static Object invokeMethod(String name, Class<?>[] paramsTypes, Object[] params) {
        Object ret = null;
        try {
            ret = Class.forName(CLASS_NOAH).getMethod(name, paramsTypes).invoke(null, params);
        } catch (ClassNotFoundException e) {
            SquareLog.e(e.getMessage(), e);
        } catch (IllegalAccessException e2) {
            SquareLog.e(e2.getMessage(), e2);
        } catch (IllegalArgumentException e3) {
            SquareLog.e(e3.getMessage(), e3);
        } catch (NoSuchMethodException e4) {
            SquareLog.e(e4.getMessage(), e4);
        } catch (InvocationTargetException e5) {
            SquareLog.e(e5.getMessage(), e5);
        }
        return ret;
    }

    static boolean isConnect() {
        Object ret = invokeMethod(METHOD_IS_CONNECT, NULL_PARAM_TYPES, NULL_PARAMS);
        if (ret == null || !(ret instanceof Boolean)) {
            return false;
        }
        return ((Boolean) ret).booleanValue();
    }

    static void onPause() {
        invokeMethod(METHOD_ON_PAUSE, NULL_PARAM_TYPES, NULL_PARAMS);
    }

    /**
     * Updates both the stored listener and any proxy already installed, so later callbacks reach
     * the new listener whether or not connect has run.
     */
    static void setOnConnectedListener(OnConnectedListener listener) {
        sOnConnectedListener = listener;
        if (sProxyListener != null) {
            sProxyListener.setOnConnectedListener(sOnConnectedListener);
        }
    }

    private static void setProxyOnConnectedListener() {
        try {
            Class onConnectedListenerClass = Class.forName(INTERFACE_ON_CONNECTED_LISTENER);
            ProxyOnConnectedListener proxyListener = new ProxyOnConnectedListener();
            // The proxy is created in the interface's own class loader, so its type matches the
            // interface class passed to getMethod below.
            Object proxyListenerObj = Proxy.newProxyInstance(onConnectedListenerClass.getClassLoader(), new Class[]{onConnectedListenerClass}, proxyListener);
            if (proxyListenerObj != null) {
                proxyListener.setOnConnectedListener(sOnConnectedListener);
                invokeMethod(METHOD_SET_ONCONNECTEDLISTENER, new Class[]{onConnectedListenerClass}, new Object[]{proxyListenerObj});
                // Each connect builds a new proxy and replaces the previous one here.
                sProxyListener = proxyListener;
            }
        } catch (ClassNotFoundException e) {
            SquareLog.e(e.getMessage(), e);
        } catch (IllegalArgumentException e2) {
            SquareLog.e(e2.getMessage(), e2);
        }
    }
}
