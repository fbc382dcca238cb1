/*
 * Shows and edits the signed-in user's profile: name, user ID, icon, phone number and account
 * buttons. onCreateView inflates the layout and keeps its views in fields, and onActivityCreated
 * then fills them from the listener's profile and account and attaches the click handlers. Each
 * button pushes another fragment through the listener. A picture result uploads a new icon and
 * redraws it, and every onPause sends the edited name to the server.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class SquareUserSettingFragment extends SquareFragmentBase {
	/**
	 * onActivityResult only acts on this request code; any other code reaches the empty default
	 * branch.
	 */
	private static final int REQUEST_CODE_SELECT_PICTURE = 1;

	/** Carries only the name: sendSetting sends the name and no flags. */
	private SquareUserSetting mUserSetting = new SquareUserSetting();

	private TextView mUserNameView = null;
	/** プロフィールアイコン表示ビュー */
	ImageView mProfileIconView = null;
	/** ユーザープロファイル標示ユーザーID表示テキストビュー */
	private TextView mIdView;
	/** 電話番号登録ボタン */
	private Button mPhoneButton;
	/** 電話番号登録済みかのフラグ */
	boolean mIsRegistered = false;
	/** 新規アカウント登録ボタン */
	private Button mRegisterAccountButton;
	/** 登録済みアカウントへログインするボタン */
	private Button mLoginAccountButton;
	/** アカウント登録後、パスワードとメールアドレス設定ボタン表示領域  */
	private View mMailLayout;
	private View mPasswordLayout;
	/** アカウント切り替えボタン */
	private Button mSwitchAccountButton;
	/** パスワード表示ボタン */
	private Button mPasswordButton;
	/** メールアドレス表示ボタン */
	private Button mMailButton;
	/** マイルーム表示ボタン */
	private Button mMyRoomButton;

	/**
	 * Copies the current text of the name view into mUserSetting and sends it with the flags true
	 * and false; the local profile nickname is updated only after the server reports success.
	 */
	private void sendSetting() {
		if (mUserSetting != null) {
			final SquareUserSetting userSetting = mUserSetting;
			// The profile is fetched before the request starts, so the callback updates that same
			// object even if the fragment has since detached.
			final SquareUserProfile userProfile = getListener().getUserProfile();
			userSetting.setName(mUserNameView.getText().toString());
			userSetting.sendToServer(getActivity(), true, false,
				new OnFinishedListener<Void>() {
					@Override
					public void onFinished(int resultCode, Void e, String errorMessage) {
						// On any nonzero code the profile keeps its old nickname and nothing is
						// shown to the user.
						if (resultCode == 0) {
							userProfile.setNickName(userSetting.getName());
						}
					}
				});
		}
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_profile;
	}

	@Override
	public int getMenuType() {
		// Fixed at 1 whatever the account state; getHeaderLeftMode and getScene do the same.
		return 1;
	}

	@Override
	public int getHeaderLeftMode() {
		return 1;
	}

	@Override
	public int getScene() {
		return 1;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
			case REQUEST_CODE_SELECT_PICTURE:
				if (resultCode == Activity.RESULT_OK) {
					// Hands the picked content's Uri and MIME type to uploadIcon, whose callback
					// receives the new icon URL.
					SquareUserSetting.uploadIcon(getActivity(), data.getData(), data.getType(),
						new OnFinishedListener<String>() {
							@Override
							public void onFinished(int resultCode, String iconUrl, String errorMessage) {
								// The upload finishes asynchronously, so the fragment may have
								// been detached by then; without this check the calls below would
								// need an activity that no longer exists.
								if (getActivity() == null || getListener() == null) {
									return;
								}
								if (resultCode == 0) {
									// プロフィールアイコンを差し替える
									final SquareUserProfile userProfile = getListener().getUserProfile();
									userProfile.setIconUrl(iconUrl);
									// キャッシュから古い画像を消す
									CachedIconDownloader dl = CachedIconDownloader.getInstance(getActivity());
									// The cache entry for this URL is removed before updateIcon,
									// so the downloader is asked for the icon with that entry
									// gone.
									dl.removeIcon(iconUrl);
									updateIcon(iconUrl);
								} else {
									SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(),
										resultCode, errorMessage);
								}
							}
						});
				}
				break;
			default:
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rtnView = inflater.inflate(R.layout.jp_synotia_sdk_fragment_other_profile, container, false);
		mProfileIconView = (ImageView) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileIconView);
		mPhoneButton = (Button) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfilePhoneView);
		mRegisterAccountButton = (Button) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileRegisterAccountButton);
		mLoginAccountButton = (Button) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileLoginAccountButton);
		mSwitchAccountButton = (Button) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileSwitchAccountButton);
		mMailLayout = rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileMailLayout);
		mPasswordLayout = rtnView.findViewById(R.id.jp_synotia_sdk_otherProfilePasswordLayout);
		mPasswordButton = (Button) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfilePasswordView);
		mMailButton = (Button) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileMailView);
		mUserNameView = (TextView) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileNameEditView);
		mIdView = (TextView) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileIdView);
		mMyRoomButton = (Button) rtnView.findViewById(R.id.jp_synotia_sdk_otherProfileMyroomButton);

		return rtnView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// getListener must be non-null here, since it supplies both the profile and the account
		// used below.
		final SquareUserProfile userProfile = getListener().getUserProfile();
		mPhoneButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Every click handler follows this pattern: it returns early while buttons are
				// blocked, and otherwise sets the block before pushing the next fragment, so a
				// second tap while blocked pushes nothing.
				if (isBlockButton() == false) {
					blockButton(true);

					SquareRegisterPhoneNumberFragment registerPhoneNumberFragment =
						SquareRegisterPhoneNumberFragment.createFragment(0, mIsRegistered);
					getListener().requestPushFragment(registerPhoneNumberFragment);
				}
			}
		});
		SquareUserAccount userAccount = getListener().getUserAccount();
		// A null phone number is treated as not registered, and the button then shows the "not
		// registered" label instead of a number.
		if (userAccount.getPhoneNumber() == null) {
			mIsRegistered = false;
			mPhoneButton.setText(R.string.jp_synotia_sdk_square_label_not_registered);
		} else {
			mIsRegistered = true;
			mPhoneButton.setText(userAccount.getPhoneNumber());
		}
		// A non-null mail address selects the registered-account set (mail, password and
		// switch-account controls); otherwise the register and login buttons are used. This code
		// only ever sets views to VISIBLE, so the set that is not chosen keeps the visibility the
		// layout gives it.
		if (userAccount.getMailAddress() != null) {
			// アカウント登録済みなので、パスワード編集ボタンを表示し、メールアドレス編集ボタンを表示する
			// アカウント登録ボタンは非表示とする
			mMailLayout.setVisibility(View.VISIBLE);
			mPasswordLayout.setVisibility(View.VISIBLE);

			mSwitchAccountButton.setVisibility(View.VISIBLE);
			mSwitchAccountButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isBlockButton() == false) {
						blockButton(true);
						SquareLoginFragment loginFragment =
							SquareLoginFragment.createFragment(1);
						getListener().requestPushFragment(loginFragment);
					}
				}
			});
			mPasswordButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isBlockButton() == false) {
						blockButton(true);
						SquareChangeAccountFragment changeAccountFragment =
							SquareChangeAccountFragment.createFragment(1);
						getListener().requestPushFragment(changeAccountFragment);
					}
				}
			});
			mMailButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isBlockButton() == false) {
						blockButton(true);
						SquareChangeAccountFragment changeAccountFragment =
							SquareChangeAccountFragment.createFragment(0);
						getListener().requestPushFragment(changeAccountFragment);
					}
				}
			});
			mMailButton.setText(userAccount.getMailAddress());
		} else {
			// アカウント未登録なので、アカウント登録ボタンとログインボタンを表示する
			mRegisterAccountButton.setVisibility(View.VISIBLE);
			mRegisterAccountButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isBlockButton() == false) {
						blockButton(true);

						SquareRegisterFragment userRegisterFragment = new SquareRegisterFragment();
						getListener().requestPushFragment(userRegisterFragment);
					}
				}
			});
			mLoginAccountButton.setVisibility(View.VISIBLE);
			mLoginAccountButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isBlockButton() == false) {
						blockButton(true);

						SquareLoginFragment loginFragment =
							SquareLoginFragment.createFragment(0);
						getListener().requestPushFragment(loginFragment);
					}
				}
			});
		}

		// The nickname is captured once here, so the My Room button passes the name as it was at
		// creation, not text edited since.
		final String nickName = userProfile.getNickName();

		mUserNameView.setText(nickName);

		// The ID label is built from a format string with the profile's user ID filled in.
		String idLabel = getActivity().getResources().getString(R.string.jp_synotia_sdk_square_label_id, userProfile.getUserId());
		mIdView.setText(idLabel);

		mMyRoomButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isBlockButton() == false) {
					blockButton(true);

					SquareMyRoomFragment myRoomFragment = SquareMyRoomFragment.createFragment(nickName);
					getListener().requestPushFragment(myRoomFragment);
				}
			}
		});


		// Draws the stored icon at startup; onActivityResult calls the same method after an
		// upload.
		updateIcon(userProfile.getIconUrl());
	}

	@Override
	public void onPause() {
		super.onPause();
		// Sends the name on every pause, whether or not it was edited.
		sendSetting();
	}

	/**
	 * Asks the shared CachedIconDownloader for the icon and sets the returned bitmap on the icon
	 * view in its callback.
	 */
	final void updateIcon(final String iconFileName) {
		CachedIconDownloader dl = CachedIconDownloader.getInstance(getActivity());

		dl.downloadIcon(iconFileName, new CachedIconDownloader.OnDownloadFinishedListener() {
			@Override
			public void onDownloadFinished(int resultCode, String url, Bitmap bitmap) {
				// The download can finish after the fragment has left its activity, so the bitmap
				// is dropped in that case.
				if (getActivity() == null) return;
				mProfileIconView.setImageBitmap(bitmap);
			}
		});
	}
}
