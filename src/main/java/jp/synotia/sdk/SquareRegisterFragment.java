/*
 * Runs the account-registration screen: onCreateView binds two mail fields, two password fields,
 * the privacy-policy checkbox, the submit button and five notice views, and onActivityCreated
 * wires the privacy-policy link and the submit button. A submit tap calls validateInputValues,
 * which marks every problem at once, and only when it passes does requestRegister send the entered
 * values through SquareUserAccount.registerAccount. The reply lands in an OnFinishedListener that
 * pushes a confirmation message fragment on code 0 and shows a network error dialog for any other
 * code.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

public class SquareRegisterFragment extends SquareFragmentBase {
	private EditText	mMailEdit			= null;
	private EditText	mMailEdit2			= null;
	private EditText	mPasswordEdit		= null;
	private EditText	mPasswordEdit2		= null;
	private CheckBox	mPrivacyPolicyCheck	= null;
	private Button		mSubmitButton		= null;
	private TextView	mMailNotice			= null;
	private TextView	mMailAgainNotice	= null;
	private TextView	mPasswordNotice		= null;
	private TextView	mPasswordAgainNotice = null;
	private TextView	mCheckNotice		= null;

	/**
	 * Needs a live activity and view; it is called from onPause, while both exist.
	 */
	private void closeIME()
	{
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}
	
	// アカウントを登録
	final void requestRegister()
	{
		// Values are read on the calling thread at the moment submit is tapped; the request itself
		// happens inside registerAccount, which reports back through the listener.
		String email		= mMailEdit.getText().toString();
		String emailAgain	= mMailEdit.getText().toString();
		String password		= mPasswordEdit.getText().toString();
		String passwordAgain	= mPasswordEdit2.getText().toString();
		boolean agree			= mPrivacyPolicyCheck.isChecked();

		OnFinishedListener<Void> listener	= new OnFinishedListener<Void>() {
											// 完了
											@Override
											public void onFinished(int result, Void data, String errorMessage) {
												// With no listener the reply is ignored; code 0
												// pushes the account-created message, and any other
												// code shows the network error dialog with that code
												// and the error message.
												if (getListener() != null) {
													switch (result) {
														// 成功
														case 0:
															SquareAccountMessageFragment fragment = SquareAccountMessageFragment.createFragment(R.string.jp_synotia_sdk_square_message_account_create);
															getListener().requestPushFragment(fragment);
															break;

														// その他
														default:
															SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), result, errorMessage);
															break;
													}
												}
											}
										};

		SquareUserAccount.registerAccount(getActivity(), email, emailAgain, password, passwordAgain, agree, listener);
	}
	
	/**
	 * Runs every check without stopping at the first failure, so each notice is updated in one
	 * tap. Example: mail "a@b" with confirmation "a@c", both passwords "pw", box checked: the mail
	 * notice hides, the mismatch notice shows, and false is returned. Comparisons are exact, with
	 * no trimming or case folding.
	 */
	final boolean validateInputValues() {
		boolean result = true;
		
		String email	= mMailEdit.getText().toString();
		String emailC	= mMailEdit2.getText().toString();

		if (email.isEmpty()) {
			mMailNotice.setVisibility(View.VISIBLE);
			result = false;
		} else
			mMailNotice.setVisibility(View.INVISIBLE);
		
		if (!email.equals(emailC)) {
			mMailAgainNotice.setVisibility(View.VISIBLE);
			result = false;
		} else
			mMailAgainNotice.setVisibility(View.INVISIBLE);

		String password	= mPasswordEdit.getText().toString();
		String passwordC = mPasswordEdit2.getText().toString();

		// The password notice is visible in both branches; only its text switches between the
		// not-input label and the password rule label.
		if (password.isEmpty()) {
			mPasswordNotice.setVisibility(View.VISIBLE);
			mPasswordNotice.setText(R.string.jp_synotia_sdk_square_label_notice_not_input);
			result = false;
		} else {
			mPasswordNotice.setText(R.string.jp_synotia_sdk_square_label_notice_password);
			mPasswordNotice.setVisibility(View.VISIBLE);
		}
		
		if (!password.equals(passwordC)) {
			mPasswordAgainNotice.setVisibility(View.VISIBLE);
			result = false;
		} else
			mPasswordAgainNotice.setVisibility(View.INVISIBLE);
		
		// The checkbox notice is removed with GONE rather than INVISIBLE, so its space collapses
		// once the box is checked.
		if (!mPrivacyPolicyCheck.isChecked()) {
			mCheckNotice.setVisibility(View.VISIBLE);
			result = false;
		} else
			mCheckNotice.setVisibility(View.GONE);
		
		return result;
	}
	
	/**
	 * Header mode, menu type and scene are fixed at 1 for this screen.
	 */
	@Override
	public int getHeaderLeftMode() {
		return 1;
	}
	
	@Override
	public int getMenuType() {
		return 1;
	}
	
	@Override
	public int getScene() {
		return 1;
	}
	
	@Override
	public int getTitleResourceId() {
		return R.string.jp_synotia_sdk_square_title_register_account;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_register_user, container, false);
		
		mMailEdit			= (EditText)view.findViewById(R.id.jp_synotia_sdk_registerMailEditView);
		mMailEdit2			= (EditText)view.findViewById(R.id.jp_synotia_sdk_registerMailAgainEditView);
		mPasswordEdit		= (EditText)view.findViewById(R.id.jp_synotia_sdk_registerPasswordEditView);
		mPasswordEdit2		= (EditText)view.findViewById(R.id.jp_synotia_sdk_registerPasswordAgainEditView);
		mPrivacyPolicyCheck	= (CheckBox)view.findViewById(R.id.jp_synotia_sdk_registerPrivacyPolicyCheckBox);
		mSubmitButton		= (Button)view.findViewById(R.id.jp_synotia_sdk_registerSubmitButton);
		mMailNotice			= (TextView)view.findViewById(R.id.jp_synotia_sdk_registerMailNoticeView);
		mMailAgainNotice	= (TextView)view.findViewById(R.id.jp_synotia_sdk_registerMailAgainNoticeView);
		mPasswordNotice		= (TextView)view.findViewById(R.id.jp_synotia_sdk_registerPasswordNoticeView);
		mPasswordAgainNotice = (TextView)view.findViewById(R.id.jp_synotia_sdk_registerPasswordAgainNoticeView);
		mCheckNotice		= (TextView)view.findViewById(R.id.jp_synotia_sdk_registerPrivacyPolicyNoticeView);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The privacy-policy button is only needed for this listener, which opens the URL supplied
		// by SquareNetwork in an external browser.
		Button button = (Button)getView().findViewById(R.id.jp_synotia_sdk_registerPrivacyPolicyButton);
		button.setOnClickListener(new View.OnClickListener() {
										// クリック
										@Override
										public void onClick(View v) {
											SquareUtil.openExternalBrowser(SquareRegisterFragment.this, SquareNetwork.getInstance(getActivity()).getPrivacyPolicyURL());
										}
									});
		
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
											// クリック
											@Override
											public void onClick(View view) {
												// Registration is requested only after all checks in
												// validateInputValues pass.
												if (validateInputValues())
													requestRegister();
											}
										});	
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		closeIME();
	}
}
