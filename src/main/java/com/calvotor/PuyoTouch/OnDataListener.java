/*
 * Callback for received bytes; the reader reuses the array, so only the first size bytes are
 * valid.
 */
package com.calvotor.PuyoTouch;

public interface OnDataListener
{
	void onData(int id, byte[] bytes, int size);
}
