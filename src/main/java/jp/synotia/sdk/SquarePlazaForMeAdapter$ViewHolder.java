package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the row's views, which inflate looks up by id. Subclasses choose the layout and which
 * views to fill.
 */
abstract class SquarePlazaForMeAdapter$ViewHolder {
	ImageView mOfficialBadge;
	ImageView mIconView;
	TextView mNameView;
	TextView mMessageView;
	TextView mRankingView;
	Button mPlayButton;
	TextView mInviterView;
	final SquarePlazaForMeAdapter mAdapter;

	SquarePlazaForMeAdapter$ViewHolder(SquarePlazaForMeAdapter adapter) {
		this.mAdapter = adapter;
	}

	public abstract int getResourceId();

	public abstract void setItem(SquarePlazaInfo paramSquarePlazaInfo);

	/**
	 * Must run before setItem, because it fills every view field from the inflated layout.
	 */
	public View inflate(ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater)this.mAdapter.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View convertView = inflater.inflate(getResourceId(), parent, false);

		this.mIconView = ((ImageView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeFeatureIconView));
		this.mOfficialBadge = ((ImageView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeOfficialBadgeView));
		this.mNameView = ((TextView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeNameView));
		this.mMessageView = ((TextView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeStatusView));
		this.mRankingView = ((TextView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeRankingView));
		this.mPlayButton = ((Button)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMePlayButton));
		this.mInviterView = ((TextView)convertView.findViewById(R.id.jp_synotia_sdk_plazaForMeInviterView));
		return convertView;
	}

	protected void setFeatureIcon(SquarePlazaInfo info) {
		if ((info.isOfficial()) || (info.isMatchMode())) {
			// The old bitmap is cleared first so a recycled row doesn't show the previous icon
			// while this one downloads.
			this.mIconView.setImageBitmap(null);
			// The tag records which URL this row is waiting for, and the download callback
			// compares against it.
			this.mIconView.setTag(info.getOfficialIconUrl());
			CachedIconDownloader downloader = CachedIconDownloader.getInstance(this.mAdapter.getContext());
			downloader.downloadIcon(info.getOfficialIconUrl(), new SquarePlazaForMeAdapter$ViewHolder$1(this));

			this.mOfficialBadge.setVisibility(View.VISIBLE);
			// Match mode takes priority over official for the badge image. The badge is made
			// visible.
			if (info.isMatchMode()) {
				this.mOfficialBadge.setImageResource(R.drawable.noahpass_party_park_invitationicon);
			} else {
				this.mOfficialBadge.setImageResource(R.drawable.noahpass_party_park_officialicon);
			}
		} else {
			// Clearing the tag makes any pending download for this row be ignored.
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
