/*
 * Builds the rows of the plaza-creation confirmation list. Row 0 shows the plaza info, the last
 * row shows the details (time limit, player counts, board approval), and each row between them
 * shows one member from the input data's member list. getView reuses a recycled view and the
 * holder stored in its tag, creating and inflating a holder only when no view is recycled, and
 * then rebinds it for the position. Every holder reads the adapter's shared fields mContext,
 * mData, mMemberList and mFragment. Member icons load asynchronously, and the icon view's tag
 * holds the expected URL so a late download for a recycled row is dropped.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 広場作成の確認画面のアダプター
 */
class SquarePlazaCreateConfirmAdapter extends BaseAdapter {
	/** 広場情報 */
	private static final int VIEWTYPE_INFO = 0;

	/** メンバー */
	private static final int VIEWTYPE_MEMBER = 1;

	/** タイムリミット・最低、最大人数・掲示板承認*/
	private static final int VIEWTYPE_DETAIL = 2;

	/** 表示タイプの数 */
	private static final int VIEWTYPE_COUNT = 3;

	/** フラグメント */
	SquarePlazaCreateConfirmFragment mFragment;

	/** コンテキスト */
	Context mContext;

	/** 入力データ */
	SquarePlazaInputData mData;

	/** メンバーリスト */
	ArrayList mMemberList;

	/**
	 * コンストラクタ
	 * @param fragment フラグメント
	 * @param data 入力データ
	 */
	public SquarePlazaCreateConfirmAdapter(SquarePlazaCreateConfirmFragment fragment, SquarePlazaInputData data) {
		super();
		mFragment = fragment;
		mContext = fragment.getActivity();
		mData = data;
		// The member list is taken once here, and setInputData replaces only mData, so rows keep
		// reading this list.
		mMemberList = data.getMemberList();
	}

	/**
	 * ホルダー生成
	 * @param viewType 生成するホルダーの種類
	 * @return 生成したホルダー
	 */
	private ItemHolder createHolder(int viewType) {
		// Returns null for any type other than the three constants, but getItemViewType only ever
		// yields 0, 1 or 2.
		ItemHolder holder = null;
		switch (viewType) {
		case VIEWTYPE_INFO:
			holder = new InfoHolder(this);
			break;
		case VIEWTYPE_MEMBER:
			holder = new MemberHolder(this);
			break;
		case VIEWTYPE_DETAIL:
			holder = new DetailHolder(this);
			break;
		}
		return holder;
	}

	@Override
	public int getCount() {
		// One info row plus one detail row around the members: with 3 members the count is 5, and
		// with an empty list it is 2 (info and detail only).
		return mMemberList.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// Info and detail rows have no backing item and return null. Member rows shift by one, so
		// with 3 members positions 1 to 3 map to list indexes 0 to 2.
		if ((position != 0) && (position != getCount() - 1)) {
			return mMemberList.get(position - 1);
		}
		return null;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ItemHolder holder = null;
		// The holder is created from the position's view type and kept in the view's tag. A
		// recycled view is rebound through its existing holder instead of being inflated again.
		if (view == null) {
			holder = createHolder(getItemViewType(position));
			view = holder.infrate(parent);
			view.setTag(holder);
		} else {
			// ListView hands back only views of the same type as the position, because
			// getViewTypeCount reports all three types, so the cast finds the matching holder.
			holder = (ItemHolder) view.getTag();
		}
		holder.setItemByPos(view, position);
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// With 5 rows, position 0 is info, position 4 is detail and 1 to 3 are members. With an
		// empty member list, position 1 is the detail row.
		return (position == 0) ? VIEWTYPE_INFO : ((position == getCount() - 1) ? VIEWTYPE_DETAIL : VIEWTYPE_MEMBER);
	}

	@Override
	public int getViewTypeCount() {
		// Must cover every value getItemViewType can return, or ListView could recycle a view of
		// the wrong layout into a position.
		return VIEWTYPE_COUNT;
	}

	/**
	 * 入力データを設定
	 * @param data 入力データ
	 */
	public void setInputData(SquarePlazaInputData data) {
		mData = data;
	}

	/**
	 * 詳細ホルダー
	 */
	static class DetailHolder implements ItemHolder {
		/** 制限時間 */
		TextView mTimelimitView;

		/** 人数 */
		TextView mPersonView;

		/** 掲示板承認 */
		TextView mBbsApprovalView;

		/** 所属するアダプター */
		final SquarePlazaCreateConfirmAdapter owner;

		/**
		 * コンストラクタ
		 */
		DetailHolder(SquarePlazaCreateConfirmAdapter adapter) {
			owner = adapter;
		}

		/**
		 * オン・オフに応じたテキストを生成
		 * @param bOn オンオフ
		 * @return テキスト
		 */
		private String getOnOrOffText(boolean bOn) {
			// Chooses the on or off label resource and resolves it through the adapter's context.
			int id = bOn ? R.string.jp_synotia_sdk_square_label_on : R.string.jp_synotia_sdk_square_label_off;
			return owner.mContext.getResources().getString(id);
		}

		@Override
		public View infrate(ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) owner.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_create_plaza_confirm_detail, parent, false);
			mTimelimitView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmTimelimitView);
			mPersonView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmPersonView);
			mBbsApprovalView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmBbsApprovalView);
			return view;
		}

		@Override
		public void setItemByPos(View view, int position) {
			// The time-limit text wraps a string built by SquareUtil from the input's time limit.
			String timelimitText = owner.mContext.getResources().getString(R.string.jp_synotia_sdk_square_plaza_label_detail_timelimit,
					SquareUtil.createTimelimitString(owner.mContext.getResources(), owner.mData.getTimelimit()));

			String payersText;
			// 対象が全体の場合は最低人数のみ表示し、掲示板承認は表示しない
			if (owner.mData.getTarget() == 0) {
				payersText = owner.mContext.getResources().getString(R.string.jp_synotia_sdk_square_plaza_label_detail_min_persons,
						owner.mData.getMinPlayers());
				mBbsApprovalView.setVisibility(View.GONE);
			} else {
				payersText = owner.mContext.getResources().getString(R.string.jp_synotia_sdk_square_plaza_label_detail_min_max_persons,
						owner.mData.getMinPlayers(), owner.mData.getMaxPlayers());

				String approvalText = owner.mContext.getResources().getString(R.string.jp_synotia_sdk_square_plaza_label_detail_bbs_approval,
						getOnOrOffText(owner.mData.isApproval()));
				mBbsApprovalView.setText(approvalText);
			}

			mTimelimitView.setText(timelimitText);
			mPersonView.setText(payersText);
		}
	}

	/**
	 * 広場情報ホルダー
	 */
	static class InfoHolder implements ItemHolder {
		/** 広場タイプ */
		TextView mTypeView;

		/** 広場名 */
		TextView mNameAndFeatureView;

		/** ルール */
		TextView mRuleView;

		/** フレンドのキャプション */
		TextView mFriendCaption;

		/** 所属するアダプター */
		final SquarePlazaCreateConfirmAdapter owner;

		/**
		 * コンストラクタ
		 */
		InfoHolder(SquarePlazaCreateConfirmAdapter adapter) {
			owner = adapter;
		}

		@Override
		public View infrate(ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) owner.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_create_plaza_confirm_info, parent, false);
			mTypeView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmTypeView);
			mNameAndFeatureView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmNameAndFeatureView);
			mRuleView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmRuleView);
			mFriendCaption = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmFriendCaptionView);
			return view;
		}

		@Override
		public void setItemByPos(View view, int position) {
			int typeId;
			int typeIconId;
			// 対象が全体の場合は公開広場、それ以外はフレンド広場
			if (owner.mData.getTarget() == 0) {
				typeId = R.string.jp_synotia_sdk_square_label_plaza_type_open;
				typeIconId = R.drawable.noahpass_party_park_checkicon_all;
			} else {
				typeId = R.string.jp_synotia_sdk_square_label_plaza_type_friend;
				typeIconId = R.drawable.noahpass_party_park_checkicon_friend;
			}
			mTypeView.setText(typeId);
			mTypeView.setCompoundDrawablesWithIntrinsicBounds(0, 0, typeIconId, 0);

			int featureIconId = SquareFeatureInfo.getFeatureIconId(owner.mData.getFeatureId());
			mNameAndFeatureView.setText(owner.mData.getName());
			mNameAndFeatureView.setCompoundDrawablesWithIntrinsicBounds(0, 0, featureIconId, 0);

			// The rule outline is looked up through the owning fragment. When findRuleInfo returns
			// null, the rule view's text is left unchanged.
			SquarePlazaRuleInfo ruleInfo = owner.mFragment.findRuleInfo(owner.mData.getRuleId());
			if (ruleInfo != null) {
				mRuleView.setText(ruleInfo.getOutline());
			}

			// The friend caption is shown only when at least one member row follows.
			if (owner.mMemberList.size() > 0) {
				mFriendCaption.setVisibility(View.VISIBLE);
			} else {
				mFriendCaption.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * アイテムホルダー
	 */
	interface ItemHolder {
		/**
		 * 新しい行のViewを作成
		 * @param parent 親Listビュー
		 * @return 作成したView
		 */
		View infrate(ViewGroup parent);

		/**
		 * 位置に応じたデータを設定
		 * @param view 作成したView
		 * @param position 位置
		 */
		void setItemByPos(View view, int position);
	}

	/**
	 * メンバーホルダー
	 */
	static class MemberHolder implements ItemHolder {
		/** アイコン */
		ImageView mIconView;

		/** フレンド */
		TextView mFriendView;

		/** 所属するアダプター */
		final SquarePlazaCreateConfirmAdapter owner;

		/**
		 * コンストラクタ
		 */
		MemberHolder(SquarePlazaCreateConfirmAdapter adapter) {
			owner = adapter;
		}

		@Override
		public View infrate(ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) owner.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_create_plaza_confirm_friend, parent, false);
			mIconView = (ImageView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmIconView);
			mFriendView = (TextView) view.findViewById(R.id.jp_synotia_sdk_createPlazaConfirmFriendView);
			return view;
		}

		@Override
		public void setItemByPos(View view, int position) {
			// getItem applies the position-minus-one mapping, so this holder expects to be bound
			// only to member positions.
			SquareFriendInfo info = (SquareFriendInfo) owner.getItem(position);
			if (info != null) {
				mFriendView.setText(info.getNickName());

				String iconUrl = info.getIconUrl();
				// The old image is cleared and the tag is set to the new URL before the download
				// starts, so a recycled row never shows another member's icon and the listener can
				// tell whether its URL is still wanted.
				mIconView.setImageDrawable(null);
				mIconView.setTag(iconUrl);

				// A new listener is created for each bind. Several downloads can be in flight for
				// one holder, and the tag check decides which one applies.
				CachedIconDownloader.getInstance(owner.mContext).downloadIcon(iconUrl, new MemberIconDownloadListener(this));
			}
		}
	}

	static class MemberIconDownloadListener implements CachedIconDownloader.OnDownloadFinishedListener {
		private final MemberHolder owner;

		MemberIconDownloadListener(MemberHolder holder) {
			owner = holder;
		}

		@Override
		public void onDownloadFinished(int result, String url, Bitmap bitmap) {
			// 成功時、まだ同じアイコンを表示待ちの場合のみ反映する
			if (result == 0) {
				// The bitmap is applied only when the result is 0 and the view's tag still equals
				// the downloaded URL. A row rebound to another member in the meantime ignores the
				// older result.
				if (url.equals(owner.mIconView.getTag())) {
					owner.mIconView.setImageBitmap(bitmap);
				}
			}
		}
	}
}
