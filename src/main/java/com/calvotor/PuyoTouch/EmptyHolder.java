/*
 * Declares an empty final class with no fields or methods.
 */
package com.calvotor.PuyoTouch;

public final class EmptyHolder {
}
