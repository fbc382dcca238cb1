/*
 * Declares a callback that reports an integer result once a plaza has been created.
 */
package jp.synotia.sdk;

interface SquarePlazaFragmentListener {
	public void onFinishedCreatePlaza(int result);
}
