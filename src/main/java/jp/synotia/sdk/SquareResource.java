/*
 * Maps a scene number to one of three button styles and applies that style's background drawable
 * and text colour to a button. getResouceTypeFromScene picks the style index, and
 * setButtonResource uses it to index two parallel arrays.
 */
package jp.synotia.sdk;

import android.content.res.Resources;
import android.widget.Button;

class SquareResource {

	public static final int RESOURCE_TYPE_PLAZA = 0;
	public static final int RESOURCE_TYPE_FRIEND = 1;
	public static final int RESOURCE_TYPE_OTHER = 2;
	
	public static final int RESOURCE_TYPE_COUNT = 3;
	
	/**
	 * Indexed by resource type together with BUTTON_TEXT_COLORS, so both arrays must keep the same
	 * order and RESOURCE_TYPE_COUNT entries.
	 */
	private static final int[] BUTTON_BACKGROUNDS = {
		R.drawable.jp_synotia_sdk_square_button_b,
		R.drawable.jp_synotia_sdk_square_button_k,
		R.drawable.jp_synotia_sdk_square_button_g
	};
	
	private static final int[] BUTTON_TEXT_COLORS = {
		R.color.jp_synotia_sdk_square_text_button_negative,
		R.color.jp_synotia_sdk_square_text_button_default,
		R.color.jp_synotia_sdk_square_text_button_default
	};
	
	/**
	 * Scene 1 gives FRIEND (1), scene 4 gives OTHER (2), and every other scene, including 0, falls
	 * back to PLAZA (0).
	 */
	public static int getResouceTypeFromScene(final int scene) {
		int res = RESOURCE_TYPE_PLAZA;
		switch (scene) {
		case 1:
			res = RESOURCE_TYPE_FRIEND;
			break;
		case 4:
			res = RESOURCE_TYPE_OTHER;
			break;
		}
		return res;
	}
	
	public static void setButtonResource(Resources res, Button button, int resourceType) {
		// A type outside 0..2 leaves the button untouched instead of throwing
		// ArrayIndexOutOfBoundsException.
		if (resourceType >= RESOURCE_TYPE_COUNT || resourceType < 0) {
			return;
		}
		
		button.setBackgroundResource(BUTTON_BACKGROUNDS[resourceType]);
		button.setTextColor(res.getColorStateList(BUTTON_TEXT_COLORS[resourceType]));
	}
}
