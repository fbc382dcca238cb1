package jp.synotia.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Changes the account's mail address (type 0: new address twice and the password,
 * /api/account/update/mail) or its password (type 1: current password and the new one twice,
 * /api/account/update/password). After a change the account is fetched again, a message is
 * shown and the screen closes.
 */
public class SquareChangeAccountFragment extends SquareFragmentBase {
    private static final String KEY_TYPE = "type";
    private static final int TYPE_MAIL = 0;
    private static final int REQUEST_CODE_FINISHED = 1;

    private EditText mEdit1;
    private EditText mEdit2;
    private EditText mEdit3;

    public static SquareChangeAccountFragment createFragment(int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        SquareChangeAccountFragment fragment = new SquareChangeAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    final boolean isMail() {
        return getArguments().getInt(KEY_TYPE) == TYPE_MAIL;
    }

    @Override
    public int getTitleResourceId() {
        return isMail() ? R.string.jp_synotia_sdk_square_title_mail_address
                : R.string.jp_synotia_sdk_square_title_password;
    }

    @Override
    public int getMenuType() {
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_change_account, container, false);
        mEdit1 = (EditText) view.findViewById(R.id.jp_synotia_sdk_changeAccountEdit1);
        mEdit2 = (EditText) view.findViewById(R.id.jp_synotia_sdk_changeAccountEdit2);
        mEdit3 = (EditText) view.findViewById(R.id.jp_synotia_sdk_changeAccountEdit3);
        TextView label1 = (TextView) view.findViewById(R.id.jp_synotia_sdk_changeAccountLabel1);
        TextView label2 = (TextView) view.findViewById(R.id.jp_synotia_sdk_changeAccountLabel2);
        TextView label3 = (TextView) view.findViewById(R.id.jp_synotia_sdk_changeAccountLabel3);
        final int password = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        if (isMail()) {
            final int mail = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
            label1.setText(R.string.jp_synotia_sdk_square_label_mail_address);
            label2.setText(R.string.jp_synotia_sdk_square_label_mail_address_reinput);
            label3.setText(R.string.jp_synotia_sdk_square_label_password);
            mEdit1.setInputType(mail);
            mEdit2.setInputType(mail);
        } else {
            label1.setText(R.string.jp_synotia_sdk_square_label_current_password);
            label2.setText(R.string.jp_synotia_sdk_square_label_new_password);
            label3.setText(R.string.jp_synotia_sdk_square_label_new_password_reinput);
            mEdit1.setInputType(password);
            mEdit2.setInputType(password);
        }
        mEdit3.setInputType(password);
        view.findViewById(R.id.jp_synotia_sdk_changeAccountSubmitButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submit();
                    }
                });
        return view;
    }

    final void submit() {
        final String value1 = mEdit1.getText().toString();
        final String value2 = mEdit2.getText().toString();
        final String value3 = mEdit3.getText().toString();
        // Every field is needed; the server checks that the repeated values match.
        if (value1.isEmpty() || value2.isEmpty() || value3.isEmpty()) {
            SquareAlertDialog.showErrorDialog(getActivity(), getFragmentManager(),
                    R.string.jp_synotia_sdk_square_message_input_incomplete);
            return;
        }
        if (isBlockButton()) {
            return;
        }
        blockButton(true);
        closeIME();
        OnFinishedListener<Void> listener = new OnFinishedListener<Void>() {
            @Override
            public void onFinished(int status, Void value, String message) {
                blockButton(false);
                if (getActivity() == null || getListener() == null) {
                    return;
                }
                if (status == 0) {
                    getListener().requestUpdateUserAccount(null);
                    SquareAlertDialog.showAlertDialogForResult(getActivity(), getFragmentManager(),
                            SquareChangeAccountFragment.this, REQUEST_CODE_FINISHED,
                            SquareAlertDialog.TYPE_OK,
                            isMail() ? R.string.jp_synotia_sdk_square_message_modify_mail
                                    : R.string.jp_synotia_sdk_square_message_password_changed);
                } else {
                    SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(),
                            status, message);
                }
            }
        };
        if (isMail()) {
            SquareUserAccount.changeMailAddress(getActivity(), value1, value2, value3, listener);
        } else {
            SquareUserAccount.changePassword(getActivity(), value1, value2, value3, listener);
        }
    }

    private void closeIME() {
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_FINISHED && getListener() != null) {
            getListener().requestCloseFragment(this);
        }
    }
}
