/*
 * Binds plaza entries to list rows whose layout and visible fields depend on the list type the
 * fragment sets: 0 open, 1 waiting, 2 invite, 3 closed, and playable open entries get their own
 * layout with a play button. For new rows, getView creates a ViewHolder subclass through
 * createViewHolder, which inflates its layout and caches child views, and stores it in the row
 * tag. Recycled rows reuse that holder, and every binding goes through setItem. getItemViewType
 * must agree with createViewHolder so rows are recycled only between holders of the same kind, and
 * every holder shares setFeatureIcon for asynchronous icons.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * 自分関連広場の広場リストに表示するためのリストアダプタです。
 */
class SquarePlazaForMeAdapter extends ArrayAdapter<SquarePlazaInfo>{
	/**
	 * Set by the fragment and read by PlayClickListener; while it is null the play button does
	 * nothing.
	 */
	SquareFragmentInterface mFragment = null;
	
	/**
	 * Applies to the whole adapter, not to each row. It picks both the holder class and the view
	 * type, and it stays 0 (open) until setListType is called.
	 */
	private int mListType = 0;
	
	public SquarePlazaForMeAdapter(Context context, List<SquarePlazaInfo> list) {
		// Passes 0 as the layout resource because getView never uses ArrayAdapter's own inflation;
		// each holder supplies its layout.
		super(context, 0, list);
	}
	
	/**
	 * In the open list a playable item gets PlayableOpenViewHolder, and anything else, including a
	 * null item, gets OpenViewHolder. A type outside 0 to 3 yields null.
	 */
	private ViewHolder createViewHolder(int listType, SquarePlazaInfo item) {
		switch (listType) {
		case 0: // 公開中
			if (item != null && true == item.isPlayable()) {
				return new PlayableOpenViewHolder(this);
			}
			return new OpenViewHolder(this);
		case 3: // 終了済み
			return new ClosedViewHolder(this);
		case 1: // 待機中
			return new WaitViewHolder(this);
		case 2: // 招待
			return new InviteViewHolder(this);
		default:
			break;
		}
		return null;
	}
	
	/**
	 * 広場カードのレイアウトのタイプを取得
	 */
	@Override
	public int getItemViewType(int position) {
		// Rows report the adapter-wide list type, and playable open rows (their own layout) type 4,
		// so a recycled view always comes from rows with the same holder.
		SquarePlazaInfo item = getItem(position);
		return mListType == 0 && item != null && item.isPlayable() ? 4 : mListType;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SquarePlazaInfo item = getItem(position);
		ViewHolder holder = null;
		
		// A new row gets a holder for its view type. inflate fills the holder's view fields, and
		// the tag keeps the holder with the view for later recycling.
		if(convertView == null){
			holder = createViewHolder(mListType, item);
			convertView = holder.inflate(parent);
			convertView.setTag(holder);
		}else{
			// Recycled views come only from rows of the same view type, so the tag holds the kind
			// of holder this row needs.
			holder = (ViewHolder)convertView.getTag();
		}
		
		// A null item leaves the row as it was inflated or last bound, without calling setItem.
		if (null==item) {
			return convertView;
		}
		
		holder.setItem(item);
		
		return convertView;
	}
	
	@Override
	public int getViewTypeCount() {
		// One view type for each list type, 0 through 3, and 4 for playable open rows.
		return 5;
	}
	
	public void setFragment(SquareFragmentInterface fragment){
		this.mFragment = fragment;
	}
	
	/**
	 * Affects rows drawn after the change; the fragment follows it with notifyDataSetChanged so
	 * existing rows are rebuilt.
	 */
	public void setListType(final int listType){
		mListType = listType;
	}
	
	public void updateList(List<SquarePlazaInfo> list){
		updateList(list, false);
	}
	/**
	 * With clearFlag false, the items are appended after the current ones. With true, the list is
	 * emptied first, so it ends up holding just the given items.
	 */
	public void updateList(List<SquarePlazaInfo> list, boolean clearFlag){
		if(clearFlag){
			clear();
		}
		addAll(list);
	}
	
	/**
	 * Fills the ranking label resource's format argument with the rank; for example, rank 3 is
	 * inserted as 3.
	 */
	final String createRankingText(int rank){
		return getContext().getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_list_ranking, rank);
	}

	/**
	 * 終了した広場リストに表示
	 */
	static class ClosedViewHolder extends ViewHolder {
		ClosedViewHolder(SquarePlazaForMeAdapter adapter) {
			super(adapter);
		}

		public int getResourceId() {
			return R.layout.jp_synotia_sdk_listitem_plaza_for_me;
		}

		/**
		 * Inviter and message are hidden. The name is set to 12sp.
		 */
		public void setItem(SquarePlazaInfo params) {
			this.mInviterView.setVisibility(View.GONE);
			this.mMessageView.setVisibility(View.GONE);
			this.mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0F);
			this.mNameView.setText(params.getName());
			this.mRankingView.setText(this.mAdapter.createRankingText(params.getRank()));
			setFeatureIcon(params);
		}
	}

	/**
	 * 招待された広場リストに表示
	 */
	static class InviteViewHolder extends ViewHolder {
		InviteViewHolder(SquarePlazaForMeAdapter adapter) {
			super(adapter);
		}

		public int getResourceId() {
			return R.layout.jp_synotia_sdk_listitem_plaza_for_me;
		}

		/**
		 * Invite rows hide the ranking, shrink the name to 11sp, and show the message plus the
		 * inviter's name formatted into the inviter label.
		 */
		public void setItem(SquarePlazaInfo params) {
			this.mRankingView.setVisibility(View.GONE);
			this.mNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.0F);
			this.mNameView.setText(params.getName());
			this.mMessageView.setText(params.getMessage());

			String inviterName = this.mAdapter.getContext().getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_inviter, params.getInviterName());

			this.mInviterView.setText(inviterName);

			setFeatureIcon(params);
		}
	}

	/**
	 * 公開中の広場リストに表示
	 */
	static class OpenViewHolder extends ViewHolder {
		OpenViewHolder(SquarePlazaForMeAdapter adapter) {
			super(adapter);
		}

		public int getResourceId() {
			return R.layout.jp_synotia_sdk_listitem_plaza_for_me;
		}

		/**
		 * Open rows hide the inviter line but leave the name at the layout's own size, unlike
		 * closed and invite rows.
		 */
		public void setItem(SquarePlazaInfo params) {
			this.mInviterView.setVisibility(View.GONE);
			this.mNameView.setText(params.getName());
			this.mMessageView.setText(params.getMessage());
			this.mRankingView.setText(this.mAdapter.createRankingText(params.getRank()));
			setFeatureIcon(params);
		}
	}

	/**
	 * プレイ可能な公開中の広場リストに表示
	 */
	static class PlayableOpenViewHolder extends ViewHolder {
		PlayableOpenViewHolder(SquarePlazaForMeAdapter adapter) {
			super(adapter);
		}

		public int getResourceId() {
			return R.layout.jp_synotia_sdk_listitem_plaza_for_me_open;
		}

		/**
		 * Uses the separate layout that contains the play button, and shows name, message and rank
		 * without hiding any view.
		 */
		public void setItem(SquarePlazaInfo info) {
			this.mNameView.setText(info.getName());
			this.mMessageView.setText(info.getMessage());
			this.mRankingView.setText(this.mAdapter.createRankingText(info.getRank()));

			// A fresh listener on each bind ties the click to the item now shown, because the same
			// row view is reused for other items.
			this.mPlayButton.setOnClickListener(new PlayClickListener(this, info));

			setFeatureIcon(info);
		}
	}

	/**
	 * Hands the chosen plaza to the fragment's listener and back to whoever started the hosting
	 * activity.
	 */
	static class PlayClickListener implements View.OnClickListener {
		final PlayableOpenViewHolder mHolder;
		final SquarePlazaInfo mInfo;

		PlayClickListener(PlayableOpenViewHolder holder, SquarePlazaInfo info) {
			this.mHolder = holder;
			this.mInfo = info;
		}

		public void onClick(View v) {
			if (this.mHolder.mAdapter.mFragment != null) {
				// The square ID from the user's profile is what is sent under the noah_party_id
				// key.
				String noahPartyId = this.mHolder.mAdapter.mFragment.getListener().getUserProfile().getSquareId();
				// The fragment's listener hears about the play before the activity result is set
				// and the activity closes.
				this.mHolder.mAdapter.mFragment.getListener().onPlay(noahPartyId, this.mInfo.getId(), this.mInfo.getRuleId());
				Intent result = new Intent();
				result.putExtra("noah_party_id", noahPartyId);
				result.putExtra("hiroba_id", this.mInfo.getId());
				result.putExtra("rule_id", this.mInfo.getRuleId());
				// Relies on the adapter's context being an Activity; the fragment builds the
				// adapter with getActivity().
				Activity activity = (Activity)this.mHolder.mAdapter.getContext();
				// The caller receives result code 10000 with the three extras once finish runs.
				activity.setResult(10000, result);
				activity.finish();
			}
		}
	}

	/**
	 * Caches the row's child views once at inflate so that binding avoids repeated lookups.
	 * Subclasses choose the layout and which views to fill or hide.
	 */
	static abstract class ViewHolder {
		ImageView mOfficialBadge;
		ImageView mIconView;
		TextView mNameView;
		TextView mMessageView;
		TextView mRankingView;
		Button mPlayButton;
		TextView mInviterView;
		/**
		 * Gives holders access to the context, the ranking text and the fragment reference.
		 */
		final SquarePlazaForMeAdapter mAdapter;

		ViewHolder(SquarePlazaForMeAdapter adapter) {
			this.mAdapter = adapter;
		}

		public abstract int getResourceId();

		public abstract void setItem(SquarePlazaInfo paramSquarePlazaInfo);

		public View inflate(ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater)this.mAdapter.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// attachToRoot is false because the ListView attaches the returned row itself.
			View convertView = inflater.inflate(getResourceId(), parent, false);

			// Each holder looks up the same IDs whichever layout it inflated, and setItem and
			// setFeatureIcon then work through these fields.
			this.mIconView = ((ImageView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeFeatureIconView));
			this.mOfficialBadge = ((ImageView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeOfficialBadgeView));
			this.mNameView = ((TextView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeNameView));
			this.mMessageView = ((TextView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeStatusView));
			this.mRankingView = ((TextView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeRankingView));
			this.mPlayButton = ((Button)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMePlayButton));
			this.mInviterView = ((TextView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeInviterView));
			return convertView;
		}

		/**
		 * Official or match-mode plazas fetch their icon by URL. Others use a local drawable
		 * chosen in this order: the quick-play icon, then the item's feature icon ID, then no
		 * image.
		 */
		protected void setFeatureIcon(SquarePlazaInfo info) {
			if ((info.isOfficial()) || (info.isMatchMode())) {
				// Clearing first keeps a recycled row from showing the previous item's icon while
				// the download runs.
				this.mIconView.setImageBitmap(null);
				// The tag records which URL this row now waits for; FeatureIconDownloadListener
				// compares against it when the download ends.
				this.mIconView.setTag(info.getOfficialIconUrl());
				CachedIconDownloader downloader = CachedIconDownloader.getInstance(this.mAdapter.getContext());
				downloader.downloadIcon(info.getOfficialIconUrl(), new FeatureIconDownloadListener(this));

				this.mOfficialBadge.setVisibility(View.VISIBLE);
				// Match mode takes priority over official for the badge image. The badge is made
				// visible.
				if (info.isMatchMode()) {
					this.mOfficialBadge.setImageResource(R.drawable.noahpass_party_park_invitationicon);
				} else {
					this.mOfficialBadge.setImageResource(R.drawable.noahpass_party_park_officialicon);
				}
			} else {
				// Clearing the tag makes any download still pending for an earlier item in this
				// row fail the URL check.
				this.mIconView.setTag(null);
				if (info.isQuickPlay()) {
					this.mIconView.setImageResource(R.drawable.noahpass_party_park_picticon_quick);
				} else if (0 != info.getFeatureIconId()) {
					this.mIconView.setImageResource(info.getFeatureIconId());
				} else {
					this.mIconView.setImageBitmap(null);
				}
				// INVISIBLE hides the badge but keeps its space in the layout.
				this.mOfficialBadge.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Holds the holder rather than the item, so on completion the check reads whatever URL the row
	 * is waiting for at that moment.
	 */
	static class FeatureIconDownloadListener implements CachedIconDownloader.OnDownloadFinishedListener {
		final ViewHolder mHolder;

		FeatureIconDownloadListener(ViewHolder holder) {
			this.mHolder = holder;
		}

		/**
		 * Only a result of 0 applies the bitmap; any other result leaves the icon empty.
		 */
		public void onDownloadFinished(int result, String uri, Bitmap icon) {
			// 表示中の行がまだ同じアイコンを待っている場合のみ反映する
			if ((result == 0) && (uri.equals(this.mHolder.mIconView.getTag())))
				this.mHolder.mIconView.setImageBitmap(icon);
		}
	}

	/**
	 * 待機中の広場リストに表示
	 */
	static class WaitViewHolder extends ViewHolder {
		WaitViewHolder(SquarePlazaForMeAdapter adapter) {
			super(adapter);
		}

		public int getResourceId() {
			return R.layout.jp_synotia_sdk_listitem_plaza_for_me;
		}

		/**
		 * Waiting rows show only the name, message and feature icon; the ranking and inviter are
		 * hidden.
		 */
		public void setItem(SquarePlazaInfo params) {
			this.mRankingView.setVisibility(View.GONE);
			this.mInviterView.setVisibility(View.GONE);
			this.mNameView.setText(params.getName());
			this.mMessageView.setText(params.getMessage());
			setFeatureIcon(params);
		}
	}
}
