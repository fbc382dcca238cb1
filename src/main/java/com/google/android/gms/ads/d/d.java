package com.google.android.gms.ads.d;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.internal.ch;

public final class d extends ViewGroup {

	private final ch a;

	private d(Context context) {
		super(context);
		this.a = new ch(this);
	}

	private d(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.a = new ch(this, attrs, false);
	}

	private d(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.a = new ch(this, attrs, false);
	}

	private void a() {
		this.a.a();
	}

	private void a(a request) {
		this.a.a(request.o());
	}

	private void b() {
		this.a.c();
	}

	private void c() {
		this.a.d();
	}

	public final AdListener getAdListener() {
		return this.a.b;
	}

	public final AdSize getAdSize() {
		return this.a.b();
	}

	public final String getAdUnitId() {
		return this.a.e;
	}

	/**
	 * Centers only the first child in the given bounds; further children are never laid out.
	 * Example: width 320, child 300 gives left 10.
	 */
	protected final void onLayout(boolean changed, int l, int t, int r, int b) {
		View child = getChildAt(0);
		// 8 is View.GONE; a gone child takes no space.
		if ((child != null) && (child.getVisibility() != 8)) {
			int childWidth = child.getMeasuredWidth();
			int childHeight = child.getMeasuredHeight();
			// An oversized child gets a negative offset and overflows equally on both sides.
			int childLeft = (r - l - childWidth) / 2;
			int childTop = (b - t - childHeight) / 2;
			child.layout(childLeft, childTop, childLeft + childWidth,
					childTop + childHeight);
		}
	}

	/**
	 * Size comes from the visible first child, otherwise the ad size, otherwise 0, then is raised
	 * to the suggested minimum and fitted to the parent's spec.
	 */
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View child = getChildAt(0);
		AdSize size = getAdSize();
		int widthMeasureSpec2;
		int heightMeasureSpec2;
		if ((child != null) && (child.getVisibility() != 8)) {
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			widthMeasureSpec2 = child.getMeasuredWidth();
			heightMeasureSpec2 = child.getMeasuredHeight();
		} else if (size != null) {
			Context context = getContext();
			widthMeasureSpec2 = size.getWidthInPixels(context);
			heightMeasureSpec2 = size.getHeightInPixels(context);
		} else {
			widthMeasureSpec2 = 0;
			heightMeasureSpec2 = 0;
		}
		widthMeasureSpec2 = Math.max(widthMeasureSpec2,
				getSuggestedMinimumWidth());
		heightMeasureSpec2 = Math.max(heightMeasureSpec2,
				getSuggestedMinimumHeight());
		setMeasuredDimension(View.resolveSize(widthMeasureSpec2,
				widthMeasureSpec), View.resolveSize(heightMeasureSpec2,
				heightMeasureSpec));
	}

	public final void setAdListener(AdListener adListener) {
		this.a.a(adListener);
	}

	public final void setAdSize(AdSize adSize) {
		this.a.a(adSize);
	}

	public final void setAdUnitId(String adUnitId) {
		this.a.a(adUnitId);
	}
}
