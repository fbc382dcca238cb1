package jp.synotia.sdk;

import android.view.View;

/**
 * 通報ボタン押下時に通報種別ダイアログを表示する
 */
class SquareMyRoomAdapter$ProfileViewHolder$5 implements View.OnClickListener
{
    final SquareMyRoomAdapter$ProfileViewHolder holder;

    SquareMyRoomAdapter$ProfileViewHolder$5(SquareMyRoomAdapter$ProfileViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        if (!holder.adapter.mFragmentIf.isBlockButton())
        {
            holder.adapter.mFragmentIf.blockButton(true);
            // The report-type dialog itself sends its result under request code 4.
            holder.adapter.showReportDialog();
        }
    }
}
