/*
 * Outcome of an advertising-ID fetch, each with a fixed numeric code; Success is 0.
 */
package com.calvotor.PuyoTouch;

enum PlayServicesStatus
{
  Success(0), Unknown(1), GPSNotConnect(2), GPSNotInstall(3), GPSRepairable(4);
  private int code = 0;
  
  private PlayServicesStatus(int code)
  {
    this.code = code;
  }
  
  public final int getCode()
  {
    return code;
  }
}
