/*
 * Runnable that sets the text of the picker's title view, the view that ShowPickerTask inflates
 * and stores.
 */
package com.calvotor.PuyoTouch;

final class SetPickerTitleTask
  implements Runnable
{
  final UIPicker picker;
  final String text;

  SetPickerTitleTask(UIPicker picker, String text)
  {
    this.picker = picker;
    this.text = text;
  }

  public final void run()
  {
    this.picker.titleView.setText(this.text);
  }
}
