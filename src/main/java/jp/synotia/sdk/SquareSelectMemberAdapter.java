/*
 * Supplies the rows of a friend-selection ListView from a list of SquareFriendInfo objects, and
 * treats every position as a member row. getView reuses row views through a holder kept in each
 * view's tag, and the holder binds the name, the checkbox, the icon and the click handlers. The
 * checked state is kept by the ListView, not by the adapter. Tapping a row toggles that state, and
 * tapping the icon first saves the selection through the optional listener, then pushes a my-room
 * fragment through the host fragment's listener.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

class SquareSelectMemberAdapter extends BaseAdapter {
    /**
     * The host whose getListener() is used to push fragments; icon taps do nothing while that
     * listener is null.
     */
    SquareFragmentInterface mFragment = null;
    Context mContext;
    /**
     * Optional; when set, it is called before the icon tap navigates away, so the current
     * selection can be stored.
     */
    SaveSelectedItemsListener mSaveItemsListener = null;

    private static final int VIEWTYPE_CAPTION = 0;
    private static final int VIEWTYPE_MEMBER = 1;
    /**
     * getViewTypeCount reports this value, and ListView recycles views per type, so it has to
     * cover both type constants.
     */
    private static final int VIEWTYPE_COUNT = 2;

    /**
     * Raw list whose elements are cast to SquareFriendInfo when a row is bound; any other element
     * type throws ClassCastException there.
     */
    private ArrayList mFriendList;

    public SquareSelectMemberAdapter(Context context, SquareFragmentInterface fragment, ArrayList list) {
        super();

        mContext = context;
        mFragment = fragment;
        mFriendList = list;
    }

    /**
     * Maps a view type to a fresh holder; any value other than the two constants yields null.
     */
    private ListItemHolder createHolder(int viewType) {
        ListItemHolder holder = null;

        switch (viewType) {
        case VIEWTYPE_CAPTION:
            holder = new CaptionHolder();
            break;

        case VIEWTYPE_MEMBER:
            holder = new MemberHolder();
            break;
        }

        return holder;
    }

    /**
     * Counts every list element, which gives the same result as getCount.
     */
    public int getActiveItemCount() {
        int result = 0;

        result += mFriendList.size();

        return result;
    }

    @Override
    public int getCount() {
        int result = 0;

        result += mFriendList.size();

        return result;
    }

    /**
     * Only member rows return an element. Because getItemViewType always answers member, each
     * position maps straight to mFriendList.get(position), and a position outside 0..size-1
     * throws.
     */
    @Override
    public Object getItem(int position) {
        Object result = null;

        switch (getItemViewType(position)) {
        case VIEWTYPE_MEMBER:
            result = mFriendList.get(position);
            break;
        }

        return result;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Always member, so caption rows are never produced for this list.
     */
    @Override
    public int getItemViewType(int position) {
        int result = VIEWTYPE_MEMBER;

        return result;
    }

    /**
     * On first use a holder is created, it inflates the row, and it is stored as the view's tag. A
     * recycled view brings back its own holder, whose cached child views belong to that same view.
     * The parent must be a ListView because of the cast.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder holder = null;

        if (convertView == null) {
            holder = createHolder(getItemViewType(position));
            convertView = holder.infrate(parent);
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder) convertView.getTag();
        }

        holder.setItemByPos(convertView, position, (ListView) parent);

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return VIEWTYPE_COUNT;
    }

    public void setSaveSelectedItemsListener(SaveSelectedItemsListener listener) {
        mSaveItemsListener = listener;
    }

    public interface SaveSelectedItemsListener {
        void saveSelectedItems(SquareSelectMemberAdapter adapter);
    }

    /**
     * infrate builds a row view once; setItemByPos rebinds that view for each position it is
     * reused for.
     */
    interface ListItemHolder {
        View infrate(ViewGroup parent);

        void setItemByPos(View view, int position, ListView listView);
    }

    class CaptionHolder implements ListItemHolder {
        @Override
        public View infrate(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            return inflater.inflate(R.layout.jp_synotia_sdk_listitem_caption, parent, false);
        }

        @Override
        public void setItemByPos(View view, int position, ListView listView) {
            // The caption layout's root must be a TextView for this cast to succeed.
            TextView view2 = (TextView) view;

            view2.setText(R.string.jp_synotia_sdk_square_label_friend);
        }
    }

    class MemberHolder implements ListItemHolder {
        /**
         * Set in infrate; setItemByPos relies on infrate having run on this holder first.
         */
        CheckBox mCheckBox;
        ImageView mIconView;
        TextView mNameView;

        @Override
        public View infrate(ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_friend_edit, parent, false);

            mCheckBox = (CheckBox) view.findViewById(R.id.jp_synotia_sdk_friendEditItemCheckBox);
            mIconView = (ImageView) view.findViewById(R.id.jp_synotia_sdk_friendEditItemIconView);
            mNameView = (TextView) view.findViewById(R.id.jp_synotia_sdk_friendEditItemNameView);

            return view;
        }

        @Override
        public void setItemByPos(View view, final int position, final ListView listView) {
            Object item = getItem(position);
            String name = null;
            String iconUrl = null;
            final SquareFriendInfo info;

            // With no item nothing is rebound, so the listeners from an earlier binding stay on
            // the reused view.
            if (item == null) {
                return;
            }

            info = (SquareFriendInfo) item;
            name = info.getNickName();
            iconUrl = info.getIconUrl();

            // アイコンをクリックしたらマイルームに移動
            mIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The selection is saved before the push, while the adapter still reflects the
                    // list on screen.
                    if (mFragment.getListener() != null) {
                        if (mSaveItemsListener != null) {
                            // 選択済みリスト保存リスナがあれば選択済みリストを保存
                            mSaveItemsListener.saveSelectedItems(SquareSelectMemberAdapter.this);
                        }

                        SquareFragmentInterface fragment = SquareMyRoomFragment.createFragment(info
                                .getNickName(), info.getSquareId());

                        mFragment.getListener().requestPushFragment(fragment);
                    }
                }
            });

            mNameView.setText(name);

            // 行をクリックしたら選択状態を切り替える
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The ListView's checked state is the source of truth. The row's activated
                    // flag follows it at once, and the checkbox catches up when the row is next
                    // bound.
                    boolean isChecked = listView.isItemChecked(position);

                    listView.setItemChecked(position, !isChecked);
                    v.setActivated(!isChecked);
                }
            });

            mCheckBox.setChecked(listView.isItemChecked(position));

            // Clears the old image and tags the view with this row's URL. If a recycled view is
            // rebound from friend A to friend B while A's download is still pending, A's callback
            // sees tag B and skips, so the wrong icon is never shown.
            mIconView.setImageDrawable(null);
            mIconView.setTag(iconUrl);
            CachedIconDownloader.getInstance(mContext).downloadIcon(iconUrl,
                    new CachedIconDownloader.OnDownloadFinishedListener() {
                        @Override
                        public void onDownloadFinished(int status, String iconUrl, Bitmap icon) {
                            // Status 0 is taken as success; any other status leaves the image
                            // empty.
                            if (status == 0 && iconUrl.equals(mIconView.getTag())) {
                                mIconView.setImageBitmap(icon);
                            }
                        }
                    });
        }
    }
}
