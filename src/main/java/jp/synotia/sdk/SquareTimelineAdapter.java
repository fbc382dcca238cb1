/*
 * Binds SquareTimelineInfo items to recycled timeline rows showing nickname, formatted date,
 * message and avatar, plus a game area when the item has a game ID. Icons load through
 * CachedIconDownloader; each ImageView is tagged with the URL it now expects, and the listener
 * sets a bitmap only when the finished URL still matches that tag, so a recycled row keeps no
 * stale image. The game button opens the game's URI scheme when an installed app can handle it,
 * otherwise the game's URL.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class SquareTimelineAdapter extends ArrayAdapter<SquareTimelineInfo> {
	
	public SquareTimelineAdapter(Context context, List<SquareTimelineInfo> timelineItems) {
		super(context, 0, timelineItems);
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		View contentView;
		ViewHolder holder;
		
		// A new row is inflated and its child views cached in a ViewHolder on the view's tag;
		// recycled rows reuse that holder, so every view touched below must be set in each branch,
		// not left from a previous item.
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			contentView = inflater.inflate(R.layout.jp_synotia_sdk_listitem_timeline, parent, false);
			
			holder = new ViewHolder();
			holder.mNameView = (TextView)contentView.findViewById(R.id.jp_synotia_sdk_timelineItemNameView);
			holder.mDateView = (TextView)contentView.findViewById(R.id.jp_synotia_sdk_timelineItemDateView);
			holder.mMessageView = (TextView)contentView.findViewById(R.id.jp_synotia_sdk_timelineItemMessageView);
			holder.mIconView = (ImageView)contentView.findViewById(R.id.jp_synotia_sdk_timelineItemAvatorView);
			
			holder.mGameLayout = contentView.findViewById(R.id.jp_synotia_sdk_timelineItemGameLayout);
			holder.mGameTitleView = (TextView)contentView.findViewById(R.id.jp_synotia_sdk_timelineItemGameTitleView);
			holder.mGameOutlineView = (TextView)contentView.findViewById(R.id.jp_synotia_sdk_timelineItemGameOutlineView);
			holder.mActionButton = (Button)contentView.findViewById(R.id.jp_synotia_sdk_timelineItemActionButton);
			holder.mGameIconView = (ImageView)contentView.findViewById(R.id.jp_synotia_sdk_timelineItemGameIconView);
			
			contentView.setTag(holder);
		}
		else {
			contentView = convertView;
			holder = (ViewHolder)contentView.getTag();
		}
		
		SquareTimelineInfo timelineItem = getItem(position);
		if (timelineItem != null) {
			holder.mNameView.setText(timelineItem.getNickName());
			holder.mDateView.setText(SquareUtil.dateToStringForUI(getContext().getResources(), timelineItem.getDate()));
			holder.mMessageView.setText(timelineItem.getMessage());
			
			// アイコン表示処理
			SquareTimelineLoadImageListener listener;
			listener = new SquareTimelineLoadImageListener();
			listener.mImageView = holder.mIconView;
			// The tag records which URL this row now expects; a download started for an earlier
			// item bound to this recycled view is then ignored by the listener.
			listener.mImageView.setTag(timelineItem.getIconUrl());
			CachedIconDownloader.getInstance(getContext()).downloadIcon(timelineItem.getIconUrl(), listener);
			
			// The game area is hidden or shown explicitly on every bind because a recycled row may
			// still carry the other state.
			if (timelineItem.getGameId() == null) {
				holder.mGameLayout.setVisibility(View.GONE);
			} else {
				holder.mGameLayout.setVisibility(View.VISIBLE);
				
				// ゲーム表示エリア
				holder.mGameTitleView.setText(timelineItem.getGameTitle());
				holder.mGameOutlineView.setText(timelineItem.getGameOutline());

				// 端末にすでにインストールされていたらURIスキーム起動、されていなければゲームのURLを開く
				// クリック時に起動するURI
				final String clickUri;
				final int buttonText;
				final int textColor;
				final int iconImage;
				final String openUri = timelineItem.getGameScheme() + "://";
				if (SquareUtil.canOpenIntentUri(getContext(), openUri)) {
					buttonText = R.string.jp_synotia_sdk_square_button_play_app;
					textColor = R.color.jp_synotia_sdk_square_text_play;
					iconImage = R.drawable.jp_synotia_sdk_square_icon_button_timeline_play;
					clickUri = openUri;
				} else {
					buttonText = R.string.jp_synotia_sdk_square_button_install;
					textColor = R.color.jp_synotia_sdk_square_text_install;
					iconImage = R.drawable.jp_synotia_sdk_square_icon_button_install;
					clickUri = timelineItem.getGameUrl();
				}
				
				holder.mActionButton.setText(buttonText);
				holder.mActionButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, iconImage);
				holder.mActionButton.setTextColor(getContext().getResources().getColor(textColor));
				
				// アクションボタンの処理
				holder.mActionButton.setOnClickListener(new View.OnClickListener() {
					
					public void onClick(View v) {
						SquareLog.d(false, "Timeline game action uri: " + clickUri);
						
						// The chosen URI is checked again at click time; if nothing can handle it,
						// an error dialog is shown instead of starting an activity.
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUri));
						// The adapter's context must be a FragmentActivity, or this cast throws
						// when the button is clicked.
						final FragmentActivity activity = (FragmentActivity)getContext();
						if (SquareUtil.canOpenIntent(activity, intent)) {
							activity.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri.parse(clickUri)));
						} else {
							SquareLog.d(false, "cannot open uri: " + clickUri);
							SquareAlertDialog.showErrorDialog(activity, activity.getSupportFragmentManager(), R.string.jp_synotia_sdk_square_message_failed_to_invoke_app);
						}
					}
				});
				
				SquareTimelineLoadImageListener gameListener;
				gameListener = new SquareTimelineLoadImageListener();
				gameListener.mImageView = holder.mGameIconView;
				gameListener.mImageView.setTag(timelineItem.getGameIconUrl());
				CachedIconDownloader.getInstance(getContext()).downloadIcon(timelineItem.getGameIconUrl(), gameListener);
			}
		}
		
		return contentView;
	}
	
	/**
	 * Delivers a downloaded bitmap to one ImageView, chosen when the download is started.
	 */
	class SquareTimelineLoadImageListener implements CachedIconDownloader.OnDownloadFinishedListener {
		
		ImageView mImageView = null;
		
		@Override
		public void onDownloadFinished(
				int taskNumber, String url, Bitmap bitmap) {
			// If the view was rebound to another URL meanwhile, the tag no longer matches and the
			// bitmap is dropped.
			if (url.equals(mImageView.getTag())) {
				mImageView.setImageBitmap(bitmap);
			}
		}
	}
	
	/**
	 * Caches each row's findViewById results so recycled rows skip the lookups.
	 */
	class ViewHolder {
		TextView mNameView;
		TextView mDateView;
		TextView mMessageView;
		ImageView mIconView;
		
		View mGameLayout;
		TextView mGameTitleView;
		TextView mGameOutlineView;
		Button mActionButton;
		ImageView mGameIconView;
	}
}
