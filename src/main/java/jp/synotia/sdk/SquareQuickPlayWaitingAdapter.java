/*
 * Feeds the member list of the quick-play wait screen: each row shows one member of the shared
 * SquarePlazaQuickPlayInfo, whose getMemberData array supplies both the count and the items. The
 * waiting fragment calls notifyDataSetChanged after each member refresh. Rows reuse the
 * friend-edit item layout and are recycled through a MemberHolder kept in the row's tag.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class SquareQuickPlayWaitingAdapter extends BaseAdapter {
	Context mContext;
	private SquarePlazaQuickPlayInfo mInfo;

	public SquareQuickPlayWaitingAdapter(Context context, SquarePlazaQuickPlayInfo info) {
		mContext = context;
		mInfo = info;
	}

	@Override
	public int getCount() {
		return mInfo.getMemberData().length;
	}

	@Override
	public Object getItem(int position) {
		return mInfo.getMemberData()[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MemberHolder holder;
		// A row is inflated only when no recycled view is offered. A recycled row carries its
		// holder in the tag, so the view lookups are not repeated.
		if (convertView == null) {
			holder = new MemberHolder();
			convertView = holder.infrate(parent);
			convertView.setTag(holder);
		} else {
			holder = (MemberHolder) convertView.getTag();
		}
		// The parent is cast to ListView, so this adapter must be attached to one.
		holder.setItemByPos(convertView, position, (ListView) parent);
		return convertView;
	}

	class MemberHolder {
		CheckBox mCheckBox;
		ImageView mIconView;
		TextView mNameView;

		public View infrate(ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View row = inflater.inflate(R.layout.jp_synotia_sdk_listitem_friend_edit, parent, false);
			mCheckBox = (CheckBox) row.findViewById(R.id.jp_synotia_sdk_friendEditItemCheckBox);
			mIconView = (ImageView) row.findViewById(R.id.jp_synotia_sdk_friendEditItemIconView);
			mNameView = (TextView) row.findViewById(R.id.jp_synotia_sdk_friendEditItemNameView);
			return row;
		}

		public void setItemByPos(View convertView, int position, ListView listView) {
			// The checkbox is hidden on every bind, though its checked state is still kept in step
			// with the list.
			mCheckBox.setVisibility(View.INVISIBLE);
			SquarePlazaQuickPlayInfo.MemberData member = (SquarePlazaQuickPlayInfo.MemberData) getItem(position);
			if (member != null) {
				final String name = member.mUserName;
				final String iconUrl = member.mIconUrl;
				mNameView.setText(name);
				mCheckBox.setChecked(listView.isItemChecked(position));
				// Cleared first so a recycled row does not show the previous member's picture
				// while the new one downloads.
				mIconView.setImageDrawable(null);

				// ひとまずタグに設定
				mIconView.setTag(iconUrl);
				CachedIconDownloader downloader = CachedIconDownloader.getInstance(mContext);
				downloader.downloadIcon(iconUrl, new CachedIconDownloader.OnDownloadFinishedListener() {
					@Override
					public void onDownloadFinished(int errorCode, String iconUrl, Bitmap icon) {
						// The row may have been rebound to another member before the download
						// finished. Comparing the URL with the tag shows only a successful result
						// for the current member.
						if (errorCode == 0 && iconUrl.equals(mIconView.getTag())) {
							mIconView.setImageBitmap(icon);
						}
					}
				});
			}
		}
	}
}
