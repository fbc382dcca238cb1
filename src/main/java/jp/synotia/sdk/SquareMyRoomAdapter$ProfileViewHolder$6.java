package jp.synotia.sdk;

import android.graphics.Bitmap;

/**
 * アイコン取得完了時にアイコンを設定する
 */
class SquareMyRoomAdapter$ProfileViewHolder$6 implements CachedIconDownloader.OnDownloadFinishedListener
{
    final SquareMyRoomAdapter$ProfileViewHolder holder;

    SquareMyRoomAdapter$ProfileViewHolder$6(SquareMyRoomAdapter$ProfileViewHolder holder)
    {
        this.holder = holder;
    }

    /**
     * Only result 0 is applied. Other results leave the icon and its click handler as they were.
     */
    @Override
    public void onDownloadFinished(int result, String url, Bitmap bitmap)
    {
        // 表示中のURLと一致する場合のみ反映する
        if (result == 0 && url.equals(holder.mIconView.getTag()))
        {
            holder.mIconView.setImageBitmap(bitmap);
            holder.mIconView.setOnClickListener(new SquareMyRoomAdapter$ProfileViewHolder$6$1(this, bitmap));
        }
    }
}
