/*
 * Holds one integer constant, gtm_analytics, as a compile-time int.
 */
package com.calvotor.PuyoTouch;

public final class XmlIds
{
  public static final int gtm_analytics = 2130968576;
}
