/*
 * Public final class with no fields or methods; it holds no constants.
 */
package com.calvotor.PuyoTouch;

public final class AppResourceIds
{
}
