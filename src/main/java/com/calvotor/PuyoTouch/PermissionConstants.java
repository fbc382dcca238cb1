/*
 * Holds the app's C2D_MESSAGE permission name as a shared string constant.
 */
package com.calvotor.PuyoTouch;

public final class PermissionConstants {
    public static final String C2D_MESSAGE_PERMISSION = "com.calvotor.PuyoTouch.permission.C2D_MESSAGE";
}
