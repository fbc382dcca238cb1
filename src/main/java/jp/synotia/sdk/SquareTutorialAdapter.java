/*
 * Supplies one inflated page per image resource to a ViewPager; each page shows an image plus an
 * optional button. Which button a page shows depends on its position and on which listeners were
 * set. The last page gets a start button, earlier pages get a next button, and a page whose
 * listener is unset hides the button. A listener only affects pages instantiated after it is set.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

/**
 * チュートリアル画像をまとめて表示するアダプタ
 */
class SquareTutorialAdapter extends PagerAdapter {
	private Context mContext;
	private int[] mImages;
	private LayoutInflater mInflater;
	private View.OnClickListener mOnClickStartButtonListener = null;
	private View.OnClickListener mOnClickNextButtonListener = null;

	public SquareTutorialAdapter(Context context, int[] idsOfImage) {
		mContext = context;
		mImages = idsOfImage;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// instantiateItem returns the page view itself as the key object, so it can be removed
		// directly.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return mImages.length;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mInflater.inflate(R.layout.jp_synotia_sdk_pageritem_tutorial, container,
				false);

		ImageView imageView = (ImageView) view
				.findViewById(R.id.jp_synotia_sdk_tutorialImageView);
		Button button = (Button) view.findViewById(R.id.jp_synotia_sdk_tutorialStartButton);

		// With three images, position 2 takes this branch, while positions 0 and 1 can only take
		// the next-button branch.
		if ((position == getCount() - 1) && mOnClickStartButtonListener != null) {
			// 最後のページのときはリスナーがセットされていれば開始ボタンを表示
			button.setVisibility(View.VISIBLE);
			button.setText(R.string.jp_synotia_sdk_square_button_start);
			button.setOnClickListener(mOnClickStartButtonListener);
		} else if ((position < getCount() - 1) && mOnClickNextButtonListener != null) {
			// 最終ページまでの途中ではリスナーがセットされていれば次へボタンを表示
			button.setVisibility(View.VISIBLE);
			button.setText(R.string.jp_synotia_sdk_square_button_next);
			button.setOnClickListener(mOnClickNextButtonListener);
		} else {
			button.setVisibility(View.GONE);
		}

		imageView.setImageResource(mImages[position]);
		// inflate was called with attachToRoot false, so the page must be added to the container
		// here.
		container.addView(view);

		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void setOnClickNextButtonListener(View.OnClickListener onClickNextButtonListener) {
		mOnClickNextButtonListener = onClickNextButtonListener;
	}

	public void setOnClickStartButtonListener(View.OnClickListener onClickStartButtonListener) {
		mOnClickStartButtonListener = onClickStartButtonListener;
	}
}
