/*
 * Keeps one process-wide notice list loader that pages through notices from the server, plus
 * helpers to mark a notice read and to fetch a notice count. Paging runs through its overrides:
 * callAPI requests getUpdateItems() notices starting at mStartId, parseJSON records the response's
 * last_id and whether more pages exist, and reloadSetting chooses whether the next request
 * restarts or continues from that id. Network calls run as tasks posted to SquareThread's handler.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({"unchecked", "rawtypes"})
class SquareNotice extends SquareLoadListBase {

	public static final String TYPE_FRIEND_REQUEST = "friend_request";
	public static final String TYPE_FRIEND_APPROVAL = "friend_approval";
	public static final String TYPE_PLAZA_REQUEST = "hiroba_request";
	public static final String TYPE_PLAZA_APPROVAL = "hiroba_approval";
	public static final String TYPE_PLAZA_INVITE = "hiroba_invite";
	public static final String TYPE_APP_INVITE = "app_invite";
	public static final String TYPE_PLAZA_END = "hiroba_end";
	public static final String TYPE_GROUP_ADD = "group_add";
	public static final String TYPE_TUTORIAL_FRIEND = "tutorial_friend";
	public static final String TYPE_TUTORIAL_PLAZA = "tutorial_hiroba";
	public static final String TYPE_FRIEND_AUTO = "friend_auto";
	public static final String TYPE_FRIEND_AUTO_RECEIVE = "friend_auto_recv";

	private static SquareNotice INSTANCE = null;

	private Context mContext;

	// Last count from getNoticeCountFromServer; 0 until that call succeeds.
	int mNoticeCount = 0;

	// Paging cursor: mStartId is sent with the list request, and mLastId is the last_id of the
	// most recent response.
	private String mStartId = null;
	private String mLastId = null;

	private SquareNotice(Context context) {
		mContext = context.getApplicationContext();
	}

	// The application context of the first Context passed is kept for the life of the singleton;
	// contexts passed in later calls are ignored.
	public static synchronized SquareNotice getInstance(Context context) {
		if(INSTANCE == null) {
			INSTANCE = new SquareNotice(context);
		}
		return INSTANCE;
	}

	// No listener is given, so success or failure of the read call is not reported.
	public static void read(Context context, final String noticeId) {
		SquareThread.getHandler().post(SquareNetworkTask.createSendTask(context,
			"notice read", new SquareNetwork.APICallHelper() {
				@Override
				public HttpURLConnection callAPI(SquareNetwork network) {
					return network.noticeRead(noticeId);
				}
			}, null));
	}

	@Override
	public HttpURLConnection callAPI(SquareNetwork network) {
		return network.noticeList(getUpdateItems(), mStartId);
	}

	@Override
	protected ArrayList parseJSON(String responseMsg) throws JSONException {
		JSONObject object = new JSONObject(responseMsg);
		mLastId = object.getString("last_id");
		// A full page means more may follow: with a page size of 20, count 20 sets has-next true
		// and count 12 sets it false.
		setHasNextItemOnServer(object.getInt("count") >= getUpdateItems());
		JSONArray jsonArray = object.getJSONArray("data_list");
		ArrayList list = new ArrayList();
		for(int i = 0; i < jsonArray.length(); i++) {
			list.add(SquareNoticeInfo.createNoticeInfoFromJSON(jsonArray.getJSONObject(i)));
		}
		return list;
	}

	@Override
	protected void reloadSetting(boolean update) {
		// update, or no page loaded yet, restarts from the first page with a null start id;
		// otherwise the next request continues from the last returned id.
		if(update || mLastId == null) {
			mStartId = null;
		}else {
			mStartId = mLastId;
		}
	}

	public int getNoticeCount() {
		return mNoticeCount;
	}

	public void getNoticeCountFromServer(OnFinishedListener l) {
		SquareThread.getHandler().post(new SquareNetworkTask(mContext, "get notice count", l) {
			@Override
			public Integer onNetworkResult(String responseMsg) {
				// A body that is not JSON or lacks count fails with code 1 and returns 0, leaving
				// mNoticeCount unchanged.
				int result = 0;
				try {
					JSONObject object = new JSONObject(responseMsg);
					mNoticeCount = object.getInt("count");
					result = mNoticeCount;
				}catch(JSONException e) {
					fail(1, "get notice count failed");
				}
				return result;
			}

			@Override
			public HttpURLConnection callAPI(SquareNetwork network) {
				return network.noticeCount();
			}
		});
	}

}
