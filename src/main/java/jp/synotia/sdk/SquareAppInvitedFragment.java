/*
 * Shows one app invitation notice and lets the user accept or reject it. The notice arrives as a
 * Parcelable under KEY_NOTICE_DETAIL in the fragment arguments. onCreateView inflates the layout,
 * and onActivityCreated, which runs after it, fills the message, the date, the game texts and two
 * icons from the notice. Accepting fetches the game's info from the server and opens its app URL
 * with an ACTION_VIEW intent. An error dialog is shown when the game lacks Android support or an
 * app URL, when nothing can open the URL, or when the request fails. Rejecting asks the listener
 * to close this fragment.
 */
package jp.synotia.sdk;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SquareAppInvitedFragment extends SquareFragmentBase {

    final static String KEY_NOTICE_DETAIL = "detail";

    public int getHeaderLeftMode() {
        return 1;
    }

    public int getMenuType() {
        return 2;
    }

    public int getScene() {
        return 5;
    }

    public int getTitleResourceId() {
        return R.string.jp_synotia_sdk_square_title_notice;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        View root = this.getView();
        // The arguments must hold a notice under this key, since every view setup below reads from
        // it.
        final SquareNoticeDetail detail = (SquareNoticeDetail) getArguments().getParcelable(KEY_NOTICE_DETAIL);

        TextView messageView = (TextView) root.findViewById(R.id.jp_synotia_sdk_appInvitedMessageView);
        // The sender's nickname is passed along with the message so that SquareUtil can build the
        // displayed text from both.
        messageView.setText(SquareUtil.createSpannedMessageIfNeeded(getActivity(), detail.getMessage(), detail.getNickName()));

        TextView dateView = (TextView) root.findViewById(R.id.jp_synotia_sdk_appInvitedDateView);
        dateView.setText(SquareUtil.dateToStringForUI(getActivity().getResources(), detail.getDate()));

        TextView gameTitleView = (TextView) root.findViewById(R.id.jp_synotia_sdk_appInvitedGameTitleView);
        gameTitleView.setText(detail.getGameTitle());

        TextView gameOutlineView = (TextView) root.findViewById(R.id.jp_synotia_sdk_appInvitedGameOutlineView);
        gameOutlineView.setText(detail.getGameOutline());

        Button acceptButton = (Button) root.findViewById(R.id.jp_synotia_sdk_appInvitedAcceptButton);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The fetch is asynchronous, so the callback can run after the fragment has left
                // its activity.
                SquareGameInfo.getInfoFromServer(getActivity(), detail.getGameId(), new OnFinishedListener<SquareGameInfo>() {
                    public void onFinished(int resultCode, SquareGameInfo info, String errorMessage) {
                        // Nothing is shown once the fragment is detached, because the dialogs
                        // below need an activity and its fragment manager.
                        if (getActivity() == null) {
                            return;
                        }
                        switch (resultCode) {
                        // Result code 0 means success. Any other code, with its message, goes to
                        // the network error dialog, which picks its text from the code.
                        case 0:
                            if (info.isSupportAndroid() == false || info.getAppUrl() == null) {
                                // Androidに対応していない
                                SquareAlertDialog.showErrorDialog(getActivity(), getFragmentManager(), 0, R.string.jp_synotia_sdk_square_message_failed_to_invoke_app);
                                break;
                            }

                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getAppUrl()));
                            // canOpenIntent is checked first, and ActivityNotFoundException is
                            // still caught; both failures end in the same not-installed dialog.
                            if (SquareUtil.canOpenIntent(getActivity(), intent)) {
                                try {
                                    startActivity(intent);
                                }
                                catch (ActivityNotFoundException e) {
                                    SquareLog.e(e.getMessage(), e);
                                    SquareAlertDialog.showErrorDialog(getActivity(), getFragmentManager(), 0, R.string.jp_synotia_sdk_square_message_application_not_installed);
                                }
                            }
                            else {
                                SquareAlertDialog.showErrorDialog(getActivity(), getFragmentManager(), 0, R.string.jp_synotia_sdk_square_message_application_not_installed);
                            }
                            break;
                        default:
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), resultCode, errorMessage);
                            break;
                        }
                    }
                });
            }
        });

        Button rejectButton = (Button) root.findViewById(R.id.jp_synotia_sdk_appInvitedRejectButton);
        rejectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Without a listener, the reject button does nothing.
                if (getListener() != null) {
                    getListener().requestCloseFragment(SquareAppInvitedFragment.this);
                }
            }
        });

        final ImageView userIconView = (ImageView) root.findViewById(R.id.jp_synotia_sdk_appInvitedUserIconView);
        // Each icon callback sets the delivered bitmap without checking resultCode or
        // requestedUrl; each view gets exactly one download here.
        CachedIconDownloader.getInstance(getActivity()).downloadIcon(detail.getIconUrl(), new CachedIconDownloader.OnDownloadFinishedListener() {
            public void onDownloadFinished(int resultCode, String requestedUrl, Bitmap image) {
                userIconView.setImageBitmap(image);
            }
        });

        final ImageView gameIconView = (ImageView) root.findViewById(R.id.jp_synotia_sdk_appInvitedGameIconView);
        CachedIconDownloader.getInstance(getActivity()).downloadIcon(detail.getGameIconUrl(), new CachedIconDownloader.OnDownloadFinishedListener() {
            public void onDownloadFinished(int resultCode, String requestedUrl, Bitmap image) {
                gameIconView.setImageBitmap(image);
            }
        });
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.jp_synotia_sdk_fragment_app_invited, container, false);
        return root;
    }
}
