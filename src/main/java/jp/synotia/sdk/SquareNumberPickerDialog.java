/*
 * Shows a full-screen, untitled dialog holding a NumberPicker bounded by the min, max and default
 * stored by createDialog, and returns the chosen number when the confirm button is tapped.
 * onCreateDialog reads the arguments and configures the picker; the button handler calls
 * sendResult, which puts the value under RESULT_KEY_VALUE and delivers it to the target fragment
 * or, without one, to the hosting activity, then dismisses the dialog.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.NumberPicker;

public class SquareNumberPickerDialog extends DialogFragment {
	public static final String	RESULT_KEY_VALUE			= "result";						// 数値
	
	private static final String	KEY_MAX						= "max";
	private static final String	KEY_MIN						= "min";
	private static final String	KEY_DEFAULT					= "default";
	
	NumberPicker	mNumberPicker	= null;		// NumberPicker
	private Button	mOkButton		= null;		// 決定ボタン
	
	// 作成
	public static SquareNumberPickerDialog createDialog(int min, int max, int defaultValue)
	{
		// All three values go into the argument bundle so they are kept across recreation and read
		// back in onCreateDialog.
		SquareNumberPickerDialog dialog = new SquareNumberPickerDialog();
		
		Bundle args = new Bundle();
		args.putInt(KEY_MAX, max);
		args.putInt(KEY_MIN, min);
		args.putInt(KEY_DEFAULT, defaultValue);
		dialog.setArguments(args);
		
		return dialog;
	}
	
	// 結果を返す
	final void sendResult(int result) {
		// The result code is always RESULT_OK; closing the dialog without the confirm button sends
		// nothing at all.
		Intent	intent = new Intent();
		
		intent.putExtra(RESULT_KEY_VALUE, result);
		
		Fragment target = getTargetFragment();
		
		if (target != null)
			target.onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
		else {
			if (getActivity() != null) {
				PendingIntent pintent = getActivity().createPendingResult(getTargetRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);

				try {
					pintent.send(Activity.RESULT_OK);
				} catch (Exception e) {
					SquareLog.e(false, e.getMessage(), e);
				}
			}
		}
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Copies the activity window's flags onto the dialog window so it shares settings such as
		// fullscreen with the screen behind it.
		int flag = getActivity().getWindow().getAttributes().flags;
		
		Dialog dialog = new Dialog(getActivity());
		// requestFeature has to run before setContentView, or the framework throws.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(flag, flag);
		dialog.setContentView(R.layout.jp_synotia_sdk_dialog_number_picker);
		
		// A transparent background and MATCH_PARENT size let the content layout fill the screen
		// without the default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		
		Bundle args = getArguments();
		int min		= args.getInt(KEY_MIN);
		int max		= args.getInt(KEY_MAX);
		int value	= args.getInt(KEY_DEFAULT);
		
		mNumberPicker = (NumberPicker)dialog.findViewById(R.id.jp_synotia_sdk_numberPickerView);
		mOkButton = (Button)dialog.findViewById(R.id.jp_synotia_sdk_numberPickerButton);
		
		// Range is set before the value; NumberPicker keeps the shown value inside min..max, so a
		// default outside that range is not shown as given. Example: createDialog(1, 12, 0) shows
		// a value within 1 to 12.
		mNumberPicker.setMinValue(min);
		mNumberPicker.setMaxValue(max);
		mNumberPicker.setValue(value);
		
		// 決定を押した場合
		mOkButton.setOnClickListener(new View.OnClickListener() {
										// 決定
										@Override
										public void onClick(View v) {
											// The value is sent before dismiss, while the target
											// fragment and activity are still reachable.
											sendResult(mNumberPicker.getValue());
											dismiss();
										}
									});
		
		return dialog;
	}
}
