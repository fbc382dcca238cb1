package jp.synotia.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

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
		// The adapter keeps this list reference, and both the row count and the member rows are
		// read from it.
		mMemberList = data.getMemberList();
	}

	/**
	 * ホルダー生成
	 * @param viewType 生成するホルダーの種類
	 * @return 生成したホルダー
	 */
	private SquarePlazaCreateConfirmAdapter$ItemHolder createHolder(int viewType) {
		SquarePlazaCreateConfirmAdapter$ItemHolder holder = null;
		switch (viewType) {
		case VIEWTYPE_INFO:
			holder = new SquarePlazaCreateConfirmAdapter$InfoHolder(this);
			break;
		case VIEWTYPE_MEMBER:
			holder = new SquarePlazaCreateConfirmAdapter$MemberHolder(this);
			break;
		case VIEWTYPE_DETAIL:
			holder = new SquarePlazaCreateConfirmAdapter$DetailHolder(this);
			break;
		}
		return holder;
	}

	@Override
	public int getCount() {
		// There is one info row, one row per member, then one detail row. With no members the
		// count is 2; with 3 members it is 5.
		return mMemberList.size() + 2;
	}

	@Override
	public Object getItem(int position) {
		// The first and last positions hold the info and detail rows, so only the positions
		// between them map to members. For example, with 3 members, position 2 returns the member
		// at index 1.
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
		SquarePlazaCreateConfirmAdapter$ItemHolder holder = null;
		if (view == null) {
			// A holder is created only when there is no view to reuse. It is stored in the view's
			// tag so that a recycled view keeps its bound subviews.
			holder = createHolder(getItemViewType(position));
			view = holder.infrate(parent);
			view.setTag(holder);
		} else {
			// A reused view always has the same view type as this position, so the tag holds the
			// matching kind of holder.
			holder = (SquarePlazaCreateConfirmAdapter$ItemHolder) view.getTag();
		}
		holder.setItemByPos(view, position);
		return view;
	}

	@Override
	public int getItemViewType(int position) {
		// This follows the layout in getCount: the first row is info, the last row is detail, and
		// every row between them is a member.
		return (position == 0) ? VIEWTYPE_INFO : ((position == getCount() - 1) ? VIEWTYPE_DETAIL : VIEWTYPE_MEMBER);
	}

	@Override
	public int getViewTypeCount() {
		return VIEWTYPE_COUNT;
	}

	/**
	 * 入力データを設定
	 * @param data 入力データ
	 */
	public void setInputData(SquarePlazaInputData data) {
		mData = data;
	}
}
