/*
 * Drives the login screen: onCreateView binds the mail, password, notice and button views, and
 * onActivityCreated tailors the message and reset button to the type stored by createFragment and
 * wires the buttons. A submit tap runs validateInputValues and, only if it passes, requestLogin,
 * which posts a SquareTask that calls SquareLoginManager.authorize and reports back through
 * onFinished. On success the listener refreshes profile and account, tutorial flags are fetched
 * into SquarePref, and the screen either returns RESULT_OK through sendResult or pushes a success
 * message fragment. Several getters read the type argument, so each instance needs arguments set,
 * as createFragment does.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class SquareLoginFragment extends SquareFragmentBase {
	/**
	 * Values for the type argument; each getter below tests only one of them and sends every other
	 * value to its default branch.
	 */
	public static final int TYPE_LOGIN 			= 0;		// ログイン
	public static final int TYPE_SWITCH			= 1;		// アカウントの変更
	public static final int TYPE_LOGIN_INIT		= 2;		// 簡単ログイン
	
	private static final String KEY_TYPE		= "type";
	
	private EditText	mMailEdit		= null;
	private	EditText	mPasswordEdit	= null;
	private Button		mSubmitButton	= null;
	private Button		mResetButton	= null;
	private TextView	mLoginMessage	= null;
	private TextView	mMailNotice		= null;
	private TextView	mPasswordNotice	= null;

	/**
	 * The type goes into the argument bundle so it survives when the system recreates the
	 * fragment; a value other than these constants behaves like TYPE_LOGIN.
	 */
	public static SquareLoginFragment createFragment(int type)
	{
		SquareLoginFragment fragment = new SquareLoginFragment();
		
		Bundle args = new Bundle();
		args.putInt(KEY_TYPE, type);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Hides the soft keyboard using this fragment view's window token; it needs both getActivity()
	 * and getView() to be non-null, which holds when called from onPause.
	 */
	private void closeIME()
	{
		InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
	}

	/**
	 * Both fields and the activity are read on the calling thread and kept in final locals, so the
	 * posted task uses the values from the moment of the tap and never calls getActivity itself.
	 */
	final void requestLogin()
	{
		final String			email		= mMailEdit.getText().toString();
		final String			password	= mPasswordEdit.getText().toString();
		final FragmentActivity				activity	= getActivity();
		
		SquareTask<Void>	task = new SquareTask<Void>() {
													// バックグラウンドで処理させる
													@Override
													public Void doInBackGround() {
														// The task only asks the manager for a result code;
														// any non-zero code from authorize is reported
														// through fail with status 3, and no data is
														// returned.
														SquareLoginManager manager = SquareLoginManager.getInstance(activity);
														
														int result = manager.authorize(email, password);
														
														// ログイン失敗
														if (result != 0)
															fail(3, "login failure");
														
														return null;
													}
													
													// Status 0 goes to onSuccess and any other status to
													// onFailure; failMessage is not passed on.
													@Override
													public void onFinished(int status, Void result, String failMessage) {
														if (status == 0) onSuccess(result); else onFailure(result);
													}

													// 失敗
													public void onFailure(Void result) {
														// The dialog always shows the fixed login-failure
														// string, whatever status or message came back.
														SquareAlertDialog.showErrorDialog(getActivity(), getFragmentManager(), R.string.jp_synotia_sdk_square_message_login_fail);
													}
													
													// 成功
													public void onSuccess(Void result) {
														// Both checks matter because the fragment may have
														// been detached while the task ran; if either is
														// null the success is dropped with no navigation.
														if (getListener() != null && getActivity() != null) {
															// プロフィールとアカウント情報を更新
															getListener().requestUpdateUserProfile(null);
															getListener().requestUpdateUserAccount(null);
															
															// The tutorial is marked shown at once; the three
															// guide flags are copied from the fetched
															// SquareTutorial later, only when getTutorialFlag
															// reports 0, otherwise the stored guide values stay
															// as they were.
															final SquarePref pref = getListener().requestPref();
															pref.setShownTutorial(true);
															
															OnFinishedListener<SquareTutorial> listener = new OnFinishedListener<SquareTutorial>() {
																													// 完了
																													@Override
																													public void onFinished(int result, SquareTutorial tutorial, String errorMessage) {
																														if (result == 0) {
																															pref.setShownGuidePlaza(tutorial.isShownGuidePlaza());
																															pref.setShownGuidePlazaList(tutorial.isShownGuidePlazaList());
																															pref.setShownGuideFriend(tutorial.isShownGuideFriend());
																														}
																													}
																												};
															
															// The fetch is started without waiting, so
															// navigation below goes ahead immediately and the
															// guide flags may be written after the next screen
															// is shown.
															SquareTutorial.getTutorialFlag(getActivity(), listener);
															
															// Example: created with TYPE_LOGIN_INIT (2), the
															// caller gets RESULT_OK through sendResult; with
															// TYPE_LOGIN or TYPE_SWITCH a success message
															// fragment is pushed instead.
															int type = getArguments().getInt(KEY_TYPE, TYPE_LOGIN);
															
															// 簡単ログインのとき
															if (type == TYPE_LOGIN_INIT)
																sendResult(Activity.RESULT_OK);
															else {
																SquareAccountMessageFragment	fragment = SquareAccountMessageFragment.createFragment(R.string.jp_synotia_sdk_square_message_login_success);
																getListener().requestPushFragment(fragment);
															}
														}
													}
												};
												
						// requestLogin returns right after posting; the outcome arrives later in
						// onFinished.
						SquareThread.getHandler().post(task);
	}

	// 結果を返す
	final void sendResult(int resultCode) {
		// The intent carries no extras, so only resultCode and the target request code reach the
		// receiver.
		Intent intent = new Intent();
		
		// With a target fragment its onActivityResult is called directly; without one, a one-shot
		// PendingIntent from createPendingResult routes the result to the hosting activity, and a
		// failed send is only logged. If the activity is gone, nothing is delivered.
		Fragment target = getTargetFragment();
		
		// コールバックがセットされているとき
		if (target != null)
			target.onActivityResult(getTargetRequestCode(), resultCode, intent);
		else {
			if (getActivity() != null) {
				PendingIntent pintent = getActivity().createPendingResult(getTargetRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);

				try {
					pintent.send(resultCode);
				} catch (Exception e) {
					SquareLog.e(false, e.getMessage(), e);
				}
			}
		}
	}
	
	/**
	 * Checks both fields and updates both notices on every call, so all problems show at once;
	 * there is no trimming, so spaces count as input. The mail notice toggles visibility, while
	 * the password notice only switches its text between the not-input label and the password rule
	 * label, its visibility left as it is.
	 */
	final boolean validateInputValues() {
		boolean result = true;
		
		String mail = mMailEdit.getText().toString();
		
		if (mail.isEmpty()) {
			mMailNotice.setVisibility(View.VISIBLE);
			result = false;
		} else
			mMailNotice.setVisibility(View.INVISIBLE);
		
		String password = mPasswordEdit.getText().toString();
		
		if (password.isEmpty()) {
			mPasswordNotice.setText(R.string.jp_synotia_sdk_square_label_notice_not_input);
			result = false;
		} else
			mPasswordNotice.setText(R.string.jp_synotia_sdk_square_label_notice_password);
		
		return result;
	}
	
	@Override
	public int getHeaderLeftMode() {
		return 1;
	}
	
	/**
	 * Example: TYPE_LOGIN_INIT gives menu type 2, TYPE_LOGIN and TYPE_SWITCH give 1; getScene uses
	 * the same mapping, and its value also picks the submit button's resource in
	 * onActivityCreated.
	 */
	@Override
	public int getMenuType() {
		int result;
		
		int type = getArguments().getInt(KEY_TYPE, TYPE_LOGIN);
		
		switch (type) {
			case TYPE_LOGIN_INIT:
				result = 2;
				break;
			
			default:
				result = 1;
				break;
		}
		
		return result;
	}
	
	@Override
	public int getScene() {
		int result;
		
		int type = getArguments().getInt(KEY_TYPE, TYPE_LOGIN);
		
		switch (type) {
			case TYPE_LOGIN_INIT:
				result = 2;
				break;
			
			default:
				result = 1;
				break;
		}
		
		return result;
	}
	
	/**
	 * Only TYPE_SWITCH gets the account-switch title; TYPE_LOGIN_INIT shares the login title.
	 */
	@Override
	public int getTitleResourceId() {
		int result;
		
		int type = getArguments().getInt(KEY_TYPE, TYPE_LOGIN);
		
		// タイトルを変更
		switch (type) {
			case TYPE_SWITCH:
				result = R.string.jp_synotia_sdk_square_title_switch_account;
				break;
				
			default:
				result = R.string.jp_synotia_sdk_square_title_login;
				break;
		}
		
		return result;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_login, container, false);
		
		mMailEdit		= (EditText)view.findViewById(R.id.jp_synotia_sdk_loginMailEditView);
		mPasswordEdit	= (EditText)view.findViewById(R.id.jp_synotia_sdk_loginPasswordEditView);
		mSubmitButton	= (Button)view.findViewById(R.id.jp_synotia_sdk_loginButton);
		mLoginMessage	= (TextView)view.findViewById(R.id.jp_synotia_sdk_loginMessageView);
		mMailNotice		= (TextView)view.findViewById(R.id.jp_synotia_sdk_loginMailNoticeView);
		mPasswordNotice	= (TextView)view.findViewById(R.id.jp_synotia_sdk_loginPasswordNoticeView);
		mResetButton	= (Button)view.findViewById(R.id.jp_synotia_sdk_loginPasswordResetButton);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// message starts at 0 but every switch branch sets a string resource before setText.
		// showReset stays true except for TYPE_LOGIN_INIT, where the reset button is hidden and
		// its listener is never attached.
		boolean showReset	= true;
		int		message		= 0;
		
		int type = getArguments().getInt(KEY_TYPE, TYPE_LOGIN);
		
		switch (type)
		{
			case TYPE_SWITCH:
				message		= R.string.jp_synotia_sdk_square_message_switch_account_notice;
				break;
			
			case TYPE_LOGIN_INIT:
				message		= R.string.jp_synotia_sdk_square_message_login_notice;
				mResetButton.setVisibility(View.GONE);
				showReset	= false;
				break;
				
			default:
				message = R.string.jp_synotia_sdk_square_message_login_notice;
				break;
		}
		
		mLoginMessage.setText(message);
		
		// ボタンのリソースを設定
		SquareResource.setButtonResource(getActivity().getResources(), mSubmitButton, SquareResource.getResouceTypeFromScene(getScene()));

		// ログインを実行
		mSubmitButton.setOnClickListener(new View.OnClickListener() {
											// Login is requested only when validation passes; a
											// failed check leaves the notices updated and sends
											// nothing.
											@Override
											public void onClick(View view) {
												// 入力チェック
												if (validateInputValues())
													requestLogin();
											}
										});
		
		// パスワードを忘れたとき
		if (showReset) {
			mResetButton.setOnClickListener(new View.OnClickListener() {
												// クリック
												@Override
												public void onClick(View v) {
													// Password reset opens as a new screen pushed
													// through the listener.
													SquareResetPasswordFragment fragment = new SquareResetPasswordFragment();
													
													getListener().requestPushFragment(fragment);
												}
											});
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		
		// Closing the keyboard on pause keeps it from staying up once this screen leaves the
		// foreground.
		closeIME();
	}
}
