/*
 * Builds one list row per notice, reusing recycled rows through a ViewHolder kept in the row's
 * tag. Rows get alternating backgrounds by position and a text style chosen by the read flag. The
 * icon is loaded asynchronously, and the ImageView's tag holds the wanted URL so a recycled row
 * ignores bitmaps meant for an earlier notice.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * お知らせ情報リストのAdapter
 */
class SquareNoticeListAdapter extends ArrayAdapter<SquareNoticeInfo> {
	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		TextView mMessageView;
		TextView mDateView;
		ImageView mIconView;
	}

	/**
	 * コンストラクタ
	 *
	 * @param context Context
	 * @param noticeList お知らせList
	 */
	public SquareNoticeListAdapter(Context context, List<SquareNoticeInfo> noticeList) {
		// Resource id 0 is passed because getView inflates its own row layout instead of using
		// ArrayAdapter's default.
		super(context, 0, noticeList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			// 再利用できるViewがない場合は新しく作る
			LayoutInflater li = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 行を描画するレイアウトを作る
			convertView = li.inflate(R.layout.jp_synotia_sdk_listitem_notice, parent, false);

			holder = new ViewHolder();

			// お知らせメッセージのViewホルダーを作る
			holder.mMessageView = (TextView)convertView.findViewById(R.id.jp_synotia_sdk_noticeItemMessageView);
			// 日付のViewホルダーを作る
			holder.mDateView = (TextView)convertView.findViewById(R.id.jp_synotia_sdk_noticeItemDateView);
			// アイコンのViewホルダーを作る
			holder.mIconView = (ImageView)convertView.findViewById(R.id.jp_synotia_sdk_noticeItemIconView);

			// ホルダーをセット
			convertView.setTag(holder);
		} else {
			// Recycled rows always carry the holder set when they were inflated.
			holder = (ViewHolder)convertView.getTag();
		}

		// 奇数偶数を目立つように色を変える
		if(position % 2 == 0)convertView.setBackgroundResource(R.color.noahpass_party_common_bg_main);
		else				 convertView.setBackgroundResource(R.color.noahpass_party_etc_bg);

		// 指定した行のデータを取得する
		SquareNoticeInfo notice = getItem(position);
		// データがnullでないことを確認する
		if(notice != null ){
			int textStyle;
			// Both message and date get the same style, so a row read after a tap redraws fully in
			// the read style once the adapter is notified.
			if(notice.isReadFlag()){
				textStyle = R.style.noahpass_party_common_textstyle_notice_read;
			}else{
				textStyle = R.style.noahpass_party_common_textstyle_notice_unread;
			}
			// 既読・未読でスタイルを変える
			holder.mMessageView.setTextAppearance(getContext(), textStyle);
			holder.mDateView.setTextAppearance(getContext(), textStyle);

			// お知らせメッセージを挿入する
			holder.mMessageView.setText(SquareUtil.createSpannedMessageIfNeeded(getContext(), notice.getMessage(), notice.getNickName()));
			// 日付を挿入する
			holder.mDateView.setText(SquareUtil.dateToStringForUI(getContext().getResources(), notice.getDate()) );

			// アイコンを挿入する
			String thumbUrl = notice.getIconUrl();
			// 受け渡し用にタグにURLをセット。アイコンを入れる用のImageViewをfinalにする。
			final ImageView iv = holder.mIconView;
			// The tag is overwritten every time the row is bound, so it always names the URL of
			// the notice shown now.
			iv.setTag(thumbUrl);
			// アイコン画像を指定
			CachedIconDownloader.getInstance(getContext()).downloadIcon(notice.getIconUrl(), new CachedIconDownloader.OnDownloadFinishedListener() {
				@Override
				public void onDownloadFinished(int resultCode, String imageUrl, Bitmap bitmap) {
					// Example: a row bound to URL A is recycled and rebound to URL B; when A's
					// download finishes, the tag is B, so A's bitmap is dropped.
					if (imageUrl.equals(iv.getTag())) {
						iv.setImageBitmap(bitmap);
					}
				}
			});
		}

		return convertView;
	}
}
