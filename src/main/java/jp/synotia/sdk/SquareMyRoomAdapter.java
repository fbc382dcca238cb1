/*
 * Backs a list of "my room" rows: a profile row, caption rows and a grid of playing games, plus an
 * achievements row when mUseAchevements is true. getCount and getItemViewType map each position to
 * a row type. getView creates the matching ViewHolder on first use, keeps it as the row view's
 * tag, and asks it to fill the row on every call. Each holder reads the shared SquareMyRoomInfo
 * and reaches the activity and the fragment interface through its parent adapter. Taps on
 * profile-row buttons or the icon open dialogs, input screens, an image picker or an enlarged
 * image. Each tap handler first checks, then sets, the fragment interface's button block.
 */
package jp.synotia.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * マイルームに表示するプロフィール情報. プロフィール・実績・プレイゲームを表示します
 */
class SquareMyRoomAdapter extends BaseAdapter {

    /** プロフィールVIEW位置 */
    private static final int VIEWTYPE_PROFILE = 0;
    /** 実績VIEW位置 */
    private static final int VIEWTYPE_ACHIEVEMENTS = 2;
    /** プレイングゲームVIEW位置 */
    private static final int VIEWTYPE_APPLICATIONS = 3;
    /** キャプション(実績・プレイングゲーム) */
    private static final int VIEWTYPE_CAPTION = 1;
    /** VIEW数 */
    private static final int VIEWTYPE_COUNT = 4;
    /** フラッグメントinterface */
    SquareFragmentInterface mFragmentIf;

    /** Activityへの参照 */
    FragmentActivity mActivity;

    /** マイルーム情報 */
    SquareMyRoomInfo mInfo;

    // 実績表示用
    boolean mUseAchevements = false;

    /**
     * Only stores references. Every holder reads mActivity, mFragmentIf and mInfo through its
     * adapter field when it inflates or binds, so all three must be non-null before the list first
     * asks for a view.
     */
    public SquareMyRoomAdapter(FragmentActivity context, SquareFragmentInterface fragmentIf, SquareMyRoomInfo info) {
        mInfo = info;
        mActivity = context;
        mFragmentIf = fragmentIf;

    }

    /**
     * 指定位置のViewタイプからViewHolderの作成
     * 
     * @param position Viewの位置
     * @return viewHolder
     */
    private ViewHolder createItemHolder(int position) {
        // The holder choice follows getItemViewType, so a row's holder class and the type ListView
        // uses to choose a recycled view agree.
        ViewHolder vh = null;
        switch (getItemViewType(position)) {
            case VIEWTYPE_PROFILE:
                // プロフィールViewHolderを作成
                vh = new ProfileViewHolder(this);
                break;
            case VIEWTYPE_ACHIEVEMENTS:
                // 実績ViewHolderは無いためnullのまま
                break;
            case VIEWTYPE_APPLICATIONS:
                // プレイングゲームViewHolderを作成
                vh = new ApplicationGridViewHolder(this);
                break;
            case VIEWTYPE_CAPTION:
                // キャプションはそのまま
                vh = new CaptionViewHolder(this);
                break;
            default:
                break;
        }

        return vh;
    }

    /**
     * レポート種別ダイアログ描画
     */
    final void showReportDialog() {
        // レポート種別の選択ダイアログを選択
        SquareSelectDialog dialog = SquareSelectDialog
                .createSelectDialog(R.array.jp_synotia_sdk_square_report_types);
        // 選択結果を受け取る
        dialog.setTargetFragment(mFragmentIf.fragment(), 4);
        // The selected report type comes back to the fragment interface's fragment under request
        // code 4. The dialog is shown on that fragment's own fragment manager.
        dialog.show(mFragmentIf.fragment().getFragmentManager(), null);
    }

    // アダプター関連の実装
    @Override
    public int getCount() {
        // 実績実装考慮
        return mUseAchevements ? 5 : 3;
    }

    /**
     * Rows have no backing objects, so the position itself serves as the stable id.
     */
    @Override
    public long getItemId(int position) {
        // positionをそのまま返す
        return position;
    }

    /**
     * Four types give ListView four separate recycle pools. A convertView passed to getView
     * therefore came from a row of the same type, which the tag cast relies on.
     */
    @Override
    public int getViewTypeCount() {
        return VIEWTYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts as the grid type, so any unlisted position falls through to the playing-games
        // grid. With achievements off (count 3): 0 is profile, 1 caption, 2 grid. With
        // achievements on (count 5): 0 is profile, 1 caption, 2 achievements, 3 caption, and 4
        // becomes the grid through this default.
        int result = VIEWTYPE_APPLICATIONS;
        switch (position) {
            case 0:
                // １つ目はプロフィール
                result = VIEWTYPE_PROFILE;
                break;

            case 1:
            case 3:
                // ２つ目・４つ目はキャプション
                result = VIEWTYPE_CAPTION;
                break;

            case 2:
                // ３つ目は実績、実績を使わない場合はプレイングゲーム
                result = mUseAchevements ? VIEWTYPE_ACHIEVEMENTS : VIEWTYPE_APPLICATIONS;
                break;

            default:
                break;
        }
        return result;
    }

    /**
     * Rows draw their data from mInfo through their holders, not from item objects, so no item is
     * returned.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        View view;
        // A null convertView means a new row. The holder is created and inflated once, and the
        // holder is stored in the tag so later binds skip the view lookups. Both new and recycled
        // rows are then bound, because a recycled view may have shown another position of the same
        // type.
        if (convertView == null) {
            // ViewHolderを生成する
            vh = createItemHolder(position);
            // convertViewを生成してviewHolderを保存する
            view = vh.inflate(parent);
            view.setTag(vh);
        } else {
            // 保存されたviewHolderを取得する
            vh = (ViewHolder)convertView.getTag();
            view = convertView;
        }
        // viewHolderにアイテムをセットする
        vh.setItemByPos(view, position);
        return view;
    }

    /**
     * プレイングゲームViewHolder
     */
    static class ApplicationGridViewHolder implements ViewHolder {

        /** プレイングゲームView */
        GridView mGridView;

        /** 親アダプター */
        final SquareMyRoomAdapter adapter;

        /** Adapter */
        SquareApplicaionGridAdapter mAdapter;

        /**
         * The grid adapter is built once per holder, from the playing games mInfo returns at the
         * moment the holder is constructed.
         */
        public ApplicationGridViewHolder(SquareMyRoomAdapter adapter) {
            this.adapter = adapter;
            mAdapter = new SquareApplicaionGridAdapter(adapter.mActivity, adapter.mFragmentIf,
                    adapter.mInfo.getPlayingGames());
        }

        @Override
        public View inflate(ViewGroup parent) {

            // レイアウトをインフレートする
            LayoutInflater inflater = (LayoutInflater)adapter.mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Passing the parent with attachToRoot false gives the row the list's layout params
            // without adding it to the list; ListView adds it itself.
            View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_myroom_application_grid,
                    parent, false);

            // インフレートしたviewからGUIを取得する
            mGridView = (GridView)view.findViewById(R.id.jp_synotia_sdk_myroomPlayGamesGridView);

            return view;
        }

        /**
         * The adapter is attached only on the first bind. Later binds of a recycled row keep the
         * adapter created in the constructor.
         */
        @Override
        public void setItemByPos(View view, int position) {
            // アダプターが未設定の場合のみ設定する
            if (mGridView.getAdapter() == null) {
                mGridView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * キャプションViewHolder
     */
    static class CaptionViewHolder implements ViewHolder {

        /** キャプション */
        TextView mTextView;

        /** 親アダプター */
        final SquareMyRoomAdapter adapter;

        CaptionViewHolder(SquareMyRoomAdapter adapter) {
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
         * Chooses the caption text by position. With achievements on, position 1 gets the
         * achievements label and position 3 the playing-games label. With them off, position 1
         * gets the playing-games label because the grid follows directly at 2.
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

                // Positions other than 1 and 3 return early and leave the text view untouched.
                default:
                    return;
            }
            mTextView.setText(captionId);
        }
    }

    /**
     * プロフィールViewHolder
     */
    static class ProfileViewHolder
            implements ViewHolder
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

        ProfileViewHolder(SquareMyRoomAdapter adapter)
        {
            this.adapter = adapter;
        }

        @Override
        public View inflate(ViewGroup parent)
        {

            // レイアウトをインフレートする
            LayoutInflater inflater = (LayoutInflater)adapter.mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The child views are cached in fields here so that setItemByPos can fill them on each
            // bind without searching the tree. The report control is looked up as a TextView, not
            // a Button.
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
         * Fills the name, id and comment first, then configures the buttons by whose room is
         * shown, and finally starts the asynchronous icon load.
         */
        @Override
        public void setItemByPos(View view, int position)
        {
            // マイルーム情報を設定
            mNameView.setText(adapter.mInfo.getName());
            // The id label is a format string, and the user id is its single argument.
            mIdView.setText(adapter.mActivity.getString(R.string.jp_synotia_sdk_square_label_id,
                    adapter.mInfo.getUserId()));

            mCommentView.setText(adapter.mInfo.getComment());
            // In the user's own room, the comment, icon-edit and name buttons get edit handlers,
            // and the add-friend and report controls are hidden.
            if (adapter.mInfo.isSelf())
            {
                // コメント入力ボタンを押下した場合入力画面に遷移
                mCommentView.setOnClickListener(new CommentClickListener(this));

                // Avator（顔画像）入力ボタンを押下した場合画像選択画面に遷移
                mIconEditButton.setOnClickListener(new IconEditClickListener(this));

                // 名前入力ボタンを押下した場合入力画面に遷移
                mNameButton.setOnClickListener(new NameEditClickListener(this));

                // 自分自身には通報・フレンド登録ボタンを表示しない
                mAddButton.setVisibility(View.INVISIBLE);
                mReportButton.setVisibility(View.INVISIBLE);
            }
            else
            {
                // Passing 0 for all four sides removes every compound drawable from the comment
                // view. No click handler is set on it in this branch.
                mCommentView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                // 他人の場合には友達登録・通報ボタンを表示する(コメントは編集不可)
                if (adapter.mInfo.isFriend())
                {
                    mAddButton.setVisibility(View.INVISIBLE);
                }
                else
                {
                    // ユーザー登録確認ダイアログを表示
                    mAddButton.setOnClickListener(new AddFriendClickListener(this));
                }
                mIconEditButton.setVisibility(View.INVISIBLE);
                mNameButton.setVisibility(View.INVISIBLE);

                // 自分自身の場合通報ボタンを表示しない
                SquareUserProfile rof = adapter.mFragmentIf.getListener().getUserProfile();
                if (adapter.mInfo.getSquareId().equals(rof.getSquareId()))
                {
                    mReportButton.setVisibility(View.INVISIBLE);
                } else
                {
                    // ユーザー通報ダイアログを表示
                    mReportButton.setOnClickListener(new ReportClickListener(this));
                }
            }

            // The tag records which URL this row currently wants. IconDownloadListener compares
            // the finished URL against it, so an image that arrives for an earlier URL is not
            // drawn.
            String url = adapter.mInfo.getIconUrl();
            mIconView.setTag(url);

            // 画像への非同期参照
            CachedIconDownloader downloader = CachedIconDownloader.getInstance(adapter.mActivity);

            // アイコンを非同期に取得する
            downloader.downloadIcon(url, new IconDownloadListener(this));
        }
    }

    /**
     * コメント押下時に入力画面に遷移する
     */
    static class CommentClickListener implements View.OnClickListener
    {
        final ProfileViewHolder holder;

        CommentClickListener(ProfileViewHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public void onClick(View view)
        {
            // The block flag is checked and then set before the input screen is pushed, so more
            // taps while the flag is set do nothing. No code in this adapter sets the flag back to
            // false.
            if (!holder.adapter.mFragmentIf.isBlockButton())
            {
                holder.adapter.mFragmentIf.blockButton(true);

                // createFragment receives 2, the current scene and the current comment as the
                // starting text. The new fragment is pushed through the fragment interface's
                // listener.
                SquareInputFragment inputFragment = SquareInputFragment.createFragment(2, holder.adapter.mFragmentIf.getScene(), holder.adapter.mInfo.getComment());
                holder.adapter.mFragmentIf.getListener().requestPushFragment(inputFragment);
            }
        }
    }

    /**
     * アイコン編集ボタン押下時に画像選択画面を開く
     */
    static class IconEditClickListener implements View.OnClickListener
    {
        final ProfileViewHolder holder;

        IconEditClickListener(ProfileViewHolder holder)
        {
            this.holder = holder;
        }

        /**
         * TargetApi lets the OPEN_DOCUMENT branch name the KitKat version code in its check. Older
         * devices take the GET_CONTENT branch at run time.
         */
        @Override
        @TargetApi(Build.VERSION_CODES.KITKAT)
        public void onClick(View view)
        {
            if (!holder.adapter.mFragmentIf.isBlockButton())
            {
                holder.adapter.mFragmentIf.blockButton(true);
                Intent intent = new Intent();
                intent.setType("image/*");

                // From API 19, the document picker action is used. Below that, GET_CONTENT with
                // the OPENABLE category offers only content that can be opened as a stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                    intent.setAction("android.intent.action.OPEN_DOCUMENT");
                else
                {
                    intent.addCategory("android.intent.category.OPENABLE");
                    intent.setAction("android.intent.action.GET_CONTENT");
                }

                // Starting the picker through the fragment with request code 2 delivers the chosen
                // image to that fragment's onActivityResult.
                holder.adapter.mFragmentIf.fragment().startActivityForResult(intent, 2);
            }
        }
    }

    /**
     * 名前編集ボタン押下時に入力画面に遷移する
     */
    static class NameEditClickListener implements View.OnClickListener
    {
        final ProfileViewHolder holder;

        NameEditClickListener(ProfileViewHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public void onClick(View view)
        {
            if (!holder.adapter.mFragmentIf.isBlockButton())
            {
                holder.adapter.mFragmentIf.blockButton(true);

                // createFragment receives 0 and the current name. Setting the room fragment as
                // target with request code 3 sends the edited name back to it.
                SquareInputFragment inputFragment = SquareInputFragment.createFragment(0, holder.adapter.mFragmentIf.getScene(), holder.adapter.mInfo.getName());
                inputFragment.setTargetFragment(holder.adapter.mFragmentIf.fragment(), 3);
                holder.adapter.mFragmentIf.getListener().requestPushFragment(inputFragment);
            }
        }
    }

    /**
     * 友達登録ボタン押下時に確認ダイアログを表示する
     */
    static class AddFriendClickListener implements View.OnClickListener
    {
        final ProfileViewHolder holder;

        AddFriendClickListener(ProfileViewHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public void onClick(View view)
        {
            if (!holder.adapter.mFragmentIf.isBlockButton())
            {
                holder.adapter.mFragmentIf.blockButton(true);

                // The alert dialog is created with 12 and a confirmation message formatted with
                // the room owner's name.
                SquareAlertDialog dialog = SquareAlertDialog.createAlertDialog(12, holder.adapter.mActivity.getResources().getString(R.string.jp_synotia_sdk_square_dialog_request_friend, new Object[] {holder.adapter.mInfo.getName()}));

                // The bundle carries the room's square id under "requestSquareId". This lets the
                // code that handles request code 1 on the target fragment identify which user the
                // confirmation was about.
                Bundle bundle = new Bundle();
                bundle.putString("requestSquareId", holder.adapter.mInfo.getSquareId());
                dialog.setUserData(bundle);
                dialog.setTargetFragment(holder.adapter.mFragmentIf.fragment(), 1);
                // The activity's support fragment manager is used here, while showReportDialog
                // uses the fragment's own manager.
                dialog.show(holder.adapter.mActivity.getSupportFragmentManager(), null);
            }
        }
    }

    /**
     * 通報ボタン押下時に通報種別ダイアログを表示する
     */
    static class ReportClickListener implements View.OnClickListener
    {
        final ProfileViewHolder holder;

        ReportClickListener(ProfileViewHolder holder)
        {
            this.holder = holder;
        }

        @Override
        public void onClick(View view)
        {
            if (!holder.adapter.mFragmentIf.isBlockButton())
            {
                holder.adapter.mFragmentIf.blockButton(true);
                // The block is set before showReportDialog runs, so a second tap cannot stack
                // another report dialog while the flag stays set.
                holder.adapter.showReportDialog();
            }
        }
    }

    /**
     * アイコン取得完了時にアイコンを設定する
     */
    static class IconDownloadListener implements CachedIconDownloader.OnDownloadFinishedListener
    {
        final ProfileViewHolder holder;

        IconDownloadListener(ProfileViewHolder holder)
        {
            this.holder = holder;
        }

        /**
         * Only result 0 with a URL matching the icon's current tag changes the view. On any other
         * result, or on a mismatch, the previous image and click handler stay as they were.
         */
        @Override
        public void onDownloadFinished(int result, String url, Bitmap bitmap)
        {
            // 表示中のURLと一致する場合のみ反映する
            if (result == 0 && url.equals(holder.mIconView.getTag()))
            {
                holder.mIconView.setImageBitmap(bitmap);
                // The tap handler captures this bitmap, so the enlarged view shows exactly the
                // image that was drawn.
                holder.mIconView.setOnClickListener(new IconClickListener(this, bitmap));
            }
        }
    }

    /**
     * アイコンクリック時に拡大表示させる
     */
    static class IconClickListener implements View.OnClickListener
    {
        final IconDownloadListener downloadListener;
        final Bitmap bitmap;

        IconClickListener(IconDownloadListener downloadListener, Bitmap bitmap)
        {
            this.downloadListener = downloadListener;
            this.bitmap = bitmap;
        }

        @Override
        public void onClick(View view)
        {
            // The adapter is reached through the download listener's holder, so the room name
            // shown is read from mInfo at tap time.
            SquareMyRoomAdapter adapter = downloadListener.holder.adapter;
            if (!adapter.mFragmentIf.isBlockButton())
            {
                adapter.mFragmentIf.blockButton(true);

                SquareImageFragment imageFragment = SquareImageFragment.createFragment(adapter.mInfo.getName(), bitmap);
                // The image fragment is pushed with the platform fade_in and fade_out animations,
                // under the same button block as the other taps.
                adapter.mFragmentIf.getListener().requestPushFragment(imageFragment, android.R.anim.fade_in, 0, 0, android.R.anim.fade_out);
            }
        }
    }

    /**
     * マイルームの各行のViewHolder
     */
    interface ViewHolder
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
}
