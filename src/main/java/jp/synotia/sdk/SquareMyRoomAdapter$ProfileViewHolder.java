package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * プロフィールViewHolder
 */
class SquareMyRoomAdapter$ProfileViewHolder
        implements SquareMyRoomAdapter$ViewHolder
{

    /** アイコンView */
    ImageView mIconView;

    /** ユーザー名View */
    TextView mNameView;

    /** ユーザーIDView */
    TextView mIdView;

    /** コメントView */
    TextView mCommentView;

    /** 通報ボタン */
    TextView mReportButton;

    /** アイコン編集ボタン */
    Button mIconEditButton;

    /** ユーザー名編集ボタン */
    Button mNameButton;

    /** 友達登録ボタン */
    Button mAddButton;

    /** 親アダプター */
    final SquareMyRoomAdapter adapter;

    SquareMyRoomAdapter$ProfileViewHolder(SquareMyRoomAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public View inflate(ViewGroup parent)
    {

        // レイアウトをインフレートする
        LayoutInflater inflater = (LayoutInflater)adapter.mActivity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_myroom_profile, parent,
                false);

        // インフレートしたviewからGUIを取得する
        mIconView = (ImageView)view.findViewById(R.id.jp_synotia_sdk_myroomProfileIconView);
        mNameView = (TextView)view.findViewById(R.id.jp_synotia_sdk_myroomProfileNameView);
        mIdView = (TextView)view.findViewById(R.id.jp_synotia_sdk_myroomProfileIdView);
        mCommentView = (TextView)view
                .findViewById(R.id.jp_synotia_sdk_myroomProfileCommentView);

        mReportButton = (TextView)view
                .findViewById(R.id.jp_synotia_sdk_myroomProfileReportButton);
        mAddButton = (Button)view.findViewById(R.id.jp_synotia_sdk_myroomProfileAddFriendButton);

        mIconEditButton = (Button)view
                .findViewById(R.id.jp_synotia_sdk_myroomProfileIconEditButton);

        mNameButton = (Button)view.findViewById(R.id.jp_synotia_sdk_myroomProfileNameButton);

        return view;
    }

    /**
     * Listeners and visibility are set only on some branches and never reset, so a recycled
     * profile row can keep state from an earlier bind.
     */
    @Override
    public void setItemByPos(View view, int position)
    {
        // マイルーム情報を設定
        mNameView.setText(adapter.mInfo.getName());
        mIdView.setText(adapter.mActivity.getString(R.string.jp_synotia_sdk_square_label_id,
                adapter.mInfo.getUserId()));

        mCommentView.setText(adapter.mInfo.getComment());
        if (adapter.mInfo.isSelf())
        {
            // コメント入力ボタンを押下した場合入力画面に遷移
            mCommentView.setOnClickListener(new SquareMyRoomAdapter$ProfileViewHolder$1(this));

            // Avator（顔画像）入力ボタンを押下した場合画像選択画面に遷移
            mIconEditButton.setOnClickListener(new SquareMyRoomAdapter$ProfileViewHolder$2(this));

            // 名前入力ボタンを押下した場合入力画面に遷移
            mNameButton.setOnClickListener(new SquareMyRoomAdapter$ProfileViewHolder$3(this));

            // 自分自身には通報・フレンド登録ボタンを表示しない
            mAddButton.setVisibility(View.INVISIBLE);
            mReportButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Clearing the compound drawables hides the edit marker on the comment, since only the
            // owner can edit it.
            mCommentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // 他人の場合には友達登録・通報ボタンを表示する(コメントは編集不可)
            if (adapter.mInfo.isFriend())
            {
                mAddButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                // ユーザー登録確認ダイアログを表示
                mAddButton.setOnClickListener(new SquareMyRoomAdapter$ProfileViewHolder$4(this));
            }
            mIconEditButton.setVisibility(View.INVISIBLE);
            mNameButton.setVisibility(View.INVISIBLE);

            // 自分自身の場合通報ボタンを表示しない
            SquareUserProfile rof = adapter.mFragmentIf.getListener().getUserProfile();
            // mInfo.getSquareId() must not be null, or this comparison fails.
            if (adapter.mInfo.getSquareId().equals(rof.getSquareId()))
            {
                mReportButton.setVisibility(View.INVISIBLE);
            } else
            {
                // ユーザー通報ダイアログを表示
                mReportButton.setOnClickListener(new SquareMyRoomAdapter$ProfileViewHolder$5(this));
            }
        }

        String url = adapter.mInfo.getIconUrl();
        // The tag must be set before the download starts; the finished callback compares against
        // it to drop stale results.
        mIconView.setTag(url);

        // 画像への非同期参照
        CachedIconDownloader downloader = CachedIconDownloader.getInstance(adapter.mActivity);

        // アイコンを非同期に取得する
        downloader.downloadIcon(url, new SquareMyRoomAdapter$ProfileViewHolder$6(this));
    }
}
