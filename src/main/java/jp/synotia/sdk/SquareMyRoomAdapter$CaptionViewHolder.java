package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * キャプションViewHolder
 */
class SquareMyRoomAdapter$CaptionViewHolder implements SquareMyRoomAdapter$ViewHolder {

    /** キャプション */
    TextView mTextView;

    /** 親アダプター */
    final SquareMyRoomAdapter adapter;

    SquareMyRoomAdapter$CaptionViewHolder(SquareMyRoomAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public View inflate(ViewGroup parent) {
        // レイアウトをインフレートする
        LayoutInflater inflater = (LayoutInflater)adapter.mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_myroom_caption, parent,
                false);

        // インフレートしたviewからGUIを取得する
        mTextView = (TextView)view.findViewById(R.id.jp_synotia_sdk_myroomCaptionView);

        return view;
    }

    /**
     * Position 1 names whichever section follows it: achievements when enabled, otherwise playing
     * games. Position 3 exists only when achievements are on.
     */
    @Override
    public void setItemByPos(View view, int position) {
        // キャプションを表示する
        int captionId = 0;
        switch (position) {
            case 1:
                // 実績表示時は実績、それ以外はプレイングゲームのキャプション
                captionId = adapter.mUseAchevements
                        ? R.string.jp_synotia_sdk_square_label_achivement
                        : R.string.jp_synotia_sdk_square_label_playing_games;
                break;

            case 3:
                captionId = R.string.jp_synotia_sdk_square_label_playing_games;
                break;

            default:
                // Any other position leaves the text untouched.
                return;
        }
        mTextView.setText(captionId);
    }
}
