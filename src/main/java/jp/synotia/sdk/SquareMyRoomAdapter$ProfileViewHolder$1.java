package jp.synotia.sdk;

import android.view.View;

/**
 * コメント押下時に入力画面に遷移する
 */
class SquareMyRoomAdapter$ProfileViewHolder$1 implements View.OnClickListener
{
    final SquareMyRoomAdapter$ProfileViewHolder holder;

    SquareMyRoomAdapter$ProfileViewHolder$1(SquareMyRoomAdapter$ProfileViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        // The block flag keeps a double tap from pushing two screens; the flag is set before the
        // push, and clearing it is left to the fragment.
        if (!holder.adapter.mFragmentIf.isBlockButton())
        {
            holder.adapter.mFragmentIf.blockButton(true);

            // Input type 2 edits the comment. No target fragment is set here, unlike the name
            // edit.
            SquareInputFragment squareinputfragment = SquareInputFragment.createFragment(2, holder.adapter.mFragmentIf.getScene(), holder.adapter.mInfo.getComment());
            holder.adapter.mFragmentIf.getListener().requestPushFragment(squareinputfragment);
        }
    }
}
