/*
 * Shows the first step of plaza creation, a choice between two publish targets, each a tappable
 * layout whose Integer tag (0 or 1) is stored into the shared input data before the feature
 * selection fragment is opened with the same arguments. onCreateView inflates the two-button
 * layout and keeps its views in fields. onActivityCreated runs after it and uses those fields to
 * set texts, icons and click handling. It then starts loading the app image whose URL comes from
 * the listener.
 */
package jp.synotia.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class SquarePlazaCreateSelectTypeFragment extends
		SquarePlazaCreateFragmentBase {
	private TextView mAllButton = null;
	private TextView mFriendButton = null;
	private View mAllLayout = null;
	private View mFriendLayout = null;
	ImageView mAppImage = null;

	public static SquarePlazaCreateSelectTypeFragment createFragment() {
		return createFragment(null);
	}

	/**
	 * The bundle is applied with setParams; the click handler later forwards getArguments()
	 * unchanged to the feature step, so parameters carry through the flow.
	 */
	public static SquarePlazaCreateSelectTypeFragment createFragment(
			final Bundle bundle) {
		SquarePlazaCreateSelectTypeFragment fragment = new SquarePlazaCreateSelectTypeFragment();
		fragment.setParams(bundle);
		return fragment;
	}

	@Override
	protected int getCaptionId() {
		return R.string.jp_synotia_sdk_square_plaza_caption_type;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// the tag holds the publish target passed to the input data on click
		mAllLayout.setTag(Integer.valueOf(0));
		mAllButton
				.setText(R.string.jp_synotia_sdk_square_plaza_select_type_all);
		mAllButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.noahpass_party_park_buttonimg_all, 0, 0);

		mFriendLayout.setTag(Integer.valueOf(1));
		mFriendButton
				.setText(R.string.jp_synotia_sdk_square_plaza_select_type_friend);
		mFriendButton.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.noahpass_party_park_buttonimg_friend, 0, 0);

		// Both layouts share this listener and differ only by their tag; tapping the friend
		// layout, for example, stores 1 as the target.
		final View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				inputData().setTarget((Integer) v.getTag());
				final SquarePlazaCreateSelectFeatureFragment fragment = SquarePlazaCreateSelectFeatureFragment
						.createFragment(getArguments());
				openFragment(fragment);
			}
		};
		mAllLayout.setOnClickListener(listener);
		mFriendLayout.setOnClickListener(listener);

		final SquareAppImageInfo imageInfo = getListener().getAppImageInfo();
		// The URL is kept on the view so the download callback can check the image is still wanted
		// for this view before showing it.
		mAppImage.setTag(imageInfo.getPlazaSelectTypeImageUrl());
		final CachedIconDownloader downloader = CachedIconDownloader
				.getInstance(getActivity());
		downloader.downloadIcon(imageInfo.getPlazaSelectTypeImageUrl(),
				new CachedIconDownloader.OnDownloadFinishedListener() {
					@Override
					public void onDownloadFinished(final int resultCode,
							final String url, final Bitmap icon) {
						// Only a successful result (code 0) whose URL still equals the view tag is
						// shown, so a reply for an older URL is ignored.
						if (resultCode == 0 && url.equals(mAppImage.getTag())) {
							mAppImage.setImageBitmap(icon);
						}
					}
				});
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflated without attaching to the container, since the returned root is added by the
		// framework; the views found here must exist because onActivityCreated uses them.
		final View root = inflater.inflate(
				R.layout.jp_synotia_sdk_fragment_create_plaza_select_2buttons,
				container, false);
		mAllButton = (TextView) root
				.findViewById(R.id.jp_synotia_sdk_createPlazaSelectButton1);
		mFriendButton = (TextView) root
				.findViewById(R.id.jp_synotia_sdk_createPlazaSelectButton2);
		mAllLayout = root.findViewById(R.id.jp_synotia_sdk_createPlazaSelectLayout1);
		mFriendLayout = root.findViewById(R.id.jp_synotia_sdk_createPlazaSelectLayout2);
		mAppImage = (ImageView) root
				.findViewById(R.id.jp_synotia_sdk_createPlazaAppImageView);
		return root;
	}
}
