/*
 * Shared singleton that pages through the timeline: callAPI requests a page starting at mStartId,
 * parseJSON turns the response into SquareTimelineInfo items and records last_id, and
 * reloadSetting decides whether the next request starts over or continues from that last_id. All
 * paging state lives in the one shared instance, so every caller sees the same position.
 */
package jp.synotia.sdk;

import java.util.ArrayList;

import java.net.HttpURLConnection;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquareTimeline extends SquareLoadListBase {
	
	private static SquareTimeline INSTANCE = null;
	
	/** 2ページ目以降をロードするときに使う開始ID */
	private String mStartId = null;
	/**
	 * last_id of the most recently parsed page; reloadSetting copies it into mStartId when
	 * continuing.
	 */
	private String mLastId = null;
	
	public static synchronized SquareTimeline getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new SquareTimeline();
		}
		return INSTANCE;
	}
	
	private SquareTimeline() {
	}
	
	@Override
	public HttpURLConnection callAPI(SquareNetwork network) {
		return network.timelineList(getUpdateItems(), mStartId);
	}
	
	@Override
	protected ArrayList parseJSON(String jsonString) throws JSONException {
		JSONObject jsonObject = new JSONObject(jsonString);
		mLastId = jsonObject.getString("last_id");
		// A full page means more may remain: asking for 20 and receiving 20 sets true, receiving
		// 19 sets false.
		setHasNextItemOnServer(jsonObject.getInt("count") >= getUpdateItems());
		JSONArray listJson = jsonObject.getJSONArray("data_list");
		ArrayList<SquareTimelineInfo> newInfoList = new ArrayList<SquareTimelineInfo>();
		for (int i = 0; i < listJson.length(); ++i) {
			newInfoList.add(SquareTimelineInfo.createTimeLineInfoFromJSON(listJson.getJSONObject(i)));
		}
		return newInfoList;
	}
	
	@Override
	protected void reloadSetting(boolean isRsetInfoList) {
		// A reset, or no page parsed yet, sends a null start ID so the first page is requested.
		if (isRsetInfoList || mLastId == null) {
			mStartId = null;
		} else {
			mStartId = mLastId;
		}
	}
}
