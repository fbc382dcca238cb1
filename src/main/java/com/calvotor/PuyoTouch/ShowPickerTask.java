/*
 * Builds and shows the picker as a dialog anchored to the bottom of the screen. It fills the
 * picker's item list, puts it in a single-choice list under an inflated title, and stores the
 * title view and dialog on the picker. It then attaches the click, cancel and dismiss listeners,
 * which reach the picker back through this task. The shown flag is set after show and cleared by
 * the cancel and dismiss listeners.
 */
package com.calvotor.PuyoTouch;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

final class ShowPickerTask
  implements Runnable
{
  final UIPicker picker;

  ShowPickerTask(UIPicker picker)
  {
    this.picker = picker;
  }

  public final void run()
  {
    ListView listView = new ListView(this.picker.activity);
    // Type 0 pickers, and any picker with no items, get numeric labels counting up from numBase,
    // dataNum of them. For numBase 1 and dataNum 3 the labels are 1, 2, 3.
    if ((this.picker.pickerType == 0) || (this.picker.items.isEmpty()))
    {
      this.picker.items.clear();
      for (int i = this.picker.numBase; i < this.picker.numBase + this.picker.dataNum; i++)
        this.picker.items.add("" + i);
      // When dataNum is zero or below, the loop adds nothing, so numBase alone becomes the single
      // label and the list is never empty.
      if (this.picker.items.isEmpty())
        this.picker.items.add("" + this.picker.numBase);
    }
    String[] labels = new String[this.picker.items.size()];
    this.picker.items.toArray(labels);
    ArrayAdapter adapter = new ArrayAdapter(this.picker.activity, R.layout.simple_list_item_single_choice, labels);
    listView.setAdapter(adapter);
    // Choice mode 1 is ListView.CHOICE_MODE_SINGLE, so only selectedIndex is shown checked, and
    // the list scrolls to it.
    listView.setChoiceMode(1);
    listView.setBackgroundColor(-16777216);
    listView.setItemChecked(this.picker.selectedIndex, true);
    listView.setSelection(this.picker.selectedIndex);
    listView.setOnItemClickListener(new PickerItemClickListener(this));
    this.picker.titleView = ((TextView)this.picker.activity.getLayoutInflater().inflate(R.layout.dialog_title, null));
    this.picker.titleView.setText(this.picker.title);
    LinearLayout layout = new LinearLayout(this.picker.activity);
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.addView(this.picker.titleView);
    layout.addView(listView);
    this.picker.dialog = new PickerDialog(this.picker, this.picker.activity, android.R.style.Theme_Black);
    ((PickerDialog)this.picker.dialog).setActivity(this.picker.activity);
    // The title bar is removed before setContentView, since the call throws afterwards.
    this.picker.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.picker.dialog.setContentView(layout);
    DisplayMetrics metrics = this.picker.activity.getResources().getDisplayMetrics();
    // Full screen width and 45% of the height, for example 1080x1920 gives a 1080x864 dialog
    // anchored to the bottom.
    int width = (int)(1.0F * metrics.widthPixels);
    int height = (int)(0.45F * metrics.heightPixels);
    WindowManager.LayoutParams params = this.picker.dialog.getWindow().getAttributes();
    params.width = width;
    params.height = height;
    params.gravity = Gravity.BOTTOM;
    this.picker.dialog.getWindow().setAttributes(params);
    this.picker.dialog.setOnCancelListener(new PickerCancelListener(this));
    this.picker.dialog.setOnDismissListener(new PickerDismissListener(this));
    this.picker.dialog.show();
    this.picker.shown = true;
  }
}
