/*
 * Runs the password-reset screen: the user enters a mail address, and the send button, after
 * validateInputValues, passes the trimmed address to SquareUserAccount.sendPasswordResetMail. The
 * button is blocked through the base class's blockButton while the request is out. On code 0 a
 * sent-confirmation message fragment is pushed; on any other code, or when the fragment has been
 * detached, the button is released so the user can try again.
 */
package jp.synotia.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SquareResetPasswordFragment extends SquareFragmentBase {
	EditText mMailEdit		= null;
	private Button	mSendButton	= null;
	private TextView mMailNotice = null;

	// 入力チェック
	final boolean validateInputValues() {
		boolean result = false;
		
		String  mail = SquareUtil.trim(mMailEdit.getText()).toString();
		
		if (mail.isEmpty())
			mMailNotice.setVisibility(View.VISIBLE);
		else {
			mMailNotice.setVisibility(View.INVISIBLE);
			result = true;
		}
		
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
		return R.string.jp_synotia_sdk_square_title_reset_password;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_reset_password, container, false);
		
		mMailEdit	= (EditText)view.findViewById(R.id.jp_synotia_sdk_resetPasswordMailAddressEdit);
		mSendButton	= (Button)view.findViewById(R.id.jp_synotia_sdk_resetPasswordSubmitButton);
		mMailNotice	= (TextView)view.findViewById(R.id.jp_synotia_sdk_resetPasswordMailNoticeView);
		
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		mSendButton.setOnClickListener(new View.OnClickListener() {
											// クリック
											@Override
											public void onClick(View view) {
												// Three guards in order: a listener must exist, no
												// request may be in progress, and the input must
												// pass; a failed guard makes the tap do nothing
												// beyond updating the notice.
												if (getListener() != null) {
													if (isBlockButton() == false) {
														if (validateInputValues()) {
															// Blocking before the call turns further taps into
															// no-ops until the reply arrives.
															blockButton(true);
															
															OnFinishedListener<Void>	listener = new OnFinishedListener<Void>() {
																													// 完了
																													@Override
																													public void onFinished(int result, Void data, String errorMessage) {
																														if (getListener() != null && getActivity() != null) {
																															// On success the button stays blocked, since this
																															// screen is replaced by the pushed message fragment.
																															switch (result) {
																																// 成功
																																case 0:
																																	SquareAccountMessageFragment fragment = SquareAccountMessageFragment.createFragment(R.string.jp_synotia_sdk_square_label_sent_password_reset);
																																	getListener().requestPushFragment(fragment);
																																	break;
																																	
																																// その他
																																default:
																																	// The error dialog shows the code and message from
																																	// the reply, and the button is then freed for
																																	// another try.
																																	SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(), result, errorMessage);
																																	
																																	// ボタンをアクティブ化
																																	blockButton(false);
														        													break;
																															}
														        										} else
																														blockButton(false);
																													}
																												};

															SquareUserAccount.sendPasswordResetMail(getActivity(), SquareUtil.trim(mMailEdit.getText()).toString(), listener);
														}
													}
												}
											}
										});
	}
}
