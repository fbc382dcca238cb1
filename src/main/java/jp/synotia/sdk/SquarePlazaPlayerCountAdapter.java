/*
 * Supplies a spinner with player-count choices from SquarePlazaRuleInfo.PlayerCountInfo items. The
 * closed spinner shows only the number, while each dropdown row shows the number plus the item's
 * text.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

class SquarePlazaPlayerCountAdapter extends ArrayAdapter {
    public SquarePlazaPlayerCountAdapter(Context context, List<SquarePlazaRuleInfo.PlayerCountInfo> objects) {
        // Resource id 0 is passed because both view methods inflate their own layouts.
        super(context, 0, objects);
    }

    @SuppressWarnings("unchecked")
    public SquarePlazaPlayerCountAdapter(Context context, SquarePlazaRuleInfo.PlayerCountInfo[] objects) {
        // Arrays.asList gives a fixed-size list backed by the array, so adding or removing items
        // through this adapter throws UnsupportedOperationException.
        super(context, 0, Arrays.asList(objects));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Each dropdown row is inflated once and its two TextViews are cached in the tag; recycled
        // rows reuse that holder.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.jp_synotia_sdk_spinneritem_plaza_member_count, parent, false);
            holder = new ViewHolder();
            holder.mPlayersView = (TextView) convertView.findViewById(R.id.jp_synotia_sdk_memberCountPlayersView);
            holder.mTextView = (TextView) convertView.findViewById(R.id.jp_synotia_sdk_memberCountTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The int count is turned into a string first, because passing a bare int to setText would
        // be read as a resource id.
        holder.mPlayersView.setText(Integer.toString((((SquarePlazaRuleInfo.PlayerCountInfo) getItem(position)).mPlayers)));
        holder.mTextView.setText(((SquarePlazaRuleInfo.PlayerCountInfo) getItem(position)).mText);

        return convertView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tv = null;
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.jp_synotia_sdk_spinneritem_plaza_short, parent, false);
        }
        // Treats the inflated root as the TextView itself, so the short layout's root must be a
        // TextView, and that includes recycled views.
        tv = (TextView) convertView;

        tv.setText(Integer.toString((((SquarePlazaRuleInfo.PlayerCountInfo) getItem(position)).mPlayers)));

        return tv;
    }

    private static class ViewHolder {
        TextView mPlayersView;
        TextView mTextView;
    }
}
