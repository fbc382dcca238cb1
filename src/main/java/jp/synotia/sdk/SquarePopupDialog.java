/*
 * Full-screen dialog fragment that shows one popup, an image or a video, described by a
 * SquarePopupInfo stored in its arguments bundle. onCreateDialog builds the window, wires the
 * close button and inserts the content view, but the content only starts loading in onStart.
 * Tapping the content opens the link URL in an external browser and closes the dialog. The close
 * button, a content tap and Back each report the popup id and check-box state to the server.
 * mIsDismissed, set in onDismiss, stops close from reporting and dismissing a second time.
 */
package jp.synotia.sdk;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.FrameLayout;

public class SquarePopupDialog extends SquareAbstractDialog {
    private static final String KEY_INFO = "info";

    private SquarePopupViewInterface mContentView = null;
    private CheckBox mCheckBox = null;
    private View mCloseButton = null;
    private boolean mIsDismissed = false;
    private SquarePopupInfo mInfo = null;


    /**
     * Use this factory instead of the constructor, because info() reads the popup back from these
     * arguments, which the fragment framework keeps when it re-creates the fragment.
     */
    public static SquarePopupDialog create(SquarePopupInfo info) {
        Bundle args = new Bundle();
        args.putParcelable(KEY_INFO, info);

        SquarePopupDialog dialog = new SquarePopupDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Any unknown type falls through to the image view because default shares the image case. The
     * link URL is read once, when the view is built.
     */
    private SquarePopupViewInterface createContentsView(int type) {
        SquarePopupViewInterface view;
        switch(type) {
        default:
        case SquarePopupInfo.MATERIAL_TYPE_IMAGE:
            view = new SquarePopupImageView(getActivity());
            break;
        case SquarePopupInfo.MATERIAL_TYPE_MOVIE:
            view = new SquarePopupVideoView(getActivity());
            break;
        }
        final String url = info().getLinkUrl();
        view.view().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SquareUtil.openExternalBrowser(getActivity(), url);
                close();
            }
        });

        return view;
    }

    /**
     * Reads the parcelled info on first use and caches it. Requires arguments set by create().
     */
    private SquarePopupInfo info() {
        if(mInfo == null)
            mInfo = (SquarePopupInfo) getArguments().getParcelable(KEY_INFO);
        return mInfo;
    }

    /**
     * Skipped once the fragment is detached, since the request needs a Context. Depends on
     * mCheckBox having been set in onCreateDialog. The null callback means the server's answer is
     * not handled.
     */
    private void sendPopupStatus() {
        if(getActivity() != null)
            SquarePopup.sendPopupStatus(getActivity(), info().getId(), mCheckBox.isChecked(), null);
    }

    /**
     * After the first dismissal a later tap does nothing, so the status is sent once per close.
     */
    public void close() {
        if(!mIsDismissed) {
            sendPopupStatus();
            dismiss();
        }
    }

    /**
     * The dialog dismisses itself after a cancel, so onDismiss still sets mIsDismissed.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Backボタン押下で閉じられた場合
        sendPopupStatus();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 全画面アプリの制御のためにActivityの状態をコピー
        int winFlags = getActivity().getWindow().getAttributes().flags;

        Dialog dialog = new Dialog(getActivity());
        // requestFeature must come before setContentView, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Using the same value as both flags and mask copies every set bit, such as a fullscreen
        // flag, onto the dialog window.
        dialog.getWindow().setFlags(winFlags, winFlags);
        dialog.setContentView(R.layout.jp_synotia_sdk_dialog_popup);
        // A transparent background and a match-parent layout leave the dialog layout to draw
        // everything around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        mCloseButton = dialog.findViewById(R.id.jp_synotia_sdk_popupCloseButton);
        mCheckBox = (CheckBox) dialog.findViewById(R.id.jp_synotia_sdk_popupContentCheckBox);
        FrameLayout contentLayout = (FrameLayout) dialog.findViewById(R.id.jp_synotia_sdk_popupContentLayout);

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });

        mContentView = createContentsView(info().getMaterialType());
        contentLayout.addView(mContentView.view(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                Gravity.CENTER));

        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Set after super so that any later close() call becomes a no-op.
        mIsDismissed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dialogが表示されたときにロードを開始する
        mContentView.setUrl(info().getDataUrl());
    }
}
