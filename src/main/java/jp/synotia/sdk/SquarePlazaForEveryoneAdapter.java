/*
 * Builds the rows of a plaza list from SquarePlazaInfo items held by the ArrayAdapter. On first
 * use getView inflates the row layout and caches its child views in a ViewHolder tag. On every
 * bind it fills the name, rule and message for an invitation or a normal plaza, then the status
 * and time limit, the icon, the badge and the friend marker. Official and invitation plazas
 * download their icon through CachedIconDownloader, guarded by a URL tag; other plazas show a
 * local feature icon resource. The list reference is handed to ArrayAdapter, so changes to that
 * list appear after notifyDataSetChanged.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

class SquarePlazaForEveryoneAdapter extends ArrayAdapter<SquarePlazaInfo> {

    public SquarePlazaForEveryoneAdapter(Context context, List<SquarePlazaInfo> objects) {
        // The resource id is 0 because getView is overridden and inflates its own layout, so
        // ArrayAdapter's default row view is never used.
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;

        if (v == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            v = inflater.inflate(R.layout.jp_synotia_sdk_listitem_plaza_for_everyone, parent,
                    false);
            holder = new ViewHolder();
            holder.mIconView = (ImageView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneFeatureIcon);
            holder.mFriendPictView = (ImageView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneFriendPictView);
            holder.mOfficialBadge = (ImageView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneOfficialBadge);
            holder.mNameView = (TextView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneNameView);
            holder.mRuleView = (TextView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneRuleView);
            holder.mStatusView = (TextView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneStatusView);
            holder.mMessageView = (TextView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneMessageView);
            holder.mLimitView = (TextView) v.findViewById(R.id.jp_synotia_sdk_plazaForEveryoneLimitView);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }

        // A null entry skips all binding, and the view is returned as it is.
        SquarePlazaInfo info = getItem(position);

        if (info != null) {
            // Invitation rows hide the rule line; the other branch makes it visible again.
            if (info.isMatchMode()) {
                holder.mNameView.setText(R.string.jp_synotia_sdk_square_label_invitation);
                holder.mRuleView.setVisibility(View.GONE);
                String message = v.getResources().getString(
                        R.string.jp_synotia_sdk_square_message_invitation,
                        info.getInviterName());
                holder.mMessageView.setText(message);
            } else {
                holder.mNameView.setText(info.getName());
                holder.mRuleView.setVisibility(View.VISIBLE);
                holder.mRuleView.setText(createRuleString(info.getRuleName()));
                holder.mMessageView.setText(info.getMessage());
            }

            // Status 1 is recruiting with a time limit, 0 is open; any other value leaves the id
            // 0, and the status text is left empty.
            int plazaStatusResId = 0;
            switch (info.getPlazaStatus()) {
            case 1:
                // The limit text shows only for status 1; status 0 uses INVISIBLE, which keeps its
                // space in the row.
                holder.mLimitView.setVisibility(View.VISIBLE);
                // Recruiting official plazas read as waiting to open, while the others read as
                // wanted.
                plazaStatusResId = (info.isOfficial()) ? R.string.jp_synotia_sdk_square_label_plaza_wait_to_open
                        : R.string.jp_synotia_sdk_square_label_plaza_wanted;
                holder.mLimitView.setText(createTimelimitString(info.getTimelimit()));
                break;
            case 0:
                holder.mLimitView.setVisibility(View.INVISIBLE);
                plazaStatusResId = R.string.jp_synotia_sdk_square_label_plaza_open;
                break;
            }
            if (plazaStatusResId != 0) {
                holder.mStatusView.setText(plazaStatusResId);
            } else {
                holder.mStatusView.setText("");
            }

            // アイコンの処理.
            if (info.isOfficial() || info.isMatchMode()) {
                final ImageView iconView = holder.mIconView;

                // 一旦イメージを外してURLをタグとして設定
                iconView.setImageBitmap(null);
                iconView.setTag(info.getOfficialIconUrl());

                CachedIconDownloader downloader = CachedIconDownloader.getInstance(getContext());

                downloader.downloadIcon(info.getOfficialIconUrl(),
                        new CachedIconDownloader.OnDownloadFinishedListener() {

                            @Override
                            public void onDownloadFinished(int statusCode, String url,
                                    Bitmap bitmap) {
                                if (statusCode == 0 && url.equals(iconView.getTag())) {
                                    iconView.setImageBitmap(bitmap);
                                }
                            }
                        });

                // When a plaza is both official and an invitation, the invitation badge wins.
                holder.mOfficialBadge.setVisibility(View.VISIBLE);
                if (info.isMatchMode()) {
                    holder.mOfficialBadge.setImageResource(R.drawable.noahpass_party_park_invitationicon);
                } else {
                    holder.mOfficialBadge
                            .setImageResource(R.drawable.noahpass_party_park_officialicon);
                }
            } else {
                // Clearing the tag makes any pending download for the view's earlier URL fail the
                // equals check, so it cannot overwrite the feature icon.
                holder.mIconView.setTag(null);
                holder.mIconView.setImageResource(info.getFeatureIconId());
                holder.mOfficialBadge.setVisibility(View.INVISIBLE);
            }

            // Publish target 1 shows the friend marker; any other value hides it.
            switch (info.getPublishTarget()) {
            case 1:
                holder.mFriendPictView.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mFriendPictView.setVisibility(View.INVISIBLE);
                break;
            }
        }
        return v;
    }

    /**
     * レスポンスで返却されたルール名を、アプリで表示時に付与するメッセージとはめ込む
     */
    private String createRuleString(String ruleName) {
        // The rule name from the response is placed into the localized label format.
        String message = getContext().getResources().getString(
                R.string.jp_synotia_sdk_square_label_plaza_list_rule, ruleName);
        return message;
    }
    
    private String createTimelimitString(long timelimitAsMilliSecond) {
        // SquareUtil turns the milliseconds into text, which is then placed into the time limit
        // label.
        String timelimit = SquareUtil.createTimelimitString(getContext().getResources(),
                timelimitAsMilliSecond);
        String msg = getContext().getResources().getString(
                R.string.jp_synotia_sdk_square_label_plaza_timelimit, timelimit);
        return msg;
    }

    private class ViewHolder {
        ImageView mIconView;
        ImageView mFriendPictView;
        ImageView mOfficialBadge;
        TextView mNameView;
        TextView mRuleView;
        TextView mStatusView;
        TextView mMessageView;
        TextView mLimitView;
    }
}
