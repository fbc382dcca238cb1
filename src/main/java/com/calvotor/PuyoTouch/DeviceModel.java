/*
 * Returns Build.DEVICE, the device code name, through a private helper.
 */
package com.calvotor.PuyoTouch;

import android.os.Build;

public final class DeviceModel
{
  private static String getDeviceName()
  {
    String str = Build.DEVICE;
    return str;
  }
}
