package jp.synotia.sdk;

import android.os.Bundle;
import android.view.View;

/**
 * 友達登録ボタン押下時に確認ダイアログを表示する
 */
class SquareMyRoomAdapter$ProfileViewHolder$4 implements View.OnClickListener
{
    final SquareMyRoomAdapter$ProfileViewHolder holder;

    SquareMyRoomAdapter$ProfileViewHolder$4(SquareMyRoomAdapter$ProfileViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        if (!holder.adapter.mFragmentIf.isBlockButton())
        {
            holder.adapter.mFragmentIf.blockButton(true);

            // Alert type 12 is shown with the user's name filled into the request-friend message.
            SquareAlertDialog squarealertdialog = SquareAlertDialog.createAlertDialog(12, holder.adapter.mActivity.getResources().getString(R.string.jp_synotia_sdk_square_dialog_request_friend, new Object[] {holder.adapter.mInfo.getName()}));

            Bundle bundle = new Bundle();
            // The target square ID travels with the dialog in its user data, so the fragment's
            // request code 1 handler knows whom to add.
            bundle.putString("requestSquareId", holder.adapter.mInfo.getSquareId());
            squarealertdialog.setUserData(bundle);
            squarealertdialog.setTargetFragment(holder.adapter.mFragmentIf.fragment(), 1);
            squarealertdialog.show(holder.adapter.mActivity.getSupportFragmentManager(), null);
        }
    }
}
