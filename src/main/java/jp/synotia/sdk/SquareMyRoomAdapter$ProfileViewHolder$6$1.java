package jp.synotia.sdk;

import android.graphics.Bitmap;
import android.view.View;

/**
 * アイコンクリック時に拡大表示させる
 */
class SquareMyRoomAdapter$ProfileViewHolder$6$1 implements View.OnClickListener
{
    final SquareMyRoomAdapter$ProfileViewHolder$6 downloadListener;
    final Bitmap bitmap;

    SquareMyRoomAdapter$ProfileViewHolder$6$1(SquareMyRoomAdapter$ProfileViewHolder$6 downloadListener, Bitmap bitmap)
    {
        this.downloadListener = downloadListener;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View view)
    {
        // This holds the bitmap that was current when the download finished, not the bitmap the
        // view shows at click time.
        SquareMyRoomAdapter adapter = downloadListener.holder.adapter;
        if (!adapter.mFragmentIf.isBlockButton())
        {
            adapter.mFragmentIf.blockButton(true);

            SquareImageFragment squareimagefragment = SquareImageFragment.createFragment(adapter.mInfo.getName(), bitmap);
            // The image screen fades in, and fades out on pop.
            adapter.mFragmentIf.getListener().requestPushFragment(squareimagefragment, android.R.anim.fade_in, 0, 0, android.R.anim.fade_out);
        }
    }
}
