/*
 * Marker annotation with no members, placed on classes, constructors and methods.
 */
package com.calvotor.PuyoTouch;

public abstract @interface KeepName {
}
