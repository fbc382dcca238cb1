/*
 * Feeds a list whose first row is an editing header for a group and whose other rows show the
 * group's members. getCount adds one row for the header, getItemViewType gives position 0 the
 * header type, and getView builds or reuses a holder for each row type and keeps it in the view
 * tag. The header's buttons push a name input screen or a member selection screen, or open a
 * system image picker. Each is targeted at the fragment given by setFragment, so results return to
 * it under its request codes. The group info and header icon live here and are read on every bind,
 * so callers change them and then call notifyDataSetChanged or notifyUpdateMembers.
 */
package jp.synotia.sdk;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SquareEditGroupAdapter extends ArrayAdapter<SquareFriendInfo> {

    /**
     * View type ids must stay within 0 to VIEWTYPE_COUNT - 1, because ListView uses them as
     * indices into its recycled-view pools.
     */
    private static final int VIEWTYPE_EDIT = 0;
    private static final int VIEWTYPE_MEMBER = 1;
    private static final int VIEWTYPE_COUNT = 2;

    /**
     * Group being edited, the same object the fragment changes; the header reads its name on each
     * bind, and notifyUpdateMembers reloads rows from its member list.
     */
    SquareGroupInfo mInfo = null;
    /**
     * Host that receives results from the header buttons; while it is null, every header click
     * does nothing.
     */
    SquareFragmentInterface mFragment = null;
    /**
     * Header icon; while null, binding leaves the header image view showing whatever it had.
     */
    Bitmap mIcon = null;

    public SquareEditGroupAdapter(Context context, SquareGroupInfo info) {
        // Resource id 0 is passed because rows are inflated by the holders, not by ArrayAdapter's
        // default getView.
        super(context, 0, info.getMemberList());

        mInfo = info;
    }

    /**
     * Returns null for any type other than the two known ones; getView only passes values from
     * getItemViewType, which yields one of them.
     */
    private EditGroupHolder createHolder(int viewType) {

        EditGroupHolder holder = null;

        switch (viewType) {

            case VIEWTYPE_EDIT:
                holder = new EditHolder(this);
                break;

            case VIEWTYPE_MEMBER:
                holder = new MemberHolder(this);
                break;
        }

        return holder;
    }

    // Position 0 is the edit header, so member indices are shifted by one
    final int getMemberIndexByPos(int pos) {

        return pos - 1;
    }

    @Override
    public int getCount() {

        // One extra row for the header: 3 members give 4 rows, and getMemberIndexByPos maps
        // position 2 to member index 1.
        return super.getCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEWTYPE_EDIT;

        switch (position) {

            case 0:
                viewType = VIEWTYPE_EDIT;
                break;

            default:
                viewType = VIEWTYPE_MEMBER;
                break;
        }

        return viewType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        EditGroupHolder holder;
        // A fresh view gets a holder matching its row type. A recycled view carries its holder in
        // the tag, and because getViewTypeCount reports two types, ListView only hands back a view
        // of the same type as the row.
        if (view == null) {

            final int viewType = getItemViewType(position);
            holder = createHolder(viewType);

            view = holder.infrate(parent);
            view.setTag(holder);

        } else {

            holder = (EditGroupHolder)view.getTag();
        }

        // Binding runs on every call, so text, images and listeners are reset for whichever row
        // the view now shows.
        holder.setItemByPos(view, position);

        return view;
    }

    @Override
    public int getViewTypeCount() {

        return VIEWTYPE_COUNT;
    }

    /**
     * Rebuilds the adapter's rows from the group's current member list and redraws; the fragment
     * calls it after the member selection replaces the members.
     */
    public void notifyUpdateMembers() {

        clear();
        addAll(mInfo.getMemberList());
        notifyDataSetChanged();
    }

    public void setFragment(SquareFragmentInterface fragment) {

        mFragment = fragment;
    }

    public void setIcon(Bitmap icon) {

        mIcon = icon;
    }

    /**
     * infrate must run before setItemByPos, because it assigns the child views that binding writes
     * to.
     */
    interface EditGroupHolder {

        View infrate(ViewGroup parent);
        void setItemByPos(View view, int position);
    }

    static class EditHolder implements EditGroupHolder {

        final SquareEditGroupAdapter adapter;

        Button mNameView = null;
        private ImageView mIconView = null;
        private Button mIconEditButton = null;
        private Button mAddMemberButton = null;

        EditHolder(SquareEditGroupAdapter adapter) {

            this.adapter = adapter;
        }

        @Override
        public View infrate(ViewGroup parent) {

            final LayoutInflater inflater = (LayoutInflater)adapter.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_group_edit, parent, false);

            mNameView = (Button)view.findViewById(R.id.jp_synotia_sdk_editGroupNameView);
            mIconView = (ImageView)view.findViewById(R.id.jp_synotia_sdk_editGroupIconView);
            mIconEditButton = (Button)view.findViewById(R.id.jp_synotia_sdk_editGroupIconEditButton);
            mAddMemberButton = (Button)view.findViewById(R.id.jp_synotia_sdk_editGroupAddMemberButton);

            return view;
        }

        @Override
        public void setItemByPos(View view, int position) {

            mNameView.setText(adapter.mInfo.getName());

            // Pushes an input screen prefilled with the current name; the new name arrives in the
            // host's onActivityResult under REQUEST_CODE_EDIT_NAME. The cast requires the host to
            // be a support Fragment.
            mNameView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (adapter.mFragment != null) {

                        final SquareInputFragment fragment =
                                SquareInputFragment.createFragment(1,
                                        adapter.mFragment.getScene(),
                                        mNameView.getText().toString());
                        fragment.setTargetFragment((Fragment)adapter.mFragment,
                                SquareEditGroupFragment.REQUEST_CODE_EDIT_NAME);
                        adapter.mFragment.getListener().requestPushFragment(fragment);
                    }
                }
            });

            mIconEditButton.setOnClickListener(new View.OnClickListener() {

                @TargetApi(Build.VERSION_CODES.KITKAT)
                @Override
                public void onClick(View v) {

                    if (adapter.mFragment != null) {

                        final Intent intent = new Intent();
                        intent.setType("image/*");

                        // From KitKat on, the document picker is used; older releases use
                        // GET_CONTENT limited to openable content. Starting it from the host
                        // fragment sends the picked URI to its onActivityResult under
                        // REQUEST_CODE_SELECT_PICTURE.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

                            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                        } else {

                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                        }

                        ((Fragment)adapter.mFragment).startActivityForResult(intent,
                                SquareEditGroupFragment.REQUEST_CODE_SELECT_PICTURE);
                    }
                }
            });

            mAddMemberButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    if (adapter.mFragment != null) {

                        // The current members are passed so the selection starts from them; the
                        // chosen list returns under REQUEST_CODE_SELECT_MEMBERS.
                        final SquareSelectMemberFragment fragment =
                                SquareSelectMemberFragment.createFragment(4,
                                        adapter.mInfo.getMemberList());
                        fragment.setTargetFragment((Fragment)adapter.mFragment,
                                SquareEditGroupFragment.REQUEST_CODE_SELECT_MEMBERS);
                        adapter.mFragment.getListener().requestPushFragment(fragment);
                    }
                }
            });

            // There is no else branch, so a null icon leaves the earlier bitmap in place.
            if (adapter.mIcon != null) {

                mIconView.setImageBitmap(adapter.mIcon);
            }
        }
    }

    static class MemberHolder implements EditGroupHolder {

        final SquareEditGroupAdapter adapter;

        ImageView mIconView = null;
        private TextView mNameView = null;

        MemberHolder(SquareEditGroupAdapter adapter) {

            this.adapter = adapter;
        }

        @Override
        public View infrate(ViewGroup parent) {

            final LayoutInflater inflater = (LayoutInflater)adapter.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final View view = inflater.inflate(R.layout.jp_synotia_sdk_listitem_group_member, parent, false);

            mIconView = (ImageView)view.findViewById(R.id.jp_synotia_sdk_groupMemberIconView);
            mNameView = (TextView)view.findViewById(R.id.jp_synotia_sdk_groupMemberNameView);

            return view;
        }

        @Override
        public void setItemByPos(View view, int position) {

            // Skips past the header: position 1 reads member 0.
            final int index = adapter.getMemberIndexByPos(position);
            final SquareFriendInfo info = adapter.getItem(index);
            // A null member leaves the row's previous name and icon in place.
            if (info != null) {

                mNameView.setText(info.getNickName());

                // Cleared before any download starts, so a recycled row shows no old icon while
                // waiting, and a member without a URL ends up blank.
                mIconView.setImageDrawable(null);
                mIconView.setTag(null);
                final String iconUrl = info.getIconUrl();
                if (iconUrl != null) {

                    // The tag guards against a recycled view receiving a stale icon
                    mIconView.setTag(iconUrl);

                    CachedIconDownloader.OnDownloadFinishedListener listener =
                            new CachedIconDownloader.OnDownloadFinishedListener() {

                        @Override
                        public void onDownloadFinished(int error, String url, Bitmap icon) {

                            // Applied only on success (error 0) and only if the row still shows
                            // the same URL.
                            if ((error == 0) &&
                                    url.equals(mIconView.getTag())) {

                                mIconView.setImageBitmap(icon);
                            }
                        }
                    };

                    CachedIconDownloader.getInstance(adapter.getContext()).downloadIcon(iconUrl, listener);
                }
            }
        }
    }
}
