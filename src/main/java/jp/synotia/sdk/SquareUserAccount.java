/*
 * Holds a user's mail address, phone number and phone country code, and carries them across
 * Android Parcels. Each static method builds a SquareNetworkTask and posts it to the SquareThread
 * handler, so the request runs there and its outcome reaches the caller's OnFinishedListener. Four
 * of them use SquareNetworkTask.createSendTask with a one-call APICallHelper. getUserAccount
 * instead subclasses the task to parse the account JSON and decrypt the phone number.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import android.util.Base64;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class SquareUserAccount implements Parcelable {
	/**
	 * These stay null when the server sends no value, and the phone fields also stay null for an
	 * empty phone number.
	 */
	String mMailAddress = null;
	String mPhoneNumber = null;
	String mCountryCode = null;



	SquareUserAccount() {

	}

	/**
	 * Reads the three strings in the order writeToParcel writes them; changing one order without
	 * the other swaps fields.
	 */
	private SquareUserAccount(Parcel source) {

		mMailAddress = source.readString();
		mPhoneNumber = source.readString();
		mCountryCode = source.readString();
	}

	public static void changeMailAddress(final Context context,
			final String address, final String sc,
			final String password, OnFinishedListener listener) {

		// The helper's callAPI is handed the SquareNetwork to call, and the listener receives the
		// outcome.
		SquareThread.getHandler().post(SquareNetworkTask.createSendTask(
			context, "change mailaddress", new SquareNetwork.APICallHelper() {
				@Override
				public HttpURLConnection callAPI(SquareNetwork network) {
					return network.updateMail(address, sc, password);
				}
		}, listener));
	}

	public static void changePassword(final Context context,
			final String oldPassword, final String newPassword,
			final String newPasswordConfirm, OnFinishedListener listener) {

		SquareThread.getHandler().post(SquareNetworkTask.createSendTask(
			context, "change password", new SquareNetwork.APICallHelper() {
				@Override
				public HttpURLConnection callAPI(SquareNetwork network) {
					return network.updatePassword(oldPassword, newPassword, newPasswordConfirm);
				}
		}, listener));
	}

	public static void getUserAccount(final Context context, OnFinishedListener listener) {

		// callAPI fetches the account, and onNetworkResult turns the response body into the value
		// given to the listener.
		SquareNetworkTask task = new SquareNetworkTask(context, "get user account", listener) {

			@Override
			public HttpURLConnection callAPI(SquareNetwork handler) {
				return handler.getAccount();
			}

			@Override
			public SquareUserAccount onNetworkResult(String resultBody) {
				try {
					SquareUserAccount account = new SquareUserAccount();

					JSONObject root = new JSONObject(resultBody);
					if (!root.isNull("mail_address")) {
						account.mMailAddress = root.getString("mail_address");
					}
					if (!root.isNull("phone_number")) {
						// When phone_number is present, country_number and iv must be present too:
						// getString throws JSONException for a missing key, which fails the whole
						// parse.
						String countryCode = root.getString("country_number");
						String phoneNumber = root.getString("phone_number");
						String iv = root.getString("iv");
						if (phoneNumber != null && !phoneNumber.isEmpty()) {
							// SquareUtil.decrypt gets the ciphertext, the iv decoded from Base64
							// with NO_WRAP, and the bytes of a constant key string; the plain
							// bytes are read with the platform default charset.
							byte[] enc = SquareUtil.decrypt(phoneNumber, Base64.decode(iv, Base64.NO_WRAP),
								"PLACEHOLDER_PHONE_NUMBER_KEY_32B".getBytes());
							account.mPhoneNumber = new String(enc);
							account.mCountryCode = countryCode;
						}
					}
					return account;
				}
				catch (JSONException e) {
					SquareLog.e(false, e.getMessage(), e);
					fail(1, e.getMessage());
				}

				return null;
			}
		};

		SquareThread.getHandler().post(task);
	}

	public static void registerAccount(final Context context,
			final String mailAddress, final String sc,
			final String password, final String passwordConfirm,
			final boolean agreePolicy,
			OnFinishedListener listener) {

		SquareThread.getHandler().post(SquareNetworkTask.createSendTask(
			context, "register account", new SquareNetwork.APICallHelper() {
				@Override
				public HttpURLConnection callAPI(SquareNetwork network) {
					return network.register(mailAddress, sc, password, passwordConfirm, agreePolicy);
				}
		}, listener));
	}

	public static void sendPasswordResetMail(final Context context,
			final String mailAddress,
			OnFinishedListener listener) {

		SquareThread.getHandler().post(SquareNetworkTask.createSendTask(
			context, "reset password", new SquareNetwork.APICallHelper() {
				@Override
				public HttpURLConnection callAPI(SquareNetwork network) {
					return network.sendPasswordResetMail(mailAddress);
				}
		}, listener));
	}

	//<-Parcelable->//

	@Override
	public int describeContents() {
		// 0 means the parcel holds no file descriptors.
		return 0;
	}

    @Override
	public void writeToParcel(Parcel dest, int flags) {

		dest.writeString(mMailAddress);
		dest.writeString(mPhoneNumber);
		dest.writeString(mCountryCode);
	}

    /**
     * Parcelable needs this to rebuild instances; it delegates to the private Parcel constructor.
     */
    public static final Creator<SquareUserAccount> CREATOR = new Creator<SquareUserAccount>() {

        @Override
        public SquareUserAccount createFromParcel(Parcel source) {

        	return new SquareUserAccount(source);
        }

        @Override
        public SquareUserAccount[] newArray(int size) {
            return new SquareUserAccount[size];
        }
    };

	public String getMailAddress() {
		return mMailAddress;
	}

	public void setMailAddress(String mailAddress) {
		mMailAddress = mailAddress;
	}

	public String getPhoneNumber() {
		return mPhoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		mPhoneNumber = phoneNumber;
	}

	public String getPhoneCountryCode() {
		return mCountryCode;
	}

	public void setPhoneCountryCode(String phoneCountryCode) {
		mCountryCode = phoneCountryCode;
	}
}
