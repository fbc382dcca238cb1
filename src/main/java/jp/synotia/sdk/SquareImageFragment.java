/*
 * Displays the bitmap passed to createFragment, titled with the name argument. The layout is
 * inflated and the ImageView looked up in onCreateView, and onActivityCreated, which the lifecycle
 * calls afterwards, fills that view and adds a click listener. A tap on the image asks the
 * listener to close the fragment.
 */
package jp.synotia.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class SquareImageFragment extends SquareFragmentBase {

	private static final String KEY_IMAGE = "image";

	private static final String KEY_NAME = "name";

	/**
	 * The bitmap is kept in a field of a retained instance rather than in the arguments Bundle,
	 * so it is not parcelled together with the fragment's saved state.
	 */
	public static SquareImageFragment createFragment(String name, Bitmap image) {
		Bundle args = new Bundle();
		args.putString(KEY_NAME, name);

		SquareImageFragment instance = new SquareImageFragment();
		instance.setArguments(args);
		instance.mImage = image;
		instance.setRetainInstance(true);
		return instance;
	}

	private ImageView mImageView = null;

	/**
	 * The bitmap is held only in this field and is set only by createFragment. Retaining the
	 * instance keeps it across activity recreation.
	 */
	private Bitmap mImage = null;

	@Override
	public int getHeaderLeftMode() {
		return 1;
	}

	@Override
	public int getMenuType() {
		return 2;
	}

	@Override
	public int getScene() {
		return 1;
	}

	@Override
	public int getTitleResourceId() {
		return 0;
	}

	@Override
	public String getTitleString() {
		return getArguments().getString(KEY_NAME);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Bitmap b = mImage;
		// This runs for each newly created view, so after a configuration change the retained
		// bitmap is set again on the new ImageView.
		mImageView.setImageBitmap(b);
		mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getListener().requestCloseFragment(SquareImageFragment.this);
			}
		});
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_image, container, false);
		mImageView = (ImageView) view.findViewById(R.id.jp_synotia_sdk_imageView);
		return view;
	}
}
