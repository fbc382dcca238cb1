/*
 * Supplies the rows of a plaza's member list, one row per entry in the detail's member array, in
 * one of two layouts chosen by a single adapter-wide ranking flag. For each row, getView either
 * creates a holder with createItemHolder, builds the view with its infrate and keeps the holder as
 * the view's tag, or reuses the tag of a recycled view; it then calls setItemByPos to fill the
 * row. MemberHolder fills the name, the asynchronously downloaded icon and an action button whose
 * look and click depend on who the member is; RankingHolder adds rank images and score, then
 * delegates to MemberHolder. The fragment, which may be null, receives row clicks and is the
 * target of friend-request dialogs.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

class SquarePlazaDetailAdapter extends BaseAdapter {

    private static final int VIEWTYPE_MEMBER_LIST = 0;
    private static final int VIEWTYPE_RANKING = 1;
    /**
     * ListView keeps one recycle pool per type from 0 to this count minus one, so this must exceed
     * the largest value getItemViewType returns; a view is then only recycled into a holder of its
     * own class.
     */
    private static final int VIEWTYPE_COUNT = 2;

    FragmentActivity mActivity;
    /**
     * Every count and row lookup reads this object; setDeteil only swaps the reference, and rows
     * redraw only after notifyDataSetChanged is called on this adapter.
     */
    SquarePlazaDetail mInfo;
    /**
     * Compared against each member's square id to find the user's own row; equals is called on it,
     * so it must not be null.
     */
    String mSquareId;
    /**
     * May stay null; every use checks for null first, and then click wiring and friend-request
     * dialogs are skipped.
     */
    SquarePlazaDetailFragment mFragment;

    /**
     * One flag for the whole list, so every row has the same view type and layout.
     */
    private boolean mIsMemberTypeRanking;

    /**
     * コンストラクタ。
     * 
     * @param activity
     * @param info
     * @param ownSquareId
     */
    public SquarePlazaDetailAdapter(FragmentActivity activity,
            SquarePlazaDetail info, String ownSquareId) {
        super();
        mActivity = activity;
        mInfo = info;
        mSquareId = ownSquareId;
    }

    public void setFragment(SquarePlazaDetailFragment fragment) {
        mFragment = fragment;
    }

    public void setDeteil(SquarePlazaDetail info) {
        mInfo = info;
    }

    /*
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // getView indexes the member array by position, so this count must not exceed the array's
        // length.
        return mInfo.getMemberDataCount();
    }

    /*
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return mInfo.getMemberData();
    }

    /*
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        PlazaDetailListItemHolder holder;

        // A new view is built only when nothing is recycled; its holder is stored as the tag so
        // later binds skip the child lookups.
        if (v == null) {
            holder = createItemHolder(position);
            v = holder.infrate(parent);
            v.setTag(holder);
        } else {
            holder = (PlazaDetailListItemHolder) v.getTag();
        }

        // Runs on every bind, because a recycled view still shows the previous row's data.
        holder.setItemByPos(v, position);

        return v;
    }

    private PlazaDetailListItemHolder createItemHolder(int position) {
        PlazaDetailListItemHolder holder;

        // Any type other than the ranking one falls back to the plain member row.
        switch (getItemViewType(position)) {
        case VIEWTYPE_RANKING:
            holder = new RankingHolder(this);
            break;
        case VIEWTYPE_MEMBER_LIST:
        default:
            holder = new MemberHolder(this);
            break;
        }

        return holder;
    }

    /**
     * BaseAdapter の初期値は 1 のため, ビュータイプの数を返すようにする.
     */
    @Override
    public int getViewTypeCount() {
        return VIEWTYPE_COUNT;
    }

    /**
     * @return カテゴリ.
     */
    @Override
    public int getItemViewType(int position) {
        // The position is ignored; every row gets the type chosen by the ranking flag.
        return mIsMemberTypeRanking ? VIEWTYPE_RANKING : VIEWTYPE_MEMBER_LIST;
    }

    /**
     * ランキングモードを設定します。
     * 
     * @param isActive ランキングモードの場合true
     */
    public void setIsRanking(boolean isActive) {
        mIsMemberTypeRanking = isActive;
    }

    // 順位表示用の数字 0~9 のアイコン
    static final int NUM_ICON_RESOURCE[] = {
            R.drawable.noahpass_party_park_number0,
            R.drawable.noahpass_party_park_number1,
            R.drawable.noahpass_party_park_number2,
            R.drawable.noahpass_party_park_number3,
            R.drawable.noahpass_party_park_number4,
            R.drawable.noahpass_party_park_number5,
            R.drawable.noahpass_party_park_number6,
            R.drawable.noahpass_party_park_number7,
            R.drawable.noahpass_party_park_number8,
            R.drawable.noahpass_party_park_number9
            };

    /**
     * Contract of a row holder: infrate runs once when a view is created, and setItemByPos runs
     * each time that view is bound to a position.
     */
    interface PlazaDetailListItemHolder {

        /**ランキングのひとつのView(リストのアイテム)を, 指定された Parent の子として生成し,
        <br>その View を返します。
        <br>このメソッドは, アイテムの View を新しく生成するときに呼び出されます。
         * 
         */
        public abstract View infrate(ViewGroup parent);

        /**指定した位置のアイテムをリストにセットします。
         * 
         * @param v 対象となるアイテムの View
         * @param position セットしたい位置
         */
        public abstract void setItemByPos(View v, int position);

    }

    static class MemberHolder implements PlazaDetailListItemHolder {
        final SquarePlazaDetailAdapter adapter;
        ImageView mUserIconView;
        TextView mNameView;
        View mLayout;
        View mButtonLayout;
        TextView mActionButton;

        MemberHolder(SquarePlazaDetailAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * infrate inflates whatever this returns, so a subclass that overrides it gets its own
         * layout from the same infrate, and that layout must also contain the member view ids
         * looked up there.
         */
        protected int getResourceId() {
            return R.layout.jp_synotia_sdk_listitem_plaza_detail_member;
        }

        @Override
        public View infrate(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) adapter.mActivity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View v = inflater.inflate(getResourceId(), parent, false);

            mUserIconView = (ImageView) v
                    .findViewById(R.id.jp_synotia_sdk_plazaRankingUserIconView);
            mNameView = (TextView) v
                    .findViewById(R.id.jp_synotia_sdk_plazaRankingUserNameView);
            mLayout = v.findViewById(R.id.jp_synotia_sdk_plazaRankingLayout);
            mButtonLayout = v.findViewById(R.id.jp_synotia_sdk_plazaRankingActionButtonLayout);
            mActionButton = (TextView) v
                    .findViewById(R.id.jp_synotia_sdk_plazaRankingActionView);

            return v;
        }

        @Override
        public void setItemByPos(View v, int position) {
            // The position indexes the array directly and must be below its length.
            SquarePlazaDetail.MemberData memberData = adapter.mInfo.getMemberData()[position];

            // ボタンの各種設定
            setMemberButton(memberData);

            // ユーザーアイコン / ユーザー名
            mNameView.setText(memberData.mUserName);
            // The URL is kept as the icon view's tag so the download callback can tell whether the
            // view still shows this member after recycling.
            mUserIconView.setTag(memberData.mIconUrl);
            // The whole row is wired to the fragment's member click handler with this member's
            // name and square id.
            if (adapter.mFragment != null) {
                adapter.mFragment.setOnClickListenerForMember(v,
                        memberData.mUserName, memberData.mSquareId);
            }

            // アイコンはダウンロード
            CachedIconDownloader downloader = CachedIconDownloader
                    .getInstance(adapter.mActivity);
            downloader.downloadIcon(memberData.mIconUrl,
                    new CachedIconDownloader.OnDownloadFinishedListener() {

                        @Override
                        public void onDownloadFinished(int statusCode, String url,
                                Bitmap bitmap) {
                            // A status of 0 is taken as success; the tag check drops results for a
                            // view that has since been rebound to another member's URL.
                            if (statusCode == 0
                                    && url.equals(mUserIconView.getTag())) {
                                mUserIconView.setImageBitmap(bitmap);
                            }
                        }
                    });
        }

        private void setMemberButton(SquarePlazaDetail.MemberData memberData) {
            final String squareId = memberData.mSquareId;
            final String userName = memberData.mUserName;

            // Zero means no resource: a zero icon leaves the button with no image, and a zero text
            // makes the button show no text.
            int bgResource = 0;
            int actionButtonIconResource = 0;
            int actionButtonTextResource = 0;
            View.OnClickListener clickListener = null;

            // The checks run in order: own row, then friend, then official plaza, then the
            // add-friend case. A friend in an official plaza therefore still gets the friend
            // button.
            if (adapter.mSquareId.equals(memberData.mSquareId)) {
                // 自分
                bgResource = R.drawable.noahpass_party_common_selectright_b;
                actionButtonIconResource = R.drawable.noahpass_party_park_selecticon_own;
                actionButtonTextResource = R.string.jp_synotia_sdk_square_button_own;
            } else if (memberData.mIsFriend) {
                // フレンド
                bgResource = R.drawable.noahpass_party_common_selectright_b;
                actionButtonIconResource = R.drawable.noahpass_party_park_selecticon_friend;
                actionButtonTextResource = R.string.jp_synotia_sdk_square_button_friend;
            } else if ((adapter.mInfo.isOfficial())) {
                // 公式広場の場合は表示なし
                bgResource = R.drawable.noahpass_party_common_selectright_b;
            } else {
                // フレンド登録
                bgResource = R.drawable.noahpass_party_common_selectright_a;
                actionButtonIconResource = R.drawable.noahpass_party_park_selecticon_add;
                actionButtonTextResource = R.string.jp_synotia_sdk_square_button_add;
                // Only rows that reach the add-friend case get this listener; it captures the
                // member's square id and name from the finals above.
                clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The block flag stops a second dialog from opening on repeated taps; it
                        // is set before the dialog is shown.
                        if (adapter.mFragment != null
                                && !adapter.mFragment.isBlockButton()) {
                            adapter.mFragment.blockButton(true);

                            SquareAlertDialog dialog = SquareAlertDialog.createAlertDialog(
                                    12,
                                    adapter.mActivity.getResources().getString(
                                            R.string.jp_synotia_sdk_square_dialog_request_friend,
                                            userName));
                            // The requested square id travels with the dialog under the key
                            // "requestSquareId", and the target fragment is set so the dialog can
                            // report back to it.
                            Bundle args = new Bundle();
                            args.putString("requestSquareId", squareId);
                            dialog.setUserData(args);
                            dialog.setTargetFragment(adapter.mFragment, 3);
                            dialog.show(adapter.mActivity.getSupportFragmentManager(), null);
                        }
                    }
                };
            }

            mButtonLayout.setBackgroundResource(bgResource);
            // The icon is placed above the text; a zero id leaves no image.
            mActionButton.setCompoundDrawablesWithIntrinsicBounds(0,
                    actionButtonIconResource, 0, 0);
            // An explicit null clears any label left from a recycled row.
            if (actionButtonTextResource == 0) {
                mActionButton.setText(null);
            } else {
                mActionButton.setText(actionButtonTextResource);
            }

            // Rows without their own listener route button taps to the same member handler as the
            // whole row.
            if (clickListener != null) {
                mButtonLayout.setOnClickListener(clickListener);
            } else {
                if (adapter.mFragment != null) {
                    adapter.mFragment.setOnClickListenerForMember(mButtonLayout,
                            memberData.mUserName, memberData.mSquareId);
                }
            }
        }

    }

    /**
     * Ranking row: shows a rank image and the score, then fills the member fields through
     * MemberHolder.
     */
    static class RankingHolder extends MemberHolder {
        final SquarePlazaDetailAdapter adapter;
        ImageView mRankIconView;
        ImageView mDigit1View;
        ImageView mDigit2View;
        View mDigitLayout;
        TextView mScoreView;

        RankingHolder(SquarePlazaDetailAdapter adapter) {
            super(adapter);
            this.adapter = adapter;
        }

        @Override
        protected int getResourceId() {
            return R.layout.jp_synotia_sdk_listitem_plaza_detail_rank;
        }

        @Override
        public View infrate(ViewGroup parent) {
            // super.infrate calls the overridden getResourceId, so the rank layout is inflated and
            // the member views are found inside it.
            View v = super.infrate(parent);

            mRankIconView = (ImageView) v
                    .findViewById(R.id.jp_synotia_sdk_plazaRankingIconView);
            mScoreView = (TextView) v
                    .findViewById(R.id.jp_synotia_sdk_plazaRankingScoreView);
            mDigitLayout = v
                    .findViewById(R.id.jp_synotia_sdk_plazaRankingDigitLayout);
            mDigit1View = (ImageView) v
                    .findViewById(R.id.jp_synotia_sdk_plazaRankingDigitView1);
            mDigit2View = (ImageView) v
                    .findViewById(R.id.jp_synotia_sdk_plazaRankingDigitView2);

            return v;
        }

        @Override
        public void setItemByPos(View v, int position) {
            SquarePlazaDetail.MemberData memberData = adapter.mInfo.getMemberData()[position];
            setRankResources(memberData.mRank);
            mScoreView.setText(memberData.mScore);
            super.setItemByPos(v, position);
        }

        /**
         * Ranks 1 to 3 show a rank icon, 4 to 99 show digit images, and any other rank shows
         * neither.
         */
        private void setRankResources(int rank) {

            // Both are hidden first, so every early return leaves no rank image from a recycled
            // row.
            mRankIconView.setVisibility(View.GONE);
            mDigitLayout.setVisibility(View.GONE);

            // Ranks from 100, beyond the two digit images, show no rank views.
            if (rank >= 100)
                return;

            // Ranks 4 and up use digit images; for 57, tens is 5 and ones is 7.
            if (rank >= 4) {
                // 10 の位の数字
                int integer = rank / 10;
                // 1 の位の数字
                int remain = rank % 10;

                mRankIconView.setVisibility(View.GONE);
                mDigitLayout.setVisibility(View.VISIBLE);

                // The second digit view always shows the ones digit.
                mDigit2View.setImageResource(NUM_ICON_RESOURCE[remain]);

                // Ranks 4 to 9 show only the ones digit; for 7 the tens view is hidden, while for
                // 57 it shows 5.
                if (rank < 10) {
                    mDigit1View.setVisibility(View.GONE);
                } else {
                    mDigit1View.setVisibility(View.VISIBLE);
                    mDigit1View.setImageResource(NUM_ICON_RESOURCE[integer]);
                }

            } else {
                int rankIconResource;
                switch (rank) {
                case 1:
                    rankIconResource = R.drawable.noahpass_party_park_ranking_a;
                    break;
                case 2:
                    rankIconResource = R.drawable.noahpass_party_park_ranking_b;
                    break;
                case 3:
                    rankIconResource = R.drawable.noahpass_party_park_ranking_c;
                    break;
                // Rank 0 or negative returns with all rank views hidden.
                default:
                    return;
                }

                // For rank 2 the second rank image is shown and the digit images stay hidden.
                mRankIconView.setVisibility(View.VISIBLE);
                mRankIconView.setImageResource(rankIconResource);
                mDigitLayout.setVisibility(View.GONE);

            }
        }
    }

}
