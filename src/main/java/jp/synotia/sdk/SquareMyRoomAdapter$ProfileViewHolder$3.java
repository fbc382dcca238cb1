package jp.synotia.sdk;

import android.view.View;

/**
 * 名前編集ボタン押下時に入力画面に遷移する
 */
class SquareMyRoomAdapter$ProfileViewHolder$3 implements View.OnClickListener
{
    final SquareMyRoomAdapter$ProfileViewHolder holder;

    SquareMyRoomAdapter$ProfileViewHolder$3(SquareMyRoomAdapter$ProfileViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        if (!holder.adapter.mFragmentIf.isBlockButton())
        {
            holder.adapter.mFragmentIf.blockButton(true);

            // Input type 0 edits the name. The result goes back to the fragment under request code
            // 3.
            SquareInputFragment squareinputfragment = SquareInputFragment.createFragment(0, holder.adapter.mFragmentIf.getScene(), holder.adapter.mInfo.getName());
            squareinputfragment.setTargetFragment(holder.adapter.mFragmentIf.fragment(), 3);
            holder.adapter.mFragmentIf.getListener().requestPushFragment(squareinputfragment);
        }
    }
}
