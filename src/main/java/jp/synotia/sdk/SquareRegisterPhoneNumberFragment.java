/*
 * The fragment runs phone number registration as two screens whose state lives in the arguments
 * Bundle. A stored phone number switches the title, the layout and the register callback to the
 * code screen. Button handlers call register, activate or unregister, and each of them goes
 * through send. send posts the request to the SDK handler thread, releases the button block and,
 * only on status 0 while the fragment is still attached, calls the success callback. The button
 * block, taken before a request, stops a second tap from sending twice. Result dialogs answer
 * through onActivityResult, which starts the deletion or closes the screen.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.net.HttpURLConnection;

/**
 * Phone number registration. The first screen takes the country code and the phone number
 * (/api/tel/regist, which sends an SMS) and, when a number is registered already, deletes it
 * (/api/tel/delete). The second screen, pushed after a successful registration, takes the
 * activation code from the SMS (/api/tel/activate) or asks for the SMS again. Both screens are
 * instances of this class, so closing the second one closes both.
 */
public class SquareRegisterPhoneNumberFragment extends SquareFragmentBase {
    /**
     * Only createAuthenticateFragment sets KEY_PHONE_NUMBER and KEY_COUNTRY_CODE, so the presence
     * of a phone number marks the code screen.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_IS_REGISTERED = "is_registered";
    private static final String KEY_PHONE_NUMBER = "phone_number";
    private static final String KEY_COUNTRY_CODE = "country_code";

    /**
     * These request codes let onActivityResult tell which dialog answered: the delete confirmation
     * or the final OK.
     */
    private static final int REQUEST_CODE_CONFIRM_UNREGISTER = 1;
    private static final int REQUEST_CODE_FINISHED = 2;

    /**
     * One array wrapping SquareUtil.NUM_FILTER, shared by the number field and the code field.
     * setFilters replaces any filters the layout set on those fields.
     */
    private static final InputFilter[] NUM_FILTER = { SquareUtil.NUM_FILTER };

    /**
     * These entry-screen views stay null when onCreateView builds the code screen.
     */
    private Spinner mCountrySpinner;
    private EditText mPhoneNumberEdit;
    private CheckBox mPrivacyPolicyCheck;
    /**
     * This field is set only on the code screen. activate reads it, so activate is reachable only
     * from that screen's button.
     */
    private EditText mActivateCodeEdit;

    /**
     * @param type where the screen is opened from: 0 the profile or My Room, 1 Add Friend
     * @param isRegistered whether a phone number is registered already (shows the delete button)
     */
    public static SquareRegisterPhoneNumberFragment createFragment(int type, boolean isRegistered) {
        // The type and the registered flag go into the arguments, which the framework keeps when
        // it recreates the fragment; instance fields are not kept.
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putBoolean(KEY_IS_REGISTERED, isRegistered);
        SquareRegisterPhoneNumberFragment fragment = new SquareRegisterPhoneNumberFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private static SquareRegisterPhoneNumberFragment createAuthenticateFragment(
            int type, String phoneNumber, String countryCode) {
        // The pushed code screen carries the same type as the screen that created it, so a flow
        // started from Add Friend (type 1) stays 1.
        SquareRegisterPhoneNumberFragment fragment = createFragment(type, false);
        fragment.getArguments().putString(KEY_PHONE_NUMBER, phoneNumber);
        fragment.getArguments().putString(KEY_COUNTRY_CODE, countryCode);
        return fragment;
    }

    final boolean isAuthenticateScreen() {
        // Only a null number means the entry screen. The entry screen reaches register only with a
        // non-empty number, so a stored number is never empty.
        return getArguments().getString(KEY_PHONE_NUMBER) != null;
    }

    @Override
    public int getTitleResourceId() {
        return isAuthenticateScreen() ? R.string.jp_synotia_sdk_square_title_authentication_number
                : R.string.jp_synotia_sdk_square_title_register_phone_number;
    }

    /**
     * The menu type, header mode and scene are the same constant on both screens, unlike the
     * title.
     */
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
        // The code screen inflates its own layout and returns early, so the spinner, number and
        // checkbox fields stay unset there.
        if (isAuthenticateScreen()) {
            View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_sms_authenticate, container, false);
            TextView phoneView = (TextView) view.findViewById(R.id.jp_synotia_sdk_smsAuthenticatePhoneNumberView);
            phoneView.setText(getArguments().getString(KEY_PHONE_NUMBER));
            mActivateCodeEdit = (EditText) view.findViewById(R.id.jp_synotia_sdk_smsAuthenticateNumberEdit);
            mActivateCodeEdit.setFilters(NUM_FILTER);
            view.findViewById(R.id.jp_synotia_sdk_smsAuthenticateButton).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activate();
                        }
                    });
            view.findViewById(R.id.jp_synotia_sdk_smsAuthenticateResendSMS).setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // "Send again" reuses the number and country code from the arguments,
                            // not new input. Because this is the code screen, register then shows
                            // the SMS-sent message instead of pushing another screen.
                            register(getArguments().getString(KEY_PHONE_NUMBER),
                                    getArguments().getString(KEY_COUNTRY_CODE));
                        }
                    });
            return view;
        }

        View view = inflater.inflate(R.layout.jp_synotia_sdk_fragment_register_phone_number, container, false);
        final Context context = inflater.getContext();
        // The adapter gets a single country entry built from two string resources, so the spinner
        // selection at the register button is always that entry.
        ArrayAdapter<SquareCountryInfo> adapter = new ArrayAdapter<SquareCountryInfo>(
                context, R.layout.jp_synotia_sdk_spinneritem_country_code);
        adapter.add(new SquareCountryInfo(context,
                context.getString(R.string.jp_synotia_sdk_square_format_tel_code_jp),
                context.getString(R.string.jp_synotia_sdk_square_format_tel_country_jp)));
        mCountrySpinner = (Spinner) view.findViewById(R.id.jp_synotia_sdk_registerPhoneNumberCountryCodeSpinner);
        mCountrySpinner.setAdapter(adapter);
        mPhoneNumberEdit = (EditText) view.findViewById(R.id.jp_synotia_sdk_registerPhoneNumberEdit);
        mPhoneNumberEdit.setFilters(NUM_FILTER);
        mPrivacyPolicyCheck = (CheckBox) view.findViewById(R.id.jp_synotia_sdk_registerPhoneNumberPrivacyPolicyCheckBox);
        view.findViewById(R.id.jp_synotia_sdk_registerPhoneNumberPrivacyPolicyButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The privacy policy URL comes from the network singleton and opens
                        // outside the app.
                        SquareUtil.openExternalBrowser(SquareRegisterPhoneNumberFragment.this,
                                SquareNetwork.getInstance(getActivity()).getPrivacyPolicyURL());
                    }
                });
        view.findViewById(R.id.jp_synotia_sdk_registerPhoneNumberRegisterButton).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String phoneNumber = mPhoneNumberEdit.getText().toString();
                        // The checks run in order, so an empty number is reported before an
                        // unchecked policy box and only one error shows per tap.
                        if (phoneNumber.isEmpty()) {
                            SquareAlertDialog.showErrorDialog(getActivity(), getFragmentManager(),
                                    R.string.jp_synotia_sdk_square_message_input_phone_number);
                        } else if (!mPrivacyPolicyCheck.isChecked()) {
                            SquareAlertDialog.showErrorDialog(getActivity(), getFragmentManager(),
                                    R.string.jp_synotia_sdk_square_message_input_policy);
                        } else {
                            SquareCountryInfo country = (SquareCountryInfo) mCountrySpinner.getSelectedItem();
                            register(phoneNumber, country.getCode());
                        }
                    }
                });
        Button unregisterButton = (Button) view.findViewById(R.id.jp_synotia_sdk_registerPhoneNumberUnregisterButton);
        if (getArguments().getBoolean(KEY_IS_REGISTERED)) {
            unregisterButton.setVisibility(View.VISIBLE);
            unregisterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The block is taken before the confirmation opens. It is released in
                    // onActivityResult on anything but Yes, or in send's callback after the
                    // deletion request.
                    if (!isBlockButton()) {
                        blockButton(true);
                        SquareAlertDialog.showAlertDialogForResult(getActivity(), getFragmentManager(),
                                SquareRegisterPhoneNumberFragment.this, REQUEST_CODE_CONFIRM_UNREGISTER,
                                SquareAlertDialog.TYPE_YESNO,
                                R.string.jp_synotia_sdk_square_message_unregister_phone_number);
                    }
                }
            });
        } else {
            // GONE also frees the button's layout space.
            unregisterButton.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Sends the number; the server answers with an SMS holding the activation code. From the
     * first screen the code screen is pushed; from the code screen ("send again") a message says
     * that the SMS was sent.
     */
    final void register(final String phoneNumber, final String countryCode) {
        // A tap while a request is running is dropped; only send's callback releases the block.
        if (isBlockButton()) {
            return;
        }
        blockButton(true);
        send("register phone number", new SquareNetwork.APICallHelper() {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.registerPhoneNumber(phoneNumber, countryCode);
            }
        }, new OnFinishedListener<Void>() {
            @Override
            public void onFinished(int status, Void value, String message) {
                // This is decided when the reply arrives. From the code screen the SMS went out
                // again, so a message is shown instead of pushing a third screen.
                if (isAuthenticateScreen()) {
                    SquareAlertDialog.showAlertDialog(getActivity(), getFragmentManager(),
                            SquareAlertDialog.TYPE_OK, R.string.jp_synotia_sdk_square_message_sent_sms);
                } else {
                    // The new screen gets this screen's type plus the number and country code that
                    // were just sent.
                    getListener().requestPushFragment(createAuthenticateFragment(
                            getArguments().getInt(KEY_TYPE), phoneNumber, countryCode));
                }
            }
        });
    }

    final void activate() {
        final String code = mActivateCodeEdit.getText().toString();
        // The empty check comes before the block check, so an empty code shows the error even
        // while a request is running.
        if (code.isEmpty()) {
            SquareAlertDialog.showErrorDialog(getActivity(), getFragmentManager(),
                    R.string.jp_synotia_sdk_square_message_input_incomplete);
            return;
        }
        if (isBlockButton()) {
            return;
        }
        blockButton(true);
        send("activate phone number", new SquareNetwork.APICallHelper() {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.activatePhoneNumber(code);
            }
        }, new OnFinishedListener<Void>() {
            @Override
            public void onFinished(int status, Void value, String message) {
                // finished refreshes the profile and shows an OK dialog. Its answer closes the
                // screen through REQUEST_CODE_FINISHED.
                finished(R.string.jp_synotia_sdk_square_message_sms_authenticate_finished);
            }
        });
    }

    final void unregister() {
        // There is no block check here, because the delete button took the block before the
        // confirmation dialog.
        send("unregister phone number", new SquareNetwork.APICallHelper() {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.unregisterPhoneNumber();
            }
        }, new OnFinishedListener<Void>() {
            @Override
            public void onFinished(int status, Void value, String message) {
                // Unlike activate, deletion closes this screen directly after the profile refresh,
                // with no completion dialog.
                getListener().requestUpdateUserProfile(null);
                getListener().requestCloseFragment(SquareRegisterPhoneNumberFragment.this);
            }
        });
    }

    /**
     * The profile holds whether a phone number is registered, so it is fetched again after a
     * registration or a deletion.
     */
    final void finished(int messageId) {
        getListener().requestUpdateUserProfile(null);
        // This fragment is the dialog's target, so the OK answer arrives in onActivityResult with
        // REQUEST_CODE_FINISHED.
        SquareAlertDialog.showAlertDialogForResult(getActivity(), getFragmentManager(), this,
                REQUEST_CODE_FINISHED, SquareAlertDialog.TYPE_OK, messageId);
    }

    /**
     * Runs the call on the SDK thread. onSuccess runs only when the fragment is still attached
     * and the server accepted; an error shows the server's message.
     */
    private void send(String taskName, SquareNetwork.APICallHelper helper,
            final OnFinishedListener<Void> onSuccess) {
        // The keyboard is hidden before the request is posted.
        closeIME();
        SquareThread.getHandler().post(SquareNetworkTask.createSendTask(getActivity(), taskName, helper,
                new OnFinishedListener<Void>() {
                    @Override
                    public void onFinished(int status, Void value, String message) {
                        // The block is released before the attachment check, so it is cleared even
                        // when the result is then dropped.
                        blockButton(false);
                        // After the fragment is detached, getActivity returns null, and the result
                        // (success or error) is ignored.
                        if (getActivity() == null || getListener() == null) {
                            return;
                        }
                        // Status 0 is success. Any other status shows the status with the server's
                        // message.
                        if (status == 0) {
                            onSuccess.onFinished(status, value, message);
                        } else {
                            SquareAlertDialog.showNetworkErrorDialog(getActivity(), getFragmentManager(),
                                    status, message);
                        }
                    }
                }));
    }

    private void closeIME() {
        // getView is null before onCreateView and after the view is destroyed; then there is no
        // window to hide the keyboard from.
        View view = getView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
        case REQUEST_CODE_CONFIRM_UNREGISTER:
            // A missing Intent or a missing button extra counts as cancel, so dismissing the
            // dialog also releases the block.
            if (data != null && data.getIntExtra("button", SquareAlertDialog.BUTTON_CANCEL)
                    == SquareAlertDialog.BUTTON_YES) {
                unregister();
            } else {
                blockButton(false);
            }
            break;
        case REQUEST_CODE_FINISHED:
            // The listener can be gone if the fragment was detached while the dialog was open.
            if (getListener() != null) {
                getListener().requestCloseFragment(this);
            }
            break;
        default:
            break;
        }
    }
}
