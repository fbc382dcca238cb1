/*
 * Request kinds; the queue doesn't wait on Banner and drops leading Connect or SetGUID requests on
 * pause.
 */
package com.calvotor.PuyoTouch;

/**
 * リクエストの種類
 */
public enum RequestType
{
	None, Connect, SetGUID, Banner, CloseBanner
}
