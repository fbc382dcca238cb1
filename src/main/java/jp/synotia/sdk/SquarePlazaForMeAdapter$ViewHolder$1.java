package jp.synotia.sdk;

import android.graphics.Bitmap;

class SquarePlazaForMeAdapter$ViewHolder$1 implements CachedIconDownloader.OnDownloadFinishedListener {
	final SquarePlazaForMeAdapter$ViewHolder mHolder;

	SquarePlazaForMeAdapter$ViewHolder$1(SquarePlazaForMeAdapter$ViewHolder holder) {
		this.mHolder = holder;
	}

	/**
	 * Result 0 counts as success. The tag check drops a download for a row that has since been
	 * bound to another icon URL.
	 */
	public void onDownloadFinished(int result, String uri, Bitmap icon) {
		// 表示中の行がまだ同じアイコンを待っている場合のみ反映する
		if ((result == 0) && (uri.equals(this.mHolder.mIconView.getTag())))
			this.mHolder.mIconView.setImageBitmap(icon);
	}
}
