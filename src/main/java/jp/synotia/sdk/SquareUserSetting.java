/*
 * Holds a user's name and seven on/off preferences, and moves them between the app and the server.
 * getFromServer posts a network task that fetches the settings and parses the response text
 * through createFromJSON. sendToServer posts a send task that hands this instance to
 * setUserSetting, with two flags choosing whether the name and the preferences are included.
 * uploadIcon loads the image as a PNG scaled within the size limits, uploads it, and yields the
 * icon URL from the response. Each of the three posts its work to the handler from SquareThread
 * and reports through the listener it is given.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.net.Uri;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class SquareUserSetting {

	/**
	 * Width and height limits passed to the image loader when preparing an icon for upload.
	 */
	private static final int MAX_WIDTH = 256;
	private static final int MAX_HEIGHT = 256;

	/**
	 * createFromJSON never reads a name, so a setting fetched from the server keeps null here
	 * until setName is called.
	 */
	private String mName = null;
	private boolean mIsArrowSerachByLocation;
	private boolean mIsArrowSerachById;
	private boolean mIsNoticeActivity;
	private boolean mIsShowGameActivity;
	private boolean mIsShowPlazaCreateActivity;
	private boolean mIsShowJoinToPlazaActivity;
	private boolean mIsShowGettingMedalActivity;

	public static void getFromServer(final Context context, OnFinishedListener listener) {
		SquareThread.getHandler().post(new SquareNetworkTask(context, "get user setting", listener) {

			@Override
			public HttpURLConnection callAPI(SquareNetwork network) {
				return network.getUserSetting();
			}

			@Override
			public SquareUserSetting onNetworkResult(String contentString) {
				// On a parse error the task reports code 1 through fail and returns null instead
				// of a partly filled object.
				SquareUserSetting setting = null;
				try {
					setting = createFromJSON(contentString);
				}
				catch (JSONException e) {
					SquareLog.e(false, e.getMessage(), e);
					fail(1, e.getMessage());
				}
				return setting;
			}

		});
	}

	/**
	 * Every key must be present and hold an integer, or getInt throws JSONException and nothing is
	 * returned. Any nonzero value maps to true: "gps_search": 2 gives true, while 0 gives false.
	 */
	public static SquareUserSetting createFromJSON(String jsonText) throws JSONException {
		SquareUserSetting setting = new SquareUserSetting();
		JSONObject jsonObject = new JSONObject(jsonText);
		setting.mIsArrowSerachById = (0 != jsonObject.getInt("user_id_search"));
		setting.mIsArrowSerachByLocation = (0 != jsonObject.getInt("gps_search"));
		setting.mIsNoticeActivity = (0 != jsonObject.getInt("notice_self_activity"));
		setting.mIsShowGameActivity = (0 != jsonObject.getInt("disp_game_play_activity"));
		setting.mIsShowPlazaCreateActivity = (0 != jsonObject.getInt("disp_hiroba_create_activity"));
		setting.mIsShowJoinToPlazaActivity = (0 != jsonObject.getInt("disp_hiroba_join_activity"));
		setting.mIsShowGettingMedalActivity = (0 != jsonObject.getInt("disp_medal_get_activity"));
		return setting;
	}

	public static void uploadIcon(final Context context, final Uri uri, String requestTag, OnFinishedListener listener) {
		// The network instance is obtained when uploadIcon is called, before posting, and is
		// captured by the task.
		final SquareNetwork network = SquareNetwork.getInstance(context);

		SquareThread.getHandler().post(new SquareTask(listener) {

			@Override
			public String doInBackGround() {
				String iconUrl = null;
				final byte[] imageData = SquareUtil.loadScaledPNGImage(context, uri, MAX_WIDTH, MAX_HEIGHT);

				// Missing image data is reported with code -1, and no upload is attempted.
				if (null == imageData) {
					fail(-1, "failed to create byte array");
				}
				else {
					// A SquareException keeps its own error code, and any other exception is
					// reported as 1. Both paths return null at once, so data is never used while
					// still null.
					SquareNetwork.ResponseData data = null;
					try {
						data = network.getContentString(new SquareNetwork.APICallHelper() {

							@Override
							public HttpURLConnection callAPI(SquareNetwork network) {
								return network.uploadUserIcon(SquareUtil.createDummyFileName("png"), imageData, "image/png");
							}

						});
					}
					catch (SquareException e) {
						SquareLog.e(false, e.getMessage(), e);
						fail(e.getErrorCode(), e.getMessage());
						return iconUrl;
					}
					catch (Exception e) {
						SquareLog.e(false, e.getMessage(), e);
						fail(1, e.getMessage());
						return iconUrl;
					}

					// Only HTTP 200 counts as success. If "icon" is absent or JSON null, the URL
					// stays null without fail being called.
					if (data.getStatusCode() == HttpURLConnection.HTTP_OK) {
						try {
							JSONObject result = new JSONObject(data.getContentString());
							if (!result.isNull("icon")) {
								iconUrl = result.getString("icon");
							}
						}
						catch (JSONException e) {
							SquareLog.e(false, e.getMessage(), e);
							fail(1, e.getMessage());
						}
					}
					else {
						// For any other status, a parsable error body supplies the code and
						// message. Otherwise the HTTP status itself becomes the error code, so a
						// 500 response is reported as 500.
						SquareErrorResponse errorResponse = SquareErrorResponse.parseJSONString(data.getContentString());
						if (null != errorResponse) {
							fail(errorResponse.getCode(), errorResponse.getMessage());
						}
						else {
							fail(data.getStatusCode(), "send icon was failed");
						}
					}
				}
				return iconUrl;
			}

		});

	}

	/**
	 * The task captures this instance rather than a snapshot of its fields. setUserSetting
	 * receives the object only when callAPI runs, together with the two flags.
	 */
	public void sendToServer(Context context, final boolean isSendName, final boolean isSendSetting, OnFinishedListener listener) {
		SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "send user setting",
		        new SquareNetwork.APICallHelper() {

			        @Override
			        public HttpURLConnection callAPI(SquareNetwork network) {
				        return network.setUserSetting(SquareUserSetting.this, isSendName, isSendSetting);
			        }

		        }, listener);
		SquareThread.getHandler().post(task);
	}

	public String getName() {
		return mName;
	}

	public boolean isArrowSerachById() {
		return mIsArrowSerachById;
	}

	public boolean isArrowSerachByLocation() {
		return mIsArrowSerachByLocation;
	}

	public boolean isNoticeActivity() {
		return mIsNoticeActivity;
	}

	public boolean isShowGameActivity() {
		return mIsShowGameActivity;
	}

	public boolean isShowGettingMedalActivity() {
		return mIsShowGettingMedalActivity;
	}

	public boolean isShowJoinToPlazaActivity() {
		return mIsShowJoinToPlazaActivity;
	}

	public boolean isShowPlazaCreateActivity() {
		return mIsShowPlazaCreateActivity;
	}

	/**
	 * The setters change only this local object; the server sees the changes only after
	 * sendToServer.
	 */
	public void setArrowSerachById(boolean isArrowSerachById) {
		mIsArrowSerachById = isArrowSerachById;
	}

	public void setArrowSerachByLocation(boolean isArrowSerachByLocation) {
		mIsArrowSerachByLocation = isArrowSerachByLocation;
	}

	public void setName(String name) {
		mName = name;
	}

	public void setNoticeActivity(boolean isNoticeActivity) {
		mIsNoticeActivity = isNoticeActivity;
	}

	public void setShowGameActivity(boolean isShowGameActivity) {
		mIsShowGameActivity = isShowGameActivity;
	}

	public void setShowGettingMedalActivity(boolean isShowGettingMedalActivity) {
		mIsShowGettingMedalActivity = isShowGettingMedalActivity;
	}

	public void setShowJoinToPlazaActivity(boolean isShowJoinToPlazaActivity) {
		mIsShowJoinToPlazaActivity = isShowJoinToPlazaActivity;
	}

	public void setShowPlazaCreateActivity(boolean isShowPlazaCreateActivity) {
		mIsShowPlazaCreateActivity = isShowPlazaCreateActivity;
	}

}
