/*
 * Focus listener that shows the soft keyboard for the view when it gains focus and hides it when
 * focus leaves. It copies the focus state into the field's shown flag.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class FocusKeyboardListener
  implements View.OnFocusChangeListener
{
  final UITextField field;

  FocusKeyboardListener(UITextField field)
  {
    this.field = field;
  }

  public final void onFocusChange(View view, boolean hasFocus)
  {
    InputMethodManager inputMethodManager = (InputMethodManager)this.field.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Flag 2 is InputMethodManager.SHOW_FORCED.
    if (hasFocus)
      inputMethodManager.showSoftInput(view, 2);
    else
      inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    this.field.shown = hasFocus;
  }
}
