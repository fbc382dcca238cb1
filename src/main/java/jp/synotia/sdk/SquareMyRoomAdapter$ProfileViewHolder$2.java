package jp.synotia.sdk;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.view.View;

/**
 * アイコン編集ボタン押下時に画像選択画面を開く
 */
class SquareMyRoomAdapter$ProfileViewHolder$2 implements View.OnClickListener
{
    final SquareMyRoomAdapter$ProfileViewHolder holder;

    SquareMyRoomAdapter$ProfileViewHolder$2(SquareMyRoomAdapter$ProfileViewHolder holder)
    {
        this.holder = holder;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(View view)
    {
        // The shared block flag stops repeated taps while the picker is opening.
        if (!holder.adapter.mFragmentIf.isBlockButton())
        {
            holder.adapter.mFragmentIf.blockButton(true);
            Intent intent = new Intent();
            intent.setType("image/*");

            // From API 19 OPEN_DOCUMENT is used; older versions fall back to GET_CONTENT limited
            // to openable content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
                intent.setAction("android.intent.action.OPEN_DOCUMENT");
            else
            {
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setAction("android.intent.action.GET_CONTENT");
            }

            // Request code 2 lets the fragment's onActivityResult recognize the picked image.
            holder.adapter.mFragmentIf.fragment().startActivityForResult(intent, 2);
        }
    }
}
