/*
 * Feeds one ListView with a fixed header block and then two sections that change in size. Position
 * 0 is a caption and 1 is the user's own profile. Position 2 is a caption, followed by the pending
 * applicants (only while expanded) and, if any applicants exist, a second caption before the
 * friends. getCount and getItemViewType derive this layout from the two lists and
 * mIsShowApplicants, and three holder classes inflate and bind each row kind, each kept as its row
 * view's tag. Taps call the SquareFragmentInterface given to setFragment, locking it with
 * blockButton(true) before pushing a fragment, opening a dialog or sending an invite.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

class SquareFriendListAdapter extends BaseAdapter {

	/**
	 * View-type ids must stay within 0..VIEWTYPE_COUNT-1, because ListView uses them to index its
	 * pools of recycled views.
	 */
	private static final int VIEWTYPE_CAPTION = 0;
	private static final int VIEWTYPE_PROFILE = 1;
	private static final int VIEWTYPE_FRIENDITEM = 2;
	private static final int VIEWTYPE_COUNT = 3;

	Context mContext;
	SquareFragmentInterface mFragment;
	/**
	 * Stays null until setUserProfile is called; while it is null, the profile row is inflated but
	 * left unbound.
	 */
	SquareUserProfile mProfile = null;
	/**
	 * Raw list; getFriendInfo casts its elements to SquareFriendInfo.
	 */
	private ArrayList mFriendList;
	ArrayList mApplicantList;
	/**
	 * Expanded state of the applicant section, flipped by tapping its caption. When false,
	 * applicantCount() returns 0, so applicant rows drop out of getCount and every later position
	 * shifts up.
	 */
	boolean mIsShowApplicants = true;


	/**
	 * Binds all caption rows. The label is chosen from the position rather than stored, so one
	 * holder can serve any caption slot after recycling.
	 */
	class CaptionHolder implements FriendListItemHolder {

		CaptionHolder() {}

		@Override
		public View infrate(ViewGroup parent) {
			final Context ctx = mContext;
			LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.jp_synotia_sdk_listitem_caption, parent, false);
			return v;
		}

		@Override
		public void setItemByPos(View view, int position) {
			TextView CaptionView = (TextView)view;
			CaptionView.setBackgroundResource(R.color.noahpass_party_friend_bg_caption);
			CaptionView.setTextColor(mContext.getResources().getColor(R.color.noahpass_party_common_text_headline));

			// Arrow and listener default to 0 and null, so a recycled view that was the applicant
			// caption loses its arrow and click handler when rebound as another caption.
			int labelId = 0;
			int arrowId = 0;
			OnClickListener listener = null;

			if (position == 0) { // profile.
				labelId = R.string.jp_synotia_sdk_square_label_profile;

			} else if (position == 2 && mApplicantList.size() > 0) { // applicant.
				labelId = R.string.jp_synotia_sdk_square_label_applicant;
				arrowId = mIsShowApplicants 
						? R.drawable.noahpass_party_friend_arrow_open
						: R.drawable.noahpass_party_friend_arrow_close;
				listener = new OnClickListener() {
					@Override
					public void onClick(View v) {
						mIsShowApplicants = (false == mIsShowApplicants) ? true : false;
						// Toggling changes getCount and the position of every row after this
						// caption, so the list must re-query the whole layout.
						notifyDataSetChanged();
					}
				};

			} else { // friend.
				labelId = R.string.jp_synotia_sdk_square_label_friend;
			}

			CaptionView.setText(labelId);
			CaptionView.setCompoundDrawablesWithIntrinsicBounds(0, 0, arrowId, 0);
			CaptionView.setOnClickListener(listener);
		}
	}

	/**
	 * Binds both applicant and friend rows with one layout; they differ only in the play-state
	 * area on the right.
	 */
	class FriendHolder implements FriendListItemHolder {
		ImageView mIconView;
		TextView mNameView;
		ImageView mOnlineIconView;
		TextView mOnlineTextView;
		TextView mPlayStateButton;
		ImageView mPlayStateIcon;
		TextView mPlayStateIconText;
		View mPlayStateLayout;

		/**
		 * Views stay null until infrate runs; getView calls infrate on every new holder before the
		 * first setItemByPos.
		 */
		FriendHolder() {
			mIconView = null;
			mNameView = null;
			mOnlineIconView = null;
			mOnlineTextView = null;
			mPlayStateButton = null;
			mPlayStateIcon = null;
			mPlayStateIconText = null;
			mPlayStateLayout = null;
		}

		@Override
		public View infrate(ViewGroup parent) {
			final Context ctx = mContext;
			LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.jp_synotia_sdk_listitem_friendlist, parent, false);

			mIconView = (ImageView)v.findViewById(R.id.jp_synotia_sdk_friendListIconView);
			mNameView = (TextView)v.findViewById(R.id.jp_synotia_sdk_friendListFriendNameView);
			mOnlineIconView = (ImageView)v.findViewById(R.id.jp_synotia_sdk_friendListOnlineIconView);
			mOnlineTextView = (TextView)v.findViewById(R.id.jp_synotia_sdk_friendListOnlineTextView);
			mPlayStateButton = (TextView)v.findViewById(R.id.jp_synotia_sdk_playStateButtonView);
			mPlayStateIcon = (ImageView)v.findViewById(R.id.jp_synotia_sdk_playStateIconView);
			mPlayStateIconText = (TextView)v.findViewById(R.id.jp_synotia_sdk_playStateIconTextView);
			mPlayStateLayout = v.findViewById(R.id.jp_synotia_sdk_playStateButtonLayout);
			return v;
		}

		@Override
		public void setItemByPos(View view, int position) {
			// Resolves the row against the applicant or friend list by position. It is final so
			// the click handlers below can capture it.
			final SquareFriendInfo info = getFriendInfo(position);
			if (info == null)
				return;

			// The tap locks buttons with blockButton(true) before pushing the friend's room, so a
			// second tap while locked does nothing.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mFragment != null && mFragment.isBlockButton() == false) {
						mFragment.blockButton(true);

						SquareMyRoomFragment newFragment = SquareMyRoomFragment.createFragment(
								info.getNickName(), info.getSquareId());
						mFragment.getListener().requestPushFragment(newFragment);
					}
				}
			});

			int onlineTextColor;
			int onlineTextId;
			int onlineIconRes;
			mNameView.setText(info.getNickName());

			if (info.isOnline()) {
				onlineTextColor = R.color.noahpass_party_friend_text_online;
				onlineTextId = R.string.jp_synotia_sdk_square_label_online;
				onlineIconRes = R.drawable.noahpass_party_friend_online;
			} else {
				onlineTextColor = R.color.noahpass_party_friend_text_offline;
				onlineTextId = R.string.jp_synotia_sdk_square_label_offline;
				onlineIconRes = R.drawable.noahpass_party_friend_offline;
			}
			mOnlineTextView.setTextColor(mContext.getResources().getColor(onlineTextColor));
			mOnlineTextView.setText(onlineTextId);
			mOnlineIconView.setImageResource(onlineIconRes);

			int playStateBgDrawable;
			// Applicant rows show a confirm button that opens an accept/reject/cancel dialog. The
			// friend travels in the dialog's user data under "friend_info", and the dialog targets
			// the fragment with request code 1.
			if (isApplicantItem(position)) {
				playStateBgDrawable = R.drawable.noahpass_party_common_selectright_a;
				mPlayStateButton.setVisibility(View.VISIBLE);
				mPlayStateIcon.setVisibility(View.INVISIBLE);
				mPlayStateIconText.setVisibility(View.INVISIBLE);

				mPlayStateLayout.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mFragment != null && mFragment.isBlockButton() == false) {
							mFragment.blockButton(true);

							Bundle b = new Bundle();
							b.putParcelable("friend_info", info);

							String message = mContext.getResources().getString(
									R.string.jp_synotia_sdk_square_message_applicant, info.getNickName());
							SquareAlertDialog dialog = SquareAlertDialog.createAlertDialog(
									48, message);
							dialog.addCustomButtonText(mContext, 
									R.string.jp_synotia_sdk_square_button_accept,
									R.string.jp_synotia_sdk_square_button_reject,
									android.R.string.cancel);
							dialog.setTargetFragment(mFragment.fragment(),
									1);
							dialog.setUserData(b);
							dialog.show(mFragment.fragment().getFragmentManager(), null);
						}
					}
				});

				mPlayStateButton.setText(R.string.jp_synotia_sdk_square_button_confirm);
				mPlayStateButton.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.noahpass_party_friend_selecticon_confirm, 0, 0);

			} else {
				// Visibility is set on both paths because one view is recycled between applicant
				// and friend rows.
				mPlayStateButton.setVisibility(View.INVISIBLE);
				mPlayStateIcon.setVisibility(View.VISIBLE);
				mPlayStateIconText.setVisibility(View.VISIBLE);

				int playStateTextIdRes;
				// A friend already in the game gets a dimmed icon and no click handler. Setting
				// the listener to null removes an invite handler left over from a recycled row.
				if (info.isGamePlay()) {
					playStateTextIdRes = R.string.jp_synotia_sdk_square_button_playing;
					playStateBgDrawable = R.drawable.noahpass_party_common_selectright_b;
					mPlayStateLayout.setOnClickListener(null);
					// 暗く表示
					mPlayStateIcon.setColorFilter(Integer.MIN_VALUE);
				} else {
					// Otherwise the row offers an invite, and the color filter is reset so that a
					// recycled, previously dimmed icon shows normally.
					playStateTextIdRes = R.string.jp_synotia_sdk_square_button_invite;
					playStateBgDrawable = R.drawable.noahpass_party_common_selectright_a;
					// クリア
					mPlayStateIcon.setColorFilter(0);
					mPlayStateLayout.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mFragment != null && mFragment.isBlockButton() == false) {
								mFragment.blockButton(true);

								// inviteApp reports back through the callback, which releases the
								// lock whatever the result. errorCode 0 shows the finished
								// message; any other code goes to the network error dialog.
								SquareFriend.inviteApp(mContext, info.getSquareId(), new OnFinishedListener<Void>() {
									@Override
									public void onFinished(int errorCode, Void data, String message) {
										mFragment.blockButton(false);
										if (errorCode == 0) {
											// The cast requires the adapter's context to be a
											// FragmentActivity, or it throws ClassCastException.
											FragmentActivity parent = (FragmentActivity) mContext;
											FragmentManager mgr = parent.getSupportFragmentManager();
											SquareAlertDialog.showAlertDialog(mContext, mgr,
													1,
													R.string.jp_synotia_sdk_square_message_invite_finished);
										} else {
											FragmentActivity parent = (FragmentActivity) mContext;
											FragmentManager mgr = parent.getSupportFragmentManager();
											SquareAlertDialog.showNetworkErrorDialog(mContext, mgr, errorCode, message);
										}
									}
								});

							}
						}
					});

				}
				mPlayStateIconText.setText(playStateTextIdRes);

				// The play-state icon is the current game's icon, read through the fragment's
				// listener. This means setFragment must have been called before any friend row is
				// bound.
				String iconUrl = mFragment.getListener().getGameInfo().getIconUrl();
				CachedIconDownloader iconDl = CachedIconDownloader.getInstance(mContext);
				iconDl.downloadIcon(iconUrl,
						new CachedIconDownloader.OnDownloadFinishedListener() {
							@Override
							public void onDownloadFinished(int errorCode, String url, Bitmap bitmap) {
								if (errorCode == 0) {
									mPlayStateIcon.setImageBitmap(bitmap);
								}	
							}
						});
			}
			// The background was picked in each branch: selectright_a for confirm and invite,
			// selectright_b for playing.
			mPlayStateLayout.setBackgroundResource(playStateBgDrawable);

			String iconUrl = info.getIconUrl();
			// The URL is stored as the view's tag so that a download finishing after the view was
			// rebound to another friend is ignored: the callback sets the bitmap only while its
			// url still equals the tag.
			mIconView.setTag(iconUrl);
			CachedIconDownloader iconDl = CachedIconDownloader.getInstance(mContext);
			iconDl.downloadIcon(info.getIconUrl(),
					new CachedIconDownloader.OnDownloadFinishedListener() {
						@Override
						public void onDownloadFinished(int errorCode, String url, Bitmap bitmap) {
							if (errorCode == 0 && url.equals(mIconView.getTag())) {
								mIconView.setImageBitmap(bitmap);
							}	
						}
					});
		}
	}

	/**
	 * Binds the single row showing the user's own nickname, formatted id and icon.
	 */
	class ProfileHolder implements FriendListItemHolder {
		ImageView mIconView;
		TextView mNameView;
		TextView mUserIdView;

		ProfileHolder() {
			mIconView = null;
			mNameView = null;
			mUserIdView = null;
		}

		@Override
		public View infrate(ViewGroup parent) {
			final Context ctx = mContext;
			LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View v = inflater.inflate(R.layout.jp_synotia_sdk_listitem_user_profile, parent, false);

			mIconView = (ImageView)v.findViewById(R.id.jp_synotia_sdk_profileIconView);
			mNameView = (TextView)v.findViewById(R.id.jp_synotia_sdk_profileUserNameView);
			mUserIdView = (TextView)v.findViewById(R.id.jp_synotia_sdk_profileUserIdView);
			return v;
		}

		@Override
		public void setItemByPos(View view, int position) {
			if (mProfile == null)
				return;

			final String nickName = mProfile.getNickName();

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mFragment != null && mFragment.isBlockButton() == false) {
						mFragment.blockButton(true);

						// Opens the room by nickname alone, whereas friend rows also pass a square
						// id.
						SquareMyRoomFragment newFragment = SquareMyRoomFragment.createFragment(nickName);
						mFragment.getListener().requestPushFragment(newFragment);
					}
				}
			});

			mNameView.setText(nickName);

			String userId = mContext.getResources().getString(
					R.string.jp_synotia_sdk_square_label_id, mProfile.getUserId());
			mUserIdView.setText(userId);

			String iconUrl = mProfile.getIconUrl();
			mIconView.setTag(iconUrl);
			CachedIconDownloader iconDl = CachedIconDownloader.getInstance(mContext);
			iconDl.downloadIcon(mProfile.getIconUrl(),
					new CachedIconDownloader.OnDownloadFinishedListener() {
						@Override
						public void onDownloadFinished(int errorCode, String url, Bitmap bitmap) {
							if (errorCode == 0 && url.equals(mIconView.getTag())) 
								mIconView.setImageBitmap(bitmap);
						}
					});
		}
	}
	public SquareFriendListAdapter(Context context, ArrayList friendList, ArrayList applicantList) {
		mContext = context;
		mFriendList = friendList;
		mApplicantList = applicantList;
	}
	/**
	 * Returns 1 whenever at least one applicant exists, even while collapsed, so the friend
	 * caption still gets its own slot after the applicant caption.
	 */
	private int applicantCaptionCount() {
		return (mApplicantList.size() > 0) ? 1 : 0; 
	}
	/**
	 * Number of applicant rows currently shown: the list size when expanded, or 0 when collapsed
	 * or when the list is null.
	 */
	private int applicantCount() {
		return (mApplicantList == null || mIsShowApplicants == false) ? 0 : mApplicantList.size(); 
	}
	
	/**
	 * Maps a type from getItemViewType to a fresh holder for a newly inflated row.
	 */
	private FriendListItemHolder createFriendListItemHolder(int viewtype) {
		FriendListItemHolder holder = null;
		switch (viewtype) {
		case VIEWTYPE_CAPTION:
			holder = new CaptionHolder();
			break;
		case VIEWTYPE_PROFILE:
			holder = new ProfileHolder();
			break;
		case VIEWTYPE_FRIENDITEM:
			holder = new FriendHolder();
			break;
		}
		return holder;
	}

	/**
	 * Applicant rows start right after the fixed rows 0 to 2, so view position 3 is applicant
	 * index 0.
	 */
	private int getApplilcantItemIndexByViewPos(int ViewPos) {
		return ViewPos - 3;
	}
	
	final SquareFriendInfo getFriendInfo(int viewPos) {
		if (isApplicantItem(viewPos)) {
			return (SquareFriendInfo) mApplicantList.get(getApplilcantItemIndexByViewPos(viewPos));
		} else {
			return (SquareFriendInfo) mFriendList.get(getFriendItemIndexByViewPos(viewPos));
		}
	}

	/**
	 * Friends follow the three fixed rows, the friend caption (if applicants exist) and the
	 * visible applicants. With 2 applicants expanded the offset is 6, so position 6 is friend 0;
	 * collapsed, the offset is 4.
	 */
	private int getFriendItemIndexByViewPos(int ViewPos) {
		return ViewPos - (3 + applicantCaptionCount() + applicantCount());
	}

	/**
	 * True for positions 3 through 2 + applicantCount(). The range is empty while collapsed.
	 */
	final boolean isApplicantItem(int position) {
		return 2 < position && position < (3 + applicantCount());
	}

	@Override
	public int getCount() {
		// Three fixed rows, plus the optional friend caption, the visible applicants and all
		// friends. For example, 2 applicants expanded and 5 friends gives 3 + 1 + 2 + 5 = 11.
		return (3 + applicantCaptionCount() + applicantCount() + mFriendList.size());
	}
	@Override
	public Object getItem(int position) {
		// Holders resolve row data by position through getFriendInfo, so no item object or id is
		// exposed.
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FriendListItemHolder holder;
		View view;
		// Because getViewTypeCount and getItemViewType are overridden, a recycled convertView
		// comes from the same view type as this position, so its tagged holder matches the row
		// kind.
		if (convertView == null) {
			holder = createFriendListItemHolder(getItemViewType(position));
			view = holder.infrate(parent);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FriendListItemHolder)view.getTag();
		}
		holder.setItemByPos(view, position);
		return view;
	}
	@Override
	public int getItemViewType(int position) {
		switch (position) {
		case 0:
			return VIEWTYPE_CAPTION;
		case 1:
			return VIEWTYPE_PROFILE;
		case 2:
			return VIEWTYPE_CAPTION;
		default: {
			// The friend caption sits right after the visible applicants: with 2 expanded, that is
			// position 1 + 2 + 2 = 5. With no applicants the expression is 2, already handled
			// above, so every later row is a friend.
			if (position == (applicantCaptionCount() + 2 + applicantCount())) {
				return VIEWTYPE_CAPTION;
			} else {
				return VIEWTYPE_FRIENDITEM;
			}
		}
		}
	}
	@Override
	public int getViewTypeCount() {
		return VIEWTYPE_COUNT;
	}

	/**
	 * Click handlers check this for null, but friend-row binding dereferences it directly to get
	 * the game icon.
	 */
	public void setFragment(SquareFragmentInterface fragment) {
		mFragment = fragment;
	}

	/**
	 * Does not notify the list; the profile row picks up the value on its next bind.
	 */
	public void setUserProfile(SquareUserProfile profile) {
		mProfile = profile;
	}

	/**
	 * Holder contract used by getView: infrate is called once per new row view, then setItemByPos
	 * runs on every bind, including recycled views.
	 */
	interface FriendListItemHolder {
		/**
		 * XML を inflate して View を返すだけ
		 * @param parent inflate() に渡すと attachToRoot 引数を false にします
		 */
		View infrate(ViewGroup parent);
		/**
		 * 実データを設定する
		 * @param view インスタンスにタグとして格納された View
		 * @param position このアイテムのポジション
		 */
		void setItemByPos(View view, int position);
	}
}
