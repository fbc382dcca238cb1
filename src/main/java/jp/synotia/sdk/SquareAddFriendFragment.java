/*
 * Provides the add-friend screen: it shows the user's own ID, nickname and icon, searches for a
 * friend by ID, sends invite text to other apps, and can upload the address book. onCreateView
 * binds the views, onActivityCreated fills them, wires listeners and starts image downloads, and a
 * runnable posted in onViewCreated finishes a deferred image scale. Each dialog answers through
 * onActivityResult by request code, which chains search, confirmation, friend request, the sent
 * notice and finally closing the fragment. isBlockButton and blockButton act as a shared busy
 * flag: each action checks it, sets it, and clears it when its async result or dialog answer
 * arrives.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 友だち追加フラグメント
 */
public class SquareAddFriendFragment extends SquareFragmentBase {

	/**
	 * Bundle key: showFriendRequestDialog stores the found ID under it, and onActivityResult reads
	 * it back from the dialog's "userdata" bundle.
	 */
	static final String KEY_FRIEND_ID = "friend_id";
	/**
	 * invite appends the URL-encoded invite text to this prefix and opens the result with
	 * ACTION_VIEW.
	 */
	private static final String URI_LINE = "line://msg/text/";

	/**
	 * onActivityResult and onRequestPermissionsResult switch on these codes to tell which dialog
	 * or permission prompt is answering.
	 */
	private static final int REQUEST_CODE_FRIEND_REQUEST = 1;
	private static final int REQUEST_CODE_SENT_FRIEND_REQUEST = 2;
	private static final int REQUEST_CODE_REGISTER_PHONE_NUMBER = 3;
	private static final int REQUEST_CODE_CONFIRM_SEND_CONTACTS = 4;
	private static final int REQUEST_CODE_PERMISSION_CONTACTS = 5;

	/**
	 * Allows only ASCII letters and digits in the search field. The filter checks each inserted
	 * chunk as a whole: typing "a" keeps it, but pasting "ab-c" inserts nothing, because returning
	 * "" drops the entire chunk and not just the bad character.
	 */
	private static final InputFilter[] SEARCH_ID_FILTER = {
		new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				if (!source.toString().matches("^[0-9A-Za-z]*$")) {
					return "";
				}
				return source;
			}
		},
	};
	Button mSearchButton;
	Button mLineButton;
	Button mMailButton;
	Button mSmsButton;
	Button mFbButton;
	Button mFromContactsButton;
	private EditText mFindIdEdit;
	ImageView mAppImageView;
	/**
	 * Holds an invite image that arrived before layout gave mAppImageView a width; the runnable
	 * posted in onViewCreated scales it later and clears this field.
	 */
	Bitmap mAppImage = null;
	/**
	 * The scaled copy shown in mAppImageView; onDestroyView detaches and recycles it.
	 */
	private Bitmap mScaledAppImage = null;
	View mProfileView;
	ImageView mIconView;
	private TextView mNameView;
	private TextView mIdView;

	@Override
	public int getHeaderLeftMode() {
		return 1;
	}

	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_add_friend;
	}

	@Override
	public int getMenuType() {
		return 2;
	}

	@Override
	public int getScene() {
		return 1;
	}

	/**
	 * Called from onPause, so the keyboard does not stay open after the screen leaves the
	 * foreground.
	 */
	private void closeIME() {
		InputMethodManager inputMethodMgr =
				(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodMgr.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// プロフィール
		final SquareUserProfile userProfile = getListener().getUserProfile();
		// The ID is HTML-escaped because the formatted label goes through Html.fromHtml, so a
		// character such as < in an ID shows as text instead of being read as markup.
		final String id = TextUtils.htmlEncode(userProfile.getUserId());
		final String idStr = String.format(getActivity().getResources().getString(
				R.string.jp_synotia_sdk_square_label_your_id), id);
		mIdView.setText(Html.fromHtml(idStr));
		mNameView.setText(userProfile.getNickName());

		mFindIdEdit.setFilters(SEARCH_ID_FILTER);
		// Enter, on key release only, hides the keyboard and runs the same search as the search
		// button; returning true consumes the event, and all other keys fall through.
		mFindIdEdit.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean ret = false;
				if ((event.getAction() == KeyEvent.ACTION_UP) &&
						(keyCode == KeyEvent.KEYCODE_ENTER)) {
					// IMEを閉じる
					InputMethodManager inputMethodMgr =
							(InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					inputMethodMgr.hideSoftInputFromWindow(v.getWindowToken(), 0);
					startSearchFriend();
					ret = true;
				}
				return ret;
			}

		});

		// One listener serves all the clickable views and picks the action by comparing identity
		// against the view fields; mFromContactsButton gets it only when contacts can be read.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v == mSearchButton) {
					startSearchFriend();
				} else if (v == mLineButton) {
					// The invite code chooses the target in invite's callback: 0 LINE, 1 mail, 3
					// SMS, 2 opens the invite URL itself.
					invite(0);
				} else if (v == mMailButton) {
					invite(1);
				} else if (v == mSmsButton) {
					invite(3);
				} else if (v == mFbButton) {
					invite(2);
				} else if (v == mFromContactsButton) {
					// The busy flag stays set through the confirm or register dialog and is
					// cleared later by onActivityResult, onRequestPermissionsResult or the upload
					// callback.
					if (!isBlockButton()) {
						blockButton(true);
						final SquareUserProfile profile = getListener().getUserProfile();
						if (profile.isRegisteredPhoneNumber()) {
							SquareAlertDialog.showAlertDialogForResult(
									getActivity(),
									getFragmentManager(),
									SquareAddFriendFragment.this,
									REQUEST_CODE_CONFIRM_SEND_CONTACTS,
									3,
									R.string.jp_synotia_sdk_square_message_confirm_send_contacts);
						} else {
							showRegisterPhoneDialog();
						}
					}
				} else if (v == mProfileView) {
					// Tapping the profile pushes an input screen prefilled with the current
					// nickname.
					final SquareInputFragment fragment = SquareInputFragment.createFragment(
							0,
							1,
							userProfile.getNickName());
					getListener().requestPushFragment(fragment);
				}
			}
		};
		mSearchButton.setOnClickListener(listener);
		mLineButton.setOnClickListener(listener);
		mMailButton.setOnClickListener(listener);
		mSmsButton.setOnClickListener(listener);
		mFbButton.setOnClickListener(listener);
		mProfileView.setOnClickListener(listener);

		// The URL is kept as the view's tag and compared when the download finishes, so a result
		// whose URL no longer matches the tag is not shown in this view.
		mIconView.setTag(userProfile.getIconUrl());
		CachedIconDownloader.getInstance(getActivity()).downloadIcon(
				userProfile.getIconUrl(),
				new CachedIconDownloader.OnDownloadFinishedListener() {
					@Override
					public void onDownloadFinished(
							int error, String url, Bitmap bitmap) {
						if (error == 0
								&& url.equals(mIconView.getTag(
										))) {
							mIconView.setImageBitmap(bitmap);
						}
					}
				});

		final SquareAppImageInfo imageInfo = getListener().getAppImageInfo();
		mAppImageView.setTag(imageInfo.getFriendInviteImageUrl());
		CachedIconDownloader.getInstance(getActivity()).downloadIcon(
				imageInfo.getFriendInviteImageUrl(),
				new CachedIconDownloader.OnDownloadFinishedListener() {

					@Override
					public void onDownloadFinished(int error, String url, Bitmap bitmap) {
						if (error == 0
								&& url.equals(mAppImageView.getTag())) {
							// A measured width of 0 means layout has not run yet; setAppImage
							// needs the width, so the bitmap is stashed for the posted runnable.
							if (mAppImageView.getMeasuredWidth() == 0) {
								// 未だViewの配置が終わっていない
								mAppImage = bitmap;
							} else {
								setAppImage(bitmap);
							}
						}
					}
			});

		// 連絡先が読み取り可能な場合
		if (SquareContacts.hasReadContactsPermission(getActivity())) {
			mFromContactsButton.setOnClickListener(listener);

			// 電話番号が未登録で、登録案内をまだ表示していなければ表示する
			if (!getListener().requestPref().isShownRegisterTel()
					&& !getListener().getUserProfile().isRegisteredPhoneNumber()) {
				showRegisterPhoneDialog();
			}
		} else {
			mFromContactsButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Scales the bitmap to the view's width while keeping its aspect ratio: height = bitmapHeight
	 * × viewWidth / bitmapWidth. For example, a 400×200 bitmap in a 1000-px-wide view becomes
	 * 1000×500.
	 */
	final void setAppImage(Bitmap bitmap) {
		final float scale = (float)(bitmap.getHeight() * mAppImageView.getMeasuredWidth())
				/ bitmap.getWidth();
		mScaledAppImage = Bitmap.createScaledBitmap(
				bitmap, mAppImageView.getWidth(), (int)scale, false);
		mAppImageView.setImageBitmap(mScaledAppImage);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// View の大きさを計算してからイメージをセットする
		view.post(new Runnable() {

			@Override
			public void run() {
				if (mAppImage != null) {
					setAppImage(mAppImage);
					mAppImage = null;
				}
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dialog results carry the pressed button under "button", read with a default of -3, plus
		// optional "userdata"; -1 is Dialog.BUTTON_POSITIVE.
		switch (requestCode) {
		case REQUEST_CODE_FRIEND_REQUEST:
			final int button = data.getIntExtra("button", -3);
			final Bundle bundle = data.getBundleExtra("userdata");
			// Only a positive answer that carries the bundle sends the request; any other answer
			// releases the busy flag taken in startSearchFriend.
			if (button == Dialog.BUTTON_POSITIVE && bundle != null) {
				final String squareId = bundle.getString(KEY_FRIEND_ID);
				requestFriend(squareId);
			} else {
				blockButton(false);
			}
			break;
		case REQUEST_CODE_SENT_FRIEND_REQUEST:
			if (getListener() != null) {
				// Dismissing the "request sent" notice closes this screen.
				getListener().requestCloseFragment(this);
			}
			break;
		case REQUEST_CODE_REGISTER_PHONE_NUMBER:
			if (getListener() != null) {
				// The flag is recorded before the button is checked, so both OK and skip stop the
				// automatic prompt in onActivityCreated.
				getListener().requestPref().setShownRegisterTel(true);
			}
			if (data.getIntExtra("button", -3) == -1 && getListener() != null) {
				SquareRegisterPhoneNumberFragment fragment
					= SquareRegisterPhoneNumberFragment.createFragment(
							1, false);
				getListener().requestPushFragment(fragment);
			}
			blockButton(false);
			break;
		case REQUEST_CODE_CONFIRM_SEND_CONTACTS:
			// After confirmation the upload runs at once if permission is held; otherwise a
			// permission request is made, and onRequestPermissionsResult then either sends or
			// clears the busy flag.
			if (data.getIntExtra("button", -3) == -1) {
				if (SquareContacts.checkSelfPermission(getActivity())
						== PackageManager.PERMISSION_GRANTED) {
					sendContacts();
				} else {
					SquareContacts.requestPermission(this, REQUEST_CODE_PERMISSION_CONTACTS);
				}
			} else {
				blockButton(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches invite text asynchronously, builds an intent for the chosen channel and starts it.
	 * Every path in the callback clears the busy flag, including a detached fragment, an encoding
	 * error, an unknown type and a missing target app.
	 */
	final void invite(final int sharedType) {
		if (!isBlockButton()) {
			blockButton(true);
			SquareInvite.getInviteText(
					getActivity(),
					sharedType,
					new OnFinishedListener<SquareInvite>() {
						@Override
						public void onFinished(int error, SquareInvite invite, String message) {
							final Activity activity = getActivity();
							if (activity == null) {
								blockButton(false);
								return;
							}
							switch (error) {
							case 0:
								// Body and URL are joined by a newline; LINE, mail and SMS send
								// this full text, while type 2 opens only the URL.
								final String inviteText = invite.getBody() + "\n" + invite.getUrl();
								SquareLog.d(false, "invite text: " + inviteText);
								Intent intent = null;
								if (sharedType == 0) {
									try {
										// The text is URL-encoded so that its spaces and newline
										// survive as part of the URI path.
										String postUrl = URI_LINE + URLEncoder.encode(inviteText, "UTF-8");
										SquareLog.d(false, "intent url: " + postUrl);
										intent = new Intent(
												Intent.ACTION_VIEW, Uri.parse(postUrl));
									} catch (UnsupportedEncodingException e) {
										SquareLog.e(false, e.getMessage(), e);
										blockButton(false);
										break;
									}
								} else if (sharedType == 1) {
									intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
									intent.putExtra(Intent.EXTRA_TEXT, inviteText);
									intent.putExtra(Intent.EXTRA_SUBJECT, invite.getSubject());
								} else if (sharedType == 3) {
									intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
									intent.putExtra("sms_body", inviteText);
								} else if (sharedType == 2) {
									intent = new Intent(Intent.ACTION_VIEW, Uri.parse(invite.getUrl()));
								} else {
									blockButton(false);
									break;
								}
								// If no app handles the intent, an error dialog is shown; the busy
								// flag is cleared either way.
								try {
									startActivity(intent);
								} catch (ActivityNotFoundException e) {
									SquareLog.e(false, e.getMessage(), e);
									SquareAlertDialog.showErrorDialog(activity, getFragmentManager(),
											R.string.jp_synotia_sdk_square_message_application_not_installed);
								}
								blockButton(false);
								break;
							default:
								SquareAlertDialog.showNetworkErrorDialog(
										activity, getFragmentManager(), error, message);
								blockButton(false);
								break;
							}
						}
					});
		}
	}

	/**
	 * On success it shows the "request sent" dialog, whose dismissal closes the fragment. The busy
	 * flag is cleared after either dialog, or at once if the fragment is detached.
	 */
	private void requestFriend(final String squareId) {
		SquareFriend.requestFriend(
				getActivity(),
				squareId,
				new OnFinishedListener<Void>() {
					@Override
					public void onFinished(int error, Void data, String message) {
						if (getActivity() == null) {
							blockButton(false);
							return;
						}
						switch (error) {
						case 0:
							showSentFriendRequestDialog();
							break;
						default:
							SquareAlertDialog.showNetworkErrorDialog(
									getActivity(), getFragmentManager(), error, message);
							break;
						}
						blockButton(false);
					}
				});
	}

	/**
	 * Marks contacts as usable and uploads them. The busy flag is cleared before the attachment
	 * check, so it is released even when no result dialog can be shown.
	 */
	private void sendContacts() {
		SquareContacts squareContacts = getListener().requestContacts();
		squareContacts.setCanUseConatcts(true);
		squareContacts.sendToServer(true, new OnFinishedListener<Void>() {
			@Override
			public void onFinished(int error, Void data, String message) {
				blockButton(false);

				final Activity activity = getActivity();
				if (activity != null) {
					switch (error) {
					case 0:
						SquareAlertDialog.showAlertDialog(activity, getFragmentManager(), 1,
								R.string.jp_synotia_sdk_square_message_sent_contacts);
						break;
					default:
						SquareAlertDialog.showNetworkErrorDialog(activity, getFragmentManager(),
								error, message);
						break;
					}
				}
			}
		});
	}

	/** IDで友だちを検索する */
	final void startSearchFriend() {
		if (!isBlockButton()) {
			final String squareId = mFindIdEdit.getText().toString();
			// An empty field returns before the busy flag is taken, so there is nothing to
			// release.
			if (squareId.isEmpty()) {
				return;
			}
			blockButton(true);
			SquareFriend.searchFriend(
					getActivity(),
					squareId,
					new OnFinishedListener<SquareFriend.SearchResult>() {
						@Override
						public void onFinished(int error, SquareFriend.SearchResult data, String message) {
							final Activity activity = getActivity();
							if (activity == null) {
								blockButton(false);
								return;
							}
							switch (error) {
							// -2 is reported as "not found". On 0, the busy flag stays set until
							// the confirmation dialog is answered in onActivityResult.
							case -2:
								SquareLog.d(false, "Search Friend: not found");
								SquareAlertDialog.showErrorDialog(
										activity,
										getFragmentManager(),
										R.string.jp_synotia_sdk_square_message_friend_not_found);
								blockButton(false);
								break;
							case 0:
								SquareLog.d(false, String.format("Search Friend: %s, %s, %s",
										data.mSquareId, data.mName, data.mIconUrl));
								showFriendRequestDialog(data.mSquareId, data.mName);
								break;
							default:
								SquareAlertDialog.showNetworkErrorDialog(
										activity, getFragmentManager(), error, message);
								blockButton(false);
								break;
							}
						}
			});
		}
	}

	/**
	 * The ID travels in the dialog's user data, so onActivityResult sends the request to the same
	 * friend the dialog named.
	 */
	final void showFriendRequestDialog(final String squareId, final String nickName) {
		final Bundle bundle = new Bundle();
		bundle.putString(KEY_FRIEND_ID, squareId);
		SquareAlertDialog dialog = SquareAlertDialog
				.createAlertDialog(
						12,
						getActivity().getResources().getString(
								R.string.jp_synotia_sdk_square_dialog_request_friend,
								nickName));
		dialog.setUserData(bundle);
		dialog.setTargetFragment(this, REQUEST_CODE_FRIEND_REQUEST);
		dialog.show(getFragmentManager(), null);
	}

	final void showRegisterPhoneDialog() {
		SquareAlertDialog dialog = SquareAlertDialog.createAlertDialog(
				getActivity(),
				32,
				R.string.jp_synotia_sdk_square_message_cooperation_contacts);
		// Replaces the default button labels with OK and a skip label; both answers reach
		// onActivityResult.
		dialog.addCustomButtonText(
				getActivity(),
				android.R.string.ok,
				R.string.jp_synotia_sdk_square_button_skip);
		dialog.setTargetFragment(this, REQUEST_CODE_REGISTER_PHONE_NUMBER);
		dialog.show(getFragmentManager(), null);
	}

	final void showSentFriendRequestDialog() {
		SquareAlertDialog dialog = SquareAlertDialog.createAlertDialog(
				getActivity(),
				1,
				R.string.jp_synotia_sdk_square_message_sent_friend_request);
		// The dialog is shown only if createAlertDialog returned one.
		if (dialog != null) {
			dialog.setTargetFragment(this, REQUEST_CODE_SENT_FRIEND_REQUEST);
			dialog.show(getFragmentManager(), null);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The drawable is cleared before recycling, so the view never draws a recycled bitmap.
		if (mScaledAppImage != null && !mScaledAppImage.isRecycled()) {
			mAppImageView.setImageDrawable(null);
			mScaledAppImage.recycle();
			mScaledAppImage = null;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		closeIME();
	}

	@Override
	public void onRequestPermissionsResult(
			int requestCode, String[] permissions, final int[] grantResults) {
		if (requestCode == REQUEST_CODE_PERMISSION_CONTACTS) {
			// An empty result array, as happens when the prompt is cancelled, is treated as a
			// denial and releases the busy flag.
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				sendContacts();
			} else {
				blockButton(false);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only inflates and binds the views; onActivityCreated later fills them and sets their
		// listeners, relying on these fields being set.
		View root = inflater.inflate(
				R.layout.jp_synotia_sdk_fragment_add_friend, container, false);
		mAppImageView = (ImageView)root.findViewById(R.id.jp_synotia_sdk_addFriendAppImageView);
		mProfileView = root.findViewById(R.id.jp_synotia_sdk_addFriendProfileLayout);
		mIconView = (ImageView)root.findViewById(R.id.jp_synotia_sdk_addFriendProfileIconView);
		mNameView = (TextView)root.findViewById(R.id.jp_synotia_sdk_addFriendProfileNameView);
		mIdView = (TextView)root.findViewById(R.id.jp_synotia_sdk_addFriendProfileIdView);
		mFindIdEdit = (EditText)root.findViewById(R.id.jp_synotia_sdk_addFriendEditIDView);
		mSearchButton = (Button)root.findViewById(R.id.jp_synotia_sdk_addFriendSearchButton);
		mLineButton = (Button)root.findViewById(R.id.jp_synotia_sdk_addFriendSendByLineButton);
		mMailButton = (Button)root.findViewById(R.id.jp_synotia_sdk_addFriendSendByMailButton);
		mSmsButton = (Button)root.findViewById(R.id.jp_synotia_sdk_addFriendSendBySMSButton);
		mFbButton = (Button)root.findViewById(R.id.jp_synotia_sdk_addFriendSendByFBButton);
		mFromContactsButton = (Button)root.findViewById(R.id.jp_synotia_sdk_addFriendAddFromContactsButton);
		return root;
	}

}
