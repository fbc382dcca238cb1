package jp.synotia.sdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * アイテムホルダー
 */
interface SquarePlazaCreateConfirmAdapter$ItemHolder {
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
