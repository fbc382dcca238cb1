/*
 * Fills a grid with game icons, one for each SquareGameInfo in the list, and opens a game's app
 * page when its icon is tapped. getView reuses or inflates an ImageView cell, tags it with the
 * item's icon URL and starts an asynchronous download. The download callback changes the cell only
 * while that tag still matches. Taps pass through the fragment interface's button block, and
 * openMarketApp then checks Android support and the app URL. It either starts an ACTION_VIEW
 * activity through the hosting fragment or shows an error dialog.
 */
package jp.synotia.sdk;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

class SquareApplicaionGridAdapter extends ArrayAdapter {

    SquareFragmentInterface mFragmentIf;
    
    public SquareApplicaionGridAdapter(Context context, SquareFragmentInterface fragmentIf, List images) {
        super(context, 0, images);
        mFragmentIf = fragmentIf;
    }

    final void openMarketApp(SquareGameInfo info) {

        Fragment fragment = mFragmentIf.fragment();
        // A game without Android support, or with a null or empty app URL, gets the
        // failed-to-invoke dialog, and nothing is started.
        if ((info.isSupportAndroid() == false) || (info.getAppUrl() == null || info.getAppUrl().isEmpty())) {
            // Androidに対応していない
            SquareAlertDialog.showErrorDialog(getContext(), fragment.getFragmentManager(), 0, R.string.jp_synotia_sdk_square_message_failed_to_invoke_app);
            return;
        }
        
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getAppUrl()));
        if (SquareUtil.canOpenIntent(getContext(), intent)) {
            try {
                // Started through the hosting fragment, whose manager also hosts the error
                // dialogs.
                fragment.startActivity(intent);
            }
            catch (ActivityNotFoundException e) {
                SquareLog.e(e.getMessage(), e);
                SquareAlertDialog.showErrorDialog(getContext(), fragment.getFragmentManager(), 0, R.string.jp_synotia_sdk_square_message_application_not_installed);
            }
        }
        else {
            SquareAlertDialog.showErrorDialog(getContext(), fragment.getFragmentManager(), 0, R.string.jp_synotia_sdk_square_message_application_not_installed);
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        final ImageView iconView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.jp_synotia_sdk_griditem_application_icon, parent, false);
        }
        // The item layout's root must be an ImageView, because the whole cell is used as the icon.
        iconView = (ImageView) view;
        final SquareGameInfo item = (SquareGameInfo) this.getItem(position);
        
        iconView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The block is set before opening, so further taps on any icon are ignored while
                // it stays set.
                if (mFragmentIf.isBlockButton() == false) {
                    mFragmentIf.blockButton(true);
                    openMarketApp(item);
                }
            }
        });
        
        // Clearing first keeps a recycled cell from showing the previous item's icon while the new
        // one loads. The tag records which URL this cell now expects.
        iconView.setImageBitmap(null);
        iconView.setTag(item.getIconUrl());
        CachedIconDownloader.getInstance(getContext()).downloadIcon(item.getIconUrl(), new CachedIconDownloader.OnDownloadFinishedListener() {
            public void onDownloadFinished(int resultCode, String requestedUrl, Bitmap image) {
                // the view may have been recycled for another item meanwhile
                if (resultCode == 0 && requestedUrl.equals(iconView.getTag())) {
                    iconView.setImageBitmap(image);
                }
                else if (requestedUrl.equals(iconView.getTag())) {
                    iconView.setImageBitmap(null);
                }
            }
        });
        return iconView;
    }
}
