package com.calvotor.PuyoTouch;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

/**
 * Text field whose measured height is capped so it never extends below the visible window area,
 * for example when the soft keyboard is up.
 */
final class KeyboardAwareEditText extends EditText
{
  /**
   * Desired height in pixels before clipping; 128 until the owner calls setBaseHeight.
   */
  private int height = 128;
  private Rect visibleFrame = new Rect();

  public KeyboardAwareEditText(Context context)
  {
    super(context);
  }

  public final void setBaseHeight(int height)
  {
    this.height = height;
  }

  // Shrinks the field so that its bottom stays inside the visible part of the window
  protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Assumes the context is a UIActivity; any other context throws ClassCastException here.
    UIActivity activity = (UIActivity)getContext();
    int width = View.MeasureSpec.getSize(widthMeasureSpec);
    Rect frame = this.visibleFrame;
    int height = this.height;
    activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
    int bottom = getTop() + height;
    // Example: top 600, height 128, visible bottom 700 gives 728 > 700, so the height becomes 100.
    // The result never drops below the view's suggested minimum height, even if the top is already below the visible bottom.
    if (frame.bottom < bottom)
      height = Math.max(height - (bottom - frame.bottom), getSuggestedMinimumHeight());
    setMeasuredDimension(width, height);
  }
}
