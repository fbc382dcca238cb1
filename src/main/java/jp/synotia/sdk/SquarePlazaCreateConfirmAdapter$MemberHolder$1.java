package jp.synotia.sdk;

import android.graphics.Bitmap;

class SquarePlazaCreateConfirmAdapter$MemberHolder$1 implements CachedIconDownloader.OnDownloadFinishedListener {
    private final SquarePlazaCreateConfirmAdapter$MemberHolder owner;

    SquarePlazaCreateConfirmAdapter$MemberHolder$1(SquarePlazaCreateConfirmAdapter$MemberHolder holder) {
        owner = holder;
    }

    @Override
    public void onDownloadFinished(int result, String url, Bitmap bitmap) {
        // 成功時、まだ同じアイコンを表示待ちの場合のみ反映する
        if (result == 0) {
            // The tag holds the URL the row is currently waiting for. A recycled row may have
            // moved on to another member, so a late bitmap for an old URL is ignored.
            if (url.equals(owner.mIconView.getTag())) {
                owner.mIconView.setImageBitmap(bitmap);
            }
        }
    }
}
