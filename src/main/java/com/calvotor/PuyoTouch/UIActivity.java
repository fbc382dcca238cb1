/*
 * Base activity that hosts native UI in one RelativeLayout and forwards lifecycle, key, touch and
 * focus events to native callbacks. Every callback is gated by nativeCallbackDisabled, and pause
 * and focus reports are also gated by suspended, which prepareFinish sets. A view count follows
 * AddView, RemoveView and the Force methods and is reported to native on each change, and touches
 * are forwarded only while it is positive. View changes are posted to the UI thread, while the
 * count is updated on the calling thread.
 */
package com.calvotor.PuyoTouch;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

@KeepName
public class UIActivity extends Activity {
	boolean nativeCallbackDisabled;
	boolean suspended;
	/**
	 * Raised by AddView and ForceCountUp, lowered by RemoveView and ForceCountDown.
	 */
	int viewCount;
	RelativeLayout contentLayout;

	public UIActivity() {
		this.viewCount = 0;
		this.suspended = false;
		this.nativeCallbackDisabled = false;
	}
	
	/**
	 * Listens for ACTION_USER_PRESENT; it is registered in onCreate and unregistered in onDestroy.
	 */
	private BroadcastReceiver userPresentReceiver = new UserPresentReceiver(this);
	
	final native void native_callback_createView(int viewId);
	
	private native void native_callback_onCreate();
	private native void native_callback_onDestroy();
	private native void native_callback_onKeyDown(int keyCode, int action);
	private native void native_callback_onPause();
	private native void native_callback_onResume();
	private native void native_callback_onTouchEvent(int action, float x, float y);
	private native void native_callback_onViewCountChanged(int count);
	private native void native_callback_onWindowFocusChanged(boolean hasFocus);
	
	public void AddView(View view) {
		// The count rises at once on the calling thread, before the view is attached on the UI
		// thread.
		this.incrementViewCount();
		this.runOnUiThread(new AddViewTask(this, view));
	}
	
	@KeepName public void DisableNativeCallback() {
		this.nativeCallbackDisabled = true;
	}
	
	@KeepName public void Finish() {
		this.runOnUiThread(new FinishActivityTask(this));
	}
	
	@KeepName public void ForceCountDown() {
		// Lowers the count without removing any view, then posts a finish check to the UI thread.
		this.decrementViewCount();
		this.checkFinish();
	}
	
	@KeepName public void ForceCountUp() {
		this.incrementViewCount();
	}
	
	@KeepName public void RemoveView(View view) {
		this.decrementViewCount();
		this.runOnUiThread(new RemoveViewTask(this, view));
	}
	
	@KeepName public void RemoveViewAll() {
		this.runOnUiThread(new RemoveAllViewsTask(this));
	}
	
	private void incrementViewCount() {
		this.viewCount++;
		if (!this.nativeCallbackDisabled) {
			this.native_callback_onViewCountChanged(this.viewCount);
		}
	}
	
	@KeepName public void createView(int viewId) {
		this.runOnUiThread(new CreateViewTask(this, viewId));
	}
	
	private void decrementViewCount() {
		this.viewCount--;
		if (!this.nativeCallbackDisabled) {
			this.native_callback_onViewCountChanged(this.viewCount);
		}
	}
	
	final void resumeGame() {
		VolumeController.getInstance().initialize(this);
		if (!this.nativeCallbackDisabled) {
			this.native_callback_onResume();
		}
	}
	
	final void prepareFinish() {
		// Once finishing, pause and focus changes are no longer reported to native.
		this.suspended = true;
	}
	
	final void checkFinish() {
		this.runOnUiThread(new CheckFinishTask(this));
	}
	
	private boolean isKeyguardLocked() {
		boolean result = false;
		
		try {
		    Object systemService = this.getSystemService(KEYGUARD_SERVICE);
			// Any failure, such as a missing service, counts as unlocked, so onResume goes on to
			// resume the game.
			result = ((KeyguardManager) systemService).inKeyguardRestrictedInputMode();
		} catch (Exception e) {
			result = false;
		}
		
		return result;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Forwarded only when a PlayGameService instance exists; the intent itself is not passed
		// on.
		if (PlayGameService.getInstance() != null) {
			PlayGameService.getInstance().onActivityResult(requestCode, resultCode);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.contentLayout = new RelativeLayout(this);
		this.setContentView(this.contentLayout);
		
		// Reset here as well as in the constructor, so native callbacks are enabled when
		// native_callback_onCreate runs below.
		this.viewCount = 0;
		this.suspended = false;
		this.nativeCallbackDisabled = false;
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		this.registerReceiver(this.userPresentReceiver, filter);
		
		if (!this.nativeCallbackDisabled) {
			this.native_callback_onCreate();
		}
		
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}
	
	@Override
	protected void onDestroy() {
		this.unregisterReceiver(this.userPresentReceiver);
		if (!this.nativeCallbackDisabled) {
			this.native_callback_onDestroy();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Volume keys return false so the system handles them on the music stream chosen in
		// onCreate; other keys are consumed only while native callbacks are on.
		switch(keyCode) {
		case KeyEvent.KEYCODE_VOLUME_UP:
			return false;
		case KeyEvent.KEYCODE_VOLUME_DOWN:
			return false;
		default:
			if (!this.nativeCallbackDisabled) {
				this.native_callback_onKeyDown(keyCode, event.getAction());
				return true;
			} else {
				return false;
			}
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		
		NoahManager.onPause(false);

		// Hides the soft keyboard of whichever view has focus as the activity pauses.
		if (this.getCurrentFocus() != null) {
			Object imm = this.getSystemService(Context.INPUT_METHOD_SERVICE);
			
			((InputMethodManager)imm).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
		}
		
		if (!this.suspended && !this.nativeCallbackDisabled) {
			this.native_callback_onPause();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		NoahManager.resume();
		
		// While the keyguard restricts input, resumeGame is skipped here.
		if (!this.isKeyguardLocked()) {
			this.resumeGame();
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are dropped while no views are counted, but the event is still reported as
		// consumed.
		if (this.viewCount > 0 && !this.nativeCallbackDisabled) {
			this.native_callback_onTouchEvent(event.getAction(), event.getX(), event.getY());
		}
		return true;
	}
	
	@Override
	public void onWindowFocusChanged(boolean focused) {
		super.onWindowFocusChanged(focused);
		if (!this.suspended && !this.nativeCallbackDisabled) {
			this.native_callback_onWindowFocusChanged(focused);
		}
	}

}
