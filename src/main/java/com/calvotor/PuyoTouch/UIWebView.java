/*
 * Embedded browser driven from native code: a RelativeLayout container holds a JavaScript-enabled
 * web view, a colored touch-blocking view and a large progress bar, and only the container is
 * counted by the activity. Extra request headers collect in a map, and loading, layout, showing,
 * hiding and teardown are posted to the UI thread. The visible flag is set on the calling thread
 * before each show or hide task is posted. OpenURL is a static helper that hands a URL to an
 * external viewer through an ACTION_VIEW intent.
 */
package com.calvotor.PuyoTouch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

@KeepName
@SuppressLint("SetJavaScriptEnabled")
public class UIWebView {
	@KeepName
	public static void OpenURL(Activity activity, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(intent);
	}
	
	static final int BACKGROUND_COLOR = Color.rgb(50, 156, 144);
	private static final float ALPHA = 0.2f;
	UIActivity activity;
	RelativeLayout container;
	CustomWebView webView;
	boolean loaded;
	View touchBlocker;
	WebLink webLink;
	ProgressBar progressBar;
	/**
	 * Header fields added through AddHeader; a later value for the same field replaces the earlier
	 * one.
	 */
	Map headers;
	private boolean visible;
	
	@KeepName public UIWebView(Context contenxt, int id, boolean visible) {
		this.loaded = false;
		this.webLink = new WebLink();
		this.headers = new HashMap();
		this.visible = false;
		this.activity = (UIActivity)contenxt;
		this.visible = visible;
		this.container = new RelativeLayout(contenxt);
		this.webView = new CustomWebView(contenxt);
		this.touchBlocker = new View(contenxt);
		this.progressBar = new ProgressBar(this.activity, null, android.R.attr.progressBarStyleLarge);
		// The blocker and progress bar start hidden, and the container's visibility follows the
		// constructor's visible flag.
		this.touchBlocker.setVisibility(View.INVISIBLE);
		this.progressBar.setVisibility(View.INVISIBLE);
		this.activity.AddView(this.container);
		this.container.addView(this.webView);
		this.container.addView(this.touchBlocker);
		this.container.addView(this.progressBar);
		this.container.setVisibility(this.getVisibilityValue());
		this.touchBlocker.setBackgroundColor(BACKGROUND_COLOR);
		this.container.setOnTouchListener(new UIWebViewTouchListener(this));
		this.configureWebView();
	}
	
	final int getVisibilityValue() {
		return this.visible ? View.VISIBLE : View.INVISIBLE;
	}
	
	private boolean isWebViewVisible() {
		return this.webView.getVisibility() == View.VISIBLE;
	}
	
	private void configureWebView() {
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setVerticalScrollbarOverlay(true);
		// Uses the same color as the touch blocker.
		this.webView.setBackgroundColor(BACKGROUND_COLOR);
		this.webView.setWebViewClient(new UIWebViewClient(this));
	}
	
	@KeepName public void AddHeader(String field, String value) {
		headers.put(field, value);
	}
	
	@KeepName public void DeleteView() {
		this.activity.runOnUiThread(new UIWebViewDestroyTask(this));
	}
	
	@KeepName public void Hide() {
		this.visible = false;
		this.activity.runOnUiThread(new UIWebViewHideTask(this));
	}
	
	@KeepName public void Load(String url) {
		this.activity.runOnUiThread(new UIWebViewLoadTask(this, url));
	}
	
	@KeepName public void SetRect(int x, int y, int width, int height) {
		// The task receives width, height, x, y, an order unlike this method's x, y, width,
		// height.
		this.activity.runOnUiThread(new UIWebViewLayoutTask(this, width, height, x, y));
	}
	
	@KeepName public void Show() {
		this.visible = true;
		this.activity.runOnUiThread(new UIWebViewShowTask(this));
	}
}
