/*
 * Binds each SquareMyRoomSettingInfo in the list to a CheckedTextView row showing the game title
 * and its visibility check, and flips that item's visible flag when the row is tapped.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
class SquareMyRoomSettingAdapter extends ArrayAdapter {

	class ViewHolder {
		CheckedTextView mCheckedTextView;
	}

	// Resource id 0 is passed because getView inflates its own row layout instead of using
	// ArrayAdapter's default.
	public SquareMyRoomSettingAdapter(Context context, List items) {
		super(context, 0, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final SquareMyRoomSettingInfo item = (SquareMyRoomSettingInfo) getItem(position);
		final ViewHolder holder;
		// A new row caches its CheckedTextView in a ViewHolder stored as the view tag, so recycled
		// rows skip findViewById.
		if(convertView == null) {
			holder = new ViewHolder();
			convertView = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.jp_synotia_sdk_listitem_switch, parent, false);
			holder.mCheckedTextView =
				(CheckedTextView) convertView.findViewById(R.id.jp_synotia_sdk_listItemSwitchView);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Position 0 gets no background and position 1 the shaded color, giving alternating
		// stripes.
		if(position % 2 == 0) {
			convertView.setBackgroundDrawable(null);
		}else {
			convertView.setBackgroundResource(R.color.noahpass_party_etc_bg);
		}
		holder.mCheckedTextView.setText(item.getGameTitle());
		holder.mCheckedTextView.setChecked(item.isVisible());
		// The listener is set on every bind because a recycled row would otherwise keep toggling
		// the item it showed before; the flag changes only on the item object.
		holder.mCheckedTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				boolean isVisible = !item.isVisible();
				item.setVisible(isVisible);
				holder.mCheckedTextView.setChecked(isVisible);
			}
		});
		return convertView;
	}

}
