package jp.synotia.sdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 自分関連広場の広場リストに表示するためのリストアダプタです。
 */
class SquarePlazaForMeAdapter extends ArrayAdapter<SquarePlazaInfo>{
	SquareFragmentInterface mFragment = null;
	
	private int mListType = 0;
	
	public SquarePlazaForMeAdapter(Context context, List<SquarePlazaInfo> list) {
		super(context, 0, list);
	}
	
	/**
	 * Maps list types 0 to 3 to holders: open, waiting, invite, closed. In type 0 a playable item
	 * gets its own holder and layout. Any other type returns null.
	 */
	private SquarePlazaForMeAdapter$ViewHolder createViewHolder(int listType, SquarePlazaInfo item) {
		switch (listType) {
		case 0: // 公開中
			if (item != null && true == item.isPlayable()) {
				return new SquarePlazaForMeAdapter$PlayableOpenViewHolder(this);
			}
			return new SquarePlazaForMeAdapter$OpenViewHolder(this);
		case 3: // 終了済み
			return new SquarePlazaForMeAdapter$ClosedViewHolder(this);
		case 1: // 待機中
			return new SquarePlazaForMeAdapter$WaitViewHolder(this);
		case 2: // 招待
			return new SquarePlazaForMeAdapter$InviteViewHolder(this);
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
		SquarePlazaForMeAdapter$ViewHolder holder = null;
		
		// A holder is built only for a freshly inflated row. A recycled row reuses the holder kept
		// in its tag.
		if(convertView == null){
			holder = createViewHolder(mListType, item);
			convertView = holder.inflate(parent);
			convertView.setTag(holder);
		}else{
			holder = (SquarePlazaForMeAdapter$ViewHolder)convertView.getTag();
		}
		
		// A null item leaves the row as inflated or as last bound.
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
	
	public void setListType(final int listType){
		mListType = listType;
	}
	
	public void updateList(List<SquarePlazaInfo> list){
		updateList(list, false);
	}
	/**
	 * When clearFlag is true the list is replaced. When false the items are appended.
	 */
	public void updateList(List<SquarePlazaInfo> list, boolean clearFlag){
		if(clearFlag){
			clear();
		}
		addAll(list);
	}
	
	/**
	 * The rank is formatted into the ranking string resource.
	 */
	final String createRankingText(int rank){
		return getContext().getResources().getString(R.string.jp_synotia_sdk_square_label_plaza_list_ranking, rank);
	}
}
