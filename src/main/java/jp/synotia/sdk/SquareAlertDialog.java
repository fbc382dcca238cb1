/*
 * Builds and shows a fragment-based alert dialog whose type bits choose its buttons, and reports
 * the pressed button back to a caller. Static factories put the type, the message and any
 * error-code text into the arguments Bundle. The show helpers create such a dialog, bind a target
 * fragment and request code when one is given, and show it. onCreateDialog reads the same Bundle
 * to build a platform AlertDialog, and each click or cancel goes through sendResult, which
 * delivers one result Intent to the target fragment or else to the host activity. Custom button
 * text and user data must be written into the arguments after creation and before the dialog is
 * built or answers.
 */
package jp.synotia.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class SquareAlertDialog extends SquareAbstractDialog implements android.content.DialogInterface.OnClickListener {

    /**
     * The button ids equal the platform DialogInterface values (positive -1, negative -2, neutral
     * -3), so the which argument of onClick can be passed on as is. OK and YES share the positive
     * slot, NO uses the negative slot and CANCEL the neutral one.
     */
    public static final int BUTTON_1 = -1;
    public static final int BUTTON_2 = -2;
    public static final int BUTTON_3 = -3;
    public static final int BUTTON_OK = -1;
    public static final int BUTTON_CANCEL = -3;
    public static final int BUTTON_YES = -1;
    public static final int BUTTON_NO = -2;

    /**
     * Types are bit sets of the private masks below: TYPE_OKCANCEL 0x03 is OK|CANCEL, TYPE_YESNO
     * is 0x04|0x08 = 0x0C, and both custom types carry the 0x20 bit that onCreateDialog and
     * addCustomButtonText test.
     */
    public static final int TYPE_OK = 0x01;
    public static final int TYPE_OKCANCEL = 0x03;
    public static final int TYPE_YESNO = (SquareAlertDialog.TYPE_YES_MASK | SquareAlertDialog.TYPE_NO_MASK);
    public static final int TYPE_CUSTOM2BUTTON = SquareAlertDialog.TYPE_CUSTOM_MASK;
    /**
     * 0x30 also has the 0x20 custom bit set, and onCreateDialog adds a third button only when the
     * type equals this value exactly.
     */
    public static final int TYPE_CUSTOM3BUTTON = 0x30;

    private static final int TYPE_OK_MASK = 0x01;
    private static final int TYPE_CANCEL_MASK = 0x02;
    private static final int TYPE_YES_MASK = 0x04;
    private static final int TYPE_NO_MASK = 0x08;
    private static final int TYPE_CUSTOM_MASK = 0x20;

    public static final String RESULT_KEY_BUTTON = "button";
    public static final String RESULT_KEY_USERDATA = "userdata";

    private static final String KEY_BUTTON1 = "button1";
    private static final String KEY_BUTTON2 = "button2";
    private static final String KEY_BUTTON3 = "button3";

    private static final String KEY_MESSAGE = "message";
    private static final String KEY_TYPE = "type";
    private static final String KEY_USERDATA = "userdata";
    
    /**
     * Lets sendResult report at most one result, even if clicks and a cancel arrive one after
     * another.
     */
    private boolean mIsButtonPressed = false;
    private boolean mIsDismissed = false;
    /**
     * Set by onCancel before it calls sendResult, which then reports RESULT_CANCELED.
     */
    private boolean mIsCanceled = false;

    /**
     * Only the type and message are stored here. The later setters for custom text and user data
     * add to this same arguments Bundle, so they work only on dialogs made through this factory.
     */
    public static SquareAlertDialog createAlertDialog(int type, String message) {
        SquareAlertDialog dialog = new SquareAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        bundle.putString(KEY_MESSAGE, message);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Returns null when context is null, and the show helpers treat that as nothing shown.
     */
    public static SquareAlertDialog createAlertDialog(Context context, int type, int resourceId) {
        if (context == null) {
            return null;
        }
        return createAlertDialog(type, context.getResources().getString(resourceId));
    }

    public static SquareAlertDialog createErrorDialog(Context context, int resourceId) {
        return createAlertDialog(context, TYPE_OK, resourceId);
    }

    /**
     * Resolves the detail text and formats it together with the numeric code through
     * createErrorMessage. A null context yields null.
     */
    public static SquareAlertDialog createErrorDialog(Context context, int errorCode, int resourceId) {
        if (context == null) {
            return null;
        }
        String errorDetail = context.getResources().getString(resourceId);
        return createAlertDialog(TYPE_OK, createErrorMessage(context.getResources(), errorCode, errorDetail));
    }
    
    public static SquareAlertDialog createErrorDialog(Context context, int errorCode, String errorDetail) {
        if (context == null) {
            return null;
        }
        return createAlertDialog(TYPE_OK, createErrorMessage(context.getResources(), errorCode, errorDetail));
    }

    public static SquareAlertDialog createErrorDialog(String message) {
        return createAlertDialog(TYPE_OK, message);
    }

    private static String createErrorMessage(Resources resources, int errorCode, String errorDetail) {
        // The shared format resource receives the detail as its first argument and the code as its
        // second.
        return resources.getString(R.string.jp_synotia_sdk_square_dialog_error_message, errorDetail, errorCode);
    }

    public static SquareAlertDialog createNetworkErrorDialog(Context context, int errorCode, String errorDetail) {
        // for this server error code the server-supplied message is shown as is
        if (errorCode == 1098 && errorDetail != null && !errorDetail.isEmpty()) {
            return createErrorDialog(errorDetail);
        }
        // Other codes are mapped to a dedicated message resource. A result of 0 means no mapping,
        // so the generic network error text is formatted with the code. A mapped string is shown
        // alone, without the code.
        int stringId = SquareUtil.getStringIdFromServerErrorCode(errorCode);
        if (stringId == 0) {
            return createErrorDialog(context, errorCode, R.string.jp_synotia_sdk_square_message_network_error);
        }
        return createErrorDialog(context, stringId);
    }

    public static boolean showAlertDialog(Context context, final FragmentManager manager, int type, int messageResourceId) {
        return showAlertDialogForResult(context, manager, null, null, type, messageResourceId);
    }

    /**
     * Returns true only when a manager is given and the dialog could be created. The target
     * fragment is bound only when requestCode is non-null, so a fragment passed with a null code
     * leaves results going to the activity.
     */
    public static boolean showAlertDialogForResult(Context context, FragmentManager manager, Fragment targetFragment, Integer requestCode, int type, int messageId) {
        boolean result = false;
        if (manager != null) {
            final SquareAlertDialog dialog = createAlertDialog(context, type, messageId);
            if (dialog != null) {
                if (requestCode != null) {
                    dialog.setTargetFragment(targetFragment, requestCode.intValue());
                }
                dialog.show(manager, null);
                result = true;
            }
        }
        return result;
    }

    public static boolean showErrorDialog(Context context, FragmentManager manager, int messageResourceId) {
        return showErrorDialogForResult(context, manager, null, null, 0, messageResourceId, null);
    }

    public static boolean showErrorDialog(Context context, FragmentManager manager, int errorCode, int messageResourceId) {
        return showErrorDialogForResult(context, manager, null, null, errorCode, messageResourceId, null);
    }

    /**
     * A messageResourceId of 0 selects the network-error path, driven by errorCode and
     * errorDetail. Otherwise an errorCode of 0 shows the resource text alone, and any other code,
     * for example 5, formats the text with that code.
     */
    public static boolean showErrorDialogForResult(Context context, FragmentManager manager, Fragment targetFragment, Integer requestCode, int errorCode, int messageResourceId, String errorDetail) {
        boolean result = false;
        if (manager != null) {
            SquareAlertDialog dialog;
            if (messageResourceId == 0) {
                dialog = createNetworkErrorDialog(context, errorCode, errorDetail);
            } else {
                if (errorCode == 0) {
                    dialog = createErrorDialog(context, messageResourceId);
                } else {
                    dialog = createErrorDialog(context, errorCode, messageResourceId);
                }
            }
            if (dialog != null) {
                if (requestCode != null) {
                    dialog.setTargetFragment(targetFragment, requestCode.intValue());
                }
                dialog.show(manager, null);
                result = true;
            }
        }
        return result;
    }
    
    public static boolean showNetworkErrorDialog(Context context, FragmentManager manager, int errorCode, String errorDetail) {
        return showErrorDialogForResult(context, manager, null, null, errorCode, 0, errorDetail);
    }

    public static boolean showNetworkErrorDialogForResult(Context context, FragmentManager manager, Fragment targetFragment, int requestCode, int errorCode, String errorDetail) {
        // The int requestCode is boxed here, so this path always binds the given target fragment.
        return showErrorDialogForResult(context, manager, targetFragment, requestCode, errorCode, 0, errorDetail);
    }

    /**
     * 対応するButtonのタイプがTYPE_CUSTOM???BUTTONでない場合、本メソッドを使用してマルチメッセージ対応はできません。
     * @param context
     * @param button1ResourceId BUTTON_1に該当するボタン名称
     * @param button2ResourceId BUTTON_2に該当するボタン名称
     */
    public void addCustomButtonText(Context context, int button1ResourceId, int button2ResourceId) {
        this.addCustomButtonText(context, button1ResourceId, button2ResourceId, 0);
    }

    /**
     * 対応するButtonのタイプがTYPE_CUSTOM???BUTTONでない場合、本メソッドを使用してマルチメッセージ対応はできません。
     * @param context
     * @param button1ResourceId BUTTON_1に該当するボタン名称
     * @param button2ResourceId BUTTON_2に該当するボタン名称
     * @param button3ResourceId BUTTON_3に該当するボタン名称(TYPE_CUSTOM3BUTTONタイプでない場合、0を入れてください)
     */
    public void addCustomButtonText(Context context, int button1ResourceId, int button2ResourceId, int button3ResourceId) {

        // A non-null context is needed to resolve the texts. A zero third id leaves text3 null,
        // and the String overload then does not store it.
        String text1 = context.getResources().getString(button1ResourceId);
        String text2 = context.getResources().getString(button2ResourceId);
        String text3 = null;
        if (button3ResourceId != 0) {
            text3 = context.getResources().getString(button3ResourceId);
        }
        this.addCustomButtonText(text1, text2, text3);
    }

    /**
     * 対応するButtonのタイプがTYPE_CUSTOM???BUTTONでない場合、本メソッドを使用してマルチメッセージ対応はできません。
     * @param button1text  BUTTON_1に該当するボタン名称
     * @param button2text  BUTTON_2に該当するボタン名称
     */
    public void addCustomButtonText(String button1text, String button2text) {
        addCustomButtonText(button1text, button2text, null);
    }

    /**
     * 対応するButtonのタイプがTYPE_CUSTOM???BUTTONでない場合、本メソッドを使用してマルチメッセージ対応はできません。
     * @param button1text BUTTON_1に該当するボタン名称
     * @param button2text BUTTON_2に該当するボタン名称
     * @param button3text BUTTON_3に該当するボタン名称(TYPE_CUSTOM3BUTTONタイプでない場合、nullを入れてください)
     */
    public void addCustomButtonText(String button1text, String button2text, String button3text) {
        // Writes into the arguments Bundle that onCreateDialog reads, so it takes effect only if
        // called before the dialog is built. On a non-custom type it logs and changes nothing.
        Bundle bundle = getArguments();
        int type = bundle.getInt(KEY_TYPE);
        if ((type & TYPE_CUSTOM_MASK) == 0) {
            SquareLog.d(false, "AlertDialog addCustomButtonText: invalid dialog type!");
            return;
        }

        bundle.putString(KEY_BUTTON1, button1text);
        bundle.putString(KEY_BUTTON2, button2text);
        // A null third text is not stored. onCreateDialog reads it only for TYPE_CUSTOM3BUTTON,
        // and then gets null.
        if (button3text != null) {
            bundle.putString(KEY_BUTTON3, button3text);
        }
        SquareLog.d(false, String.format("AlertDialog addCustomButtonText: %s, %s, %s", button1text, button2text, button3text));
    }
    
    public boolean isDismissed() {
        return mIsDismissed;
    }
    
    public void onCancel(DialogInterface dialog) {
        // The flag must be set before sendResult, because sendResult picks RESULT_CANCELED from
        // it. The reported button is the neutral id -3.
        mIsCanceled = true;
        sendResult(BUTTON_CANCEL);
    }
    
    /*
     * (non-Javadoc)
     * Always send result through sendResult.
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    public void onClick(DialogInterface dialog, int which) {
        sendResult(which);
    }
    
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        int type = bundle.getInt(KEY_TYPE);
        String message = bundle.getString(KEY_MESSAGE);

        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setMessage(message);
        
        // Non-custom types add one button for each set mask bit. If both the OK and YES bits were
        // set, the later setPositiveButton call replaces OK with yes.
        if ((type & TYPE_CUSTOM_MASK) == 0) {
            if ((type & TYPE_OK_MASK) != 0) {
                builder.setPositiveButton(android.R.string.ok, this);
            }
            if ((type & TYPE_CANCEL_MASK) != 0) {
                builder.setNeutralButton(android.R.string.cancel, this);
            }
            // Either the YES bit or the NO bit alone adds both the yes and the no button.
            if ((type & (TYPE_YES_MASK | TYPE_NO_MASK)) != 0) {
                builder.setPositiveButton(android.R.string.yes, this);
                builder.setNegativeButton(android.R.string.no, this);
            }
        }
        else {
            // Custom types map text 1 to the positive slot (-1), text 2 to the negative slot (-2)
            // and text 3 to the neutral slot (-3), matching the BUTTON_1..3 ids the caller
            // receives.
            builder.setPositiveButton(bundle.getString(KEY_BUTTON1), this);
            builder.setNegativeButton(bundle.getString(KEY_BUTTON2), this);
            if (type == TYPE_CUSTOM3BUTTON) {
                builder.setNeutralButton(bundle.getString(KEY_BUTTON3), this);
            }
        }
        return builder.create();
    }

    /*
     * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
     */
    public void onDismiss(DialogInterface dialog) {
        // Recorded before the base dismiss handling, so isDismissed reports true from here on.
        mIsDismissed = true;
        super.onDismiss(dialog);
    }
    
    protected void sendResult(int button) {

        // ボタンクリック時の連続処理を防ぐ
        if (mIsButtonPressed) {
            SquareLog.d(false, "dialog button event is ignored.");
            return;
        }
        mIsButtonPressed = true;
        
        // A click yields RESULT_OK with the platform button id, and a cancel yields
        // RESULT_CANCELED with BUTTON_CANCEL.
        int result = Activity.RESULT_CANCELED;
        if (!mIsCanceled) {
            result = Activity.RESULT_OK;
        }

        Intent intent = new Intent();
        intent.putExtra(RESULT_KEY_BUTTON, button);
        // The user-data Bundle is null when setUserData was never called.
        intent.putExtra(RESULT_KEY_USERDATA, getArguments().getBundle(KEY_USERDATA));

        // A bound target fragment gets the result directly through onActivityResult. Otherwise the
        // result goes to the host activity as a one-shot pending result under the target request
        // code, which is 0 when no target was set. With neither a target nor an attached activity,
        // the result is dropped.
        Fragment target = this.getTargetFragment();
        if (target != null) {
            target.onActivityResult(this.getTargetRequestCode(), result, intent);
        }
        else if (this.getActivity() != null) {
            PendingIntent pending = this.getActivity().createPendingResult(getTargetRequestCode(), intent, PendingIntent.FLAG_ONE_SHOT);
            try {
                pending.send(result);
            }
            catch (Exception e) {
                SquareLog.e(false, e.getMessage(), e);
            }
        }
    }

    /**
     * アラートダイアログのユーザーデータをセットします。
     * このユーザーデータはアラートダイアログの呼び出し元Fragmentのレスポンスコードと共に渡されます。
     * @param data ユーザーデータ
     */
    public void setUserData(Bundle data) {
        // Stored in the arguments so that sendResult can attach it to the result Intent under
        // RESULT_KEY_USERDATA.
        getArguments().putBundle(KEY_USERDATA, data);
    }
}
