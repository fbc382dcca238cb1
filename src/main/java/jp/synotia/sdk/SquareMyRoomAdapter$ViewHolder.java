package jp.synotia.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * マイルームの各行のViewHolder
 */
interface SquareMyRoomAdapter$ViewHolder
{

    /**
     * レイアウトをインフレートする
     * 
     * @param parent 親VIEWグループ
     * @return inflateしたVIEW
     */
    View inflate(ViewGroup parent);

    /**
     * ViewHolderにデータをセットする
     * 
     * @param view viewHolderの保持するVIEW
     * @param position adapterのpos
     */
    void setItemByPos(View view, int position);
}
