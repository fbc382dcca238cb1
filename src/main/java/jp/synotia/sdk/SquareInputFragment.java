/*
 * Edits one short text (a user name, a group name or a comment), with behaviour chosen by the type
 * argument. inputType() maps that type to an InputTypeInterface strategy, which supplies the
 * title, header mode, hint, filters, info and notice texts, the validation and the submit action.
 * Each edit revalidates the trimmed text and enables or disables the button. A click trims the
 * text, blocks the button and runs the strategy's action. The action unblocks the button when it
 * finishes, or leaves that to onActivityResult when an error dialog is shown.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SquareInputFragment extends SquareFragmentBase implements TextWatcher {

	public static final int TYPE_USERNAME = 0;

	public static final int TYPE_GROUPNAME = 1;

	public static final int TYPE_COMMENT = 2;

	public static final int TYPE_USERNAME_INIT = 3;

	/**
	 * The filters run in array order, so the 12-character limit counts only what is left after
	 * SquareUtil.INVALID_SPACE_FILTER has run. The name types' validate uses the same 12-character
	 * bound.
	 */
	final static InputFilter[] NAME_FILTER = new InputFilter[] {
		SquareUtil.INVALID_SPACE_FILTER,
		new InputFilter.LengthFilter(12)
	};

	final static InputFilter[] COMMENT_FILTER = new InputFilter[] {
		new InputFilter() {

			// Counts the newlines that will remain in dest, skipping the range [dstart, dend)
			// being replaced. It then walks the inserted text and cuts it just before the newline
			// that would make the fourth. For example, with three newlines already present,
			// inserting "x\ny" returns "x". Returning source unchanged accepts the insertion as
			// typed.
			public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// 改行が4つ以上にならないよう入力を切り詰める
				int c = 0;
				for (int i = 0; i < dest.length(); ++i) {
					if (dstart <= i && i < dend)
						continue;
					if (dest.charAt(i) == '\n')
						++c;
				}
				for (int i = start; i < end; ++i) {
					if (source.charAt(i) == '\n') {
						if (++c >= 4) {
							source = source.subSequence(start, i);
							break;
						}
					}
				}
				return source;
			}

		},
		new InputFilter.LengthFilter(64)
	};

	/**
	 * This request code is passed to the network error dialog, and onActivityResult unblocks the
	 * button when a result with this code arrives. Any other code is ignored there.
	 */
	private static final int REQUEST_CODE_DIALOG = 1;

	private static final String KEY_SCENE = "scene";

	private static final String KEY_TYPE = "type";

	private static final String KEY_NAME = "name";

	public static final String RESULT_NAME = "name";

	/**
	 * type must be one of the four TYPE_ constants, the only values inputType() maps to a
	 * strategy. name1 becomes the initial text, and getScene returns scene unchanged.
	 */
	public static SquareInputFragment createFragment(int type, int scene, String name1) {
		SquareInputFragment ret = new SquareInputFragment();
		Bundle args = new Bundle();
		args.putString(KEY_NAME, name1);
		args.putInt(KEY_TYPE, type);
		args.putInt(KEY_SCENE, scene); // separator for each scene
		ret.setArguments(args);
		return ret;
	}

	private Button mButton;

	EditText mEditText;

	private TextView mInfo;

	private TextView mNotice;

	final void closeIME() {
		InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputMethodManager.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
	}

	/**
	 * Validates the trimmed text, which is the same text the click handler submits, so the button
	 * state matches what would be sent.
	 */
	private void enableCreateButtonIfNeeded() {
		CharSequence editable = SquareUtil.trim(mEditText.getText());
		boolean enable = inputType().validate(editable);
		mButton.setEnabled(enable);
	}

	private InputTypeInterface mInputType = null;

	/**
	 * The strategy is created on first use and cached. The header and title callbacks can reach it
	 * before the view exists, so it depends only on the arguments.
	 */
	final InputTypeInterface inputType() {
		if (mInputType == null) {
			switch (getArguments().getInt(KEY_TYPE)) {
			case TYPE_USERNAME:
				mInputType = new InputTypeUserName(this);
				break;
			case TYPE_GROUPNAME:
				mInputType = new InputTypeGroupName(this);
				break;
			case TYPE_COMMENT:
				mInputType = new InputTypeComment(this);
				break;
			case TYPE_USERNAME_INIT:
				mInputType = new InputTypeUserNameInit(this);
				break;
			}
		}
		return mInputType;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public int getHeaderLeftMode() {
		return inputType().getHeaderLeftMode();
	}

	@Override
	public int getMenuType() {
		return 1;
	}

	@Override
	public int getScene() {
		return getArguments().getInt(KEY_SCENE);
	}

	@Override
	public int getTitleResourceId() {
		return inputType().getTitleResourceId();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mButton = (Button) getView().findViewById(R.id.jp_synotia_sdk_otherNameButton);
		mEditText = ((EditText) getView().findViewById(R.id.jp_synotia_sdk_otherNameEditView));
		mNotice = ((TextView) getView().findViewById(R.id.jp_synotia_sdk_otherNameNoticeView));
		mInfo = ((TextView) getView().findViewById(R.id.jp_synotia_sdk_otherNameInfoView));

		Bundle args = getArguments();
		if (args != null) {
			// The initial text is set before this fragment is registered as a TextWatcher further
			// down. onTextChanged does not see this text, so the button state is computed here
			// explicitly.
			mEditText.setText(args.getString(KEY_NAME));
			enableCreateButtonIfNeeded();
		}
		inputType().initEditText(mEditText);

		mEditText.setSelection(mEditText.getText().length());

		mButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeIME();
				// isBlockButton stops a second submit while an action is still running. The button
				// stays blocked until the action, or onActivityResult after an error dialog,
				// unblocks it.
				if (!isBlockButton()) {
					CharSequence editable = SquareUtil.trim(mEditText.getText());
					String name = editable.toString();
					if (name != null && name.length() != 0) {
						blockButton(true);
						inputType().action(name);
					}
				}
			}
		});

		mEditText.addTextChangedListener(this);

		{
			int res = inputType().noticeTextId();
			if (res == 0) {
				mNotice.setVisibility(View.GONE);
			} else {
				mNotice.setText(res);
				mNotice.setVisibility(View.VISIBLE);
			}
		}
		{
			int res = inputType().infoTextId();
			if (res == 0) {
				mInfo.setVisibility(View.GONE);
			} else {
				mInfo.setText(res);
				mInfo.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_DIALOG:
			blockButton(false);
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.jp_synotia_sdk_fragment_input, container, false);
	}

	@Override
	public void onPause() {
		super.onPause();
		closeIME();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		enableCreateButtonIfNeeded();
	}

	/**
	 * Contract for one input type. infoTextId and noticeTextId return 0 when the matching view
	 * should be hidden. action receives the trimmed, non-empty text after the button has been
	 * blocked.
	 */
	interface InputTypeInterface {

		void action(String name);

		int getHeaderLeftMode();

		int getTitleResourceId();

		int infoTextId();

		void initEditText(EditText editText);

		int noticeTextId();

		boolean validate(CharSequence editable);
	}

	static class InputTypeComment implements InputTypeInterface {

		final SquareInputFragment fragment;

		InputTypeComment(SquareInputFragment owner) {
			fragment = owner;
		}

		@Override
		public void action(String name) {
			SquareMyRoomInfo.updateComment(fragment.getActivity(),
				SquareUtil.trim(fragment.mEditText.getText()).toString(),
				new OnFinishedListener<Void>() {
					@Override
					public void onFinished(int result, Void info, String message) {
						if (!fragment.isVisible())
							return;
						switch (result) {
						case 0:
							// Result 0 is success: the fragment asks to be closed if it still has
							// a listener, then unblocks the button.
							if (fragment.getListener() != null) {
								fragment.getListener().requestCloseFragment(fragment);
							}
							fragment.blockButton(false);
							break;
						default:
							// Any other result goes to the error dialog. If the dialog call
							// returns false, the button is unblocked here; otherwise
							// onActivityResult with REQUEST_CODE_DIALOG unblocks it.
							if (!SquareAlertDialog.showNetworkErrorDialogForResult(fragment.getActivity(), fragment.getFragmentManager(), fragment, REQUEST_CODE_DIALOG, result, message)) {
								fragment.blockButton(false);
							}
							break;
						}
					}
				});
		}

		@Override
		public int getHeaderLeftMode() {
			return 1;
		}

		@Override
		public int getTitleResourceId() {
			return R.string.jp_synotia_sdk_square_title_comment;
		}

		@Override
		public int infoTextId() {
			return 0;
		}

		@Override
		public void initEditText(final EditText editText) {
			editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			editText.setMaxLines(4);
			editText.setLines(4);
			editText.setHint(R.string.jp_synotia_sdk_square_hint_comment);
			editText.setFilters(SquareInputFragment.COMMENT_FILTER);
			editText.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Consumes an Enter key-down once the text already spans more than three
					// lines, so a hardware Enter cannot start a fifth line. Earlier Enters pass
					// through, and COMMENT_FILTER still limits newlines in inserted text.
					return (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER && editText.getLineCount() > 3);
				}
			});
		}

		@Override
		public int noticeTextId() {
			return R.string.jp_synotia_sdk_square_message_notice_comment;
		}

		@Override
		public boolean validate(CharSequence editable) {
			return (editable.length() > 0 && editable.length() <= 64);
		}
	}

	static class InputTypeGroupName implements InputTypeInterface {

		final SquareInputFragment fragment;

		InputTypeGroupName(SquareInputFragment owner) {
			fragment = owner;
		}

		@Override
		public void action(String name) {
			// Hands the name straight back to the target fragment with RESULT_OK and the target
			// request code, with no server call. A target fragment must have been set.
			Fragment targetFragment = fragment.getTargetFragment();
			Intent intent = new Intent();
			intent.putExtra(RESULT_NAME, name);
			targetFragment.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
			fragment.getListener().requestCloseFragment(fragment);
		}

		@Override
		public int getHeaderLeftMode() {
			return 1;
		}

		@Override
		public int getTitleResourceId() {
			return R.string.jp_synotia_sdk_square_title_group_name;
		}

		@Override
		public int infoTextId() {
			return 0;
		}

		@Override
		public void initEditText(EditText editText) {
			editText.setHint(R.string.jp_synotia_sdk_square_hint_group_name);
			editText.setFilters(SquareInputFragment.NAME_FILTER);
			editText.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// On Enter key-up the keyboard is hidden and the event is consumed. The text
					// is still submitted only by the button.
					if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
						fragment.closeIME();
						return true;
					}
					return false;
				}
			});
		}

		@Override
		public int noticeTextId() {
			return 0;
		}

		@Override
		public boolean validate(CharSequence editable) {
			return (editable.length() > 0 && editable.length() <= 12);
		}
	}

	static class InputTypeUserName implements InputTypeInterface {

		final SquareInputFragment fragment;

		InputTypeUserName(SquareInputFragment owner) {
			fragment = owner;
		}

		@Override
		public void action(final String name) {
			final SquareUserProfile userProfile = fragment.getListener().getUserProfile();
			final SquareUserSetting setting = new SquareUserSetting();
			setting.setName(name);
			setting.sendToServer(fragment.getActivity(), true, false, new OnFinishedListener<Void>() {
				@Override
				public void onFinished(int result, Void info, String message) {
					switch (result) {
					case 0:
						userProfile.setNickName(setting.getName());
						if (fragment.getListener() != null) {
							Fragment targetFragment = fragment.getTargetFragment();
							final Intent intent = new Intent();
							intent.putExtra(RESULT_NAME, name);
							// When there is a target fragment, the result goes to it directly.
							// Otherwise createPendingResult routes the result to the hosting
							// activity's onActivityResult with the target request code, and
							// FLAG_ONE_SHOT lets that PendingIntent be sent once.
							if (targetFragment != null) {
								targetFragment.onActivityResult(fragment.getTargetRequestCode(), Activity.RESULT_OK, intent);
							} else {
								PendingIntent pendingIntent = fragment.getActivity().createPendingResult(fragment.getTargetRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
								try {
									pendingIntent.send(Activity.RESULT_OK);
								} catch (Exception e) {
									// send throws PendingIntent.CanceledException if the intent
									// was cancelled. The error is logged, and the flow still
									// continues to requestToClose.
									SquareLog.e(false, e.getMessage(), e);
								}
							}
							requestToClose();
						}
						// The button is unblocked on success as well, which matters for
						// InputTypeUserNameInit, where the fragment stays open after saving.
						fragment.blockButton(false);
						break;
					default:
						if (!SquareAlertDialog.showNetworkErrorDialogForResult(fragment.getActivity(), fragment.getFragmentManager(), fragment, REQUEST_CODE_DIALOG, result, message)) {
							fragment.blockButton(false);
						}
						break;
					}
				}
			});

		}

		@Override
		public int getHeaderLeftMode() {
			return 1;
		}

		@Override
		public int getTitleResourceId() {
			return R.string.jp_synotia_sdk_square_title_name;
		}

		@Override
		public int infoTextId() {
			return 0;
		}

		@Override
		public void initEditText(EditText editText) {
			editText.setHint(R.string.jp_synotia_sdk_square_hint_input_name);
			editText.setFilters(SquareInputFragment.NAME_FILTER);
			editText.setOnKeyListener(new View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
						fragment.closeIME();
						return true;
					}
					return false;
				}
			});
		}

		@Override
		public int noticeTextId() {
			return 0;
		}

		/**
		 * Hook called after a successful save. This version closes the fragment, and
		 * InputTypeUserNameInit overrides it to keep the fragment open.
		 */
		protected void requestToClose() {
			fragment.getListener().requestCloseFragment(fragment);
		}

		@Override
		public boolean validate(CharSequence editable) {
			return (editable.length() > 0 && editable.length() <= 12);
		}
	}

	/**
	 * Uses the same user name flow for the first name entry, but with header mode 2, tutorial info
	 * and notice texts, and no close after a successful save. Its own fragment field holds the
	 * same owner as the inherited one.
	 */
	static class InputTypeUserNameInit extends InputTypeUserName {

		final SquareInputFragment fragment;

		InputTypeUserNameInit(SquareInputFragment owner) {
			super(owner);
			fragment = owner;
		}

		@Override
		public int getHeaderLeftMode() {
			return 2;
		}

		@Override
		public int infoTextId() {
			return R.string.jp_synotia_sdk_square_message_tutorial_input_name;
		}

		@Override
		public int noticeTextId() {
			return R.string.jp_synotia_sdk_square_message_tutorial_input_name_notice;
		}

		@Override
		protected void requestToClose() {
			// Do not close Input fragment for initialization of user name
		}
	}

}
