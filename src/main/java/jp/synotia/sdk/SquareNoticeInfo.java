/*
 * Holds one notice parsed from a JSON object and exposes its values, with the read flag as the
 * only field that can change afterwards. getNoticeDetail posts a network task to SquareThread's
 * handler that requests the detail for this notice id, parses the reply into a SquareNoticeDetail,
 * and delivers it through the given listener.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * お知らせの情報をもつ。
 */
class SquareNoticeInfo {
	/** notice id */
	private String mId = null;

	/** ユーザーのSquareID */
	private String mSquareId = null;

	/** 広場ID */
	private String mPlazaId = null;

	/** お知らせのニックネーム */
	private String mNickName = null;

	/** お知らせのownerのアイコンURL */
	private String mIconUrl = null;

	/** notice type */
	private String mType = null;

	/** お知らせのメッセージ */
	private String mMessage = null;

	/** 開封フラグ: 既読の場合はtrue */
	private boolean mReadFlag = false;

	/** お知らせの日付 */
	private Date mDate = null;

	/**
	 * Instances come only from createNoticeInfoFromJSON.
	 */
	private SquareNoticeInfo(){}

	/**
	 * Every key is required: getString and getInt throw JSONException when one is missing, so a
	 * single absent field rejects the whole notice.
	 */
	public static SquareNoticeInfo createNoticeInfoFromJSON(JSONObject noticeObj) throws JSONException {
		SquareNoticeInfo noticeInfo = new SquareNoticeInfo();

		noticeInfo.mId = noticeObj.getString("notice_id");
		noticeInfo.mSquareId = noticeObj.getString("square_id");
		noticeInfo.mPlazaId = noticeObj.getString("hiroba_id");
		noticeInfo.mNickName = noticeObj.getString("nickname");
		noticeInfo.mIconUrl = noticeObj.getString("icon");
		noticeInfo.mType = noticeObj.getString("type");
		noticeInfo.mMessage = noticeObj.getString("message");
		// Any non-zero value counts as read, e.g. 1 or 2 gives true and only 0 gives false.
		noticeInfo.mReadFlag = noticeObj.getInt("read_flg")==0?false:true;

		// The date string is converted by SquareUtil.stringToDate.
		noticeInfo.mDate = SquareUtil.stringToDate(noticeObj.getString("date"));

		return noticeInfo;
	}


	/**
	 * お知らせの日付を取得する。
	 * @return お知らせの日付
	 */
	public Date getDate() {
		return mDate;
	}

	/**
	 * アイコンURLを取得する。
	 * @return アイコンURL
	 */
	public String getIconUrl() {
		return mIconUrl;
	}

	/**
	 * IDを取得する。
	 * @return ID
	 */
	public String getId() {
		return mId;
	}

	/**
	 * メッセージを取得する。
	 * @return メッセージ
	 */
	public String getMessage() {
		return mMessage;
	}

	/**
	 * ニックネームを取得する。
	 * @return ニックネーム
	 */
	public String getNickName() {
		return mNickName;
	}

	/**
	 * お知らせ詳細を取得する。
	 */
	public void getNoticeDetail(Context context, OnFinishedListener listener) {
		// Copied into a final local so the anonymous task can use the id when it runs later on the
		// handler's thread.
		final String noticeId = mId;

		SquareThread.getHandler().post(new SquareNetworkTask(context, "get notice detail", listener) {
			@Override
			public HttpURLConnection callAPI(SquareNetwork substance) {
				return substance.notice(noticeId);
			}

			@Override
			public SquareNoticeDetail onNetworkResult(String resultJSON) {
				SquareNoticeDetail notice;
				try {
					notice = SquareNoticeDetail.createNoticeDetailFromJSON(new JSONObject(resultJSON));
				} catch (Exception e) {
					SquareLog.e(false, e.getMessage(), e);
					fail(1, e.getMessage());
					notice = null;
				}

				return notice;
			}
		});
	}

	/**
	 * 広場IDを取得する。
	 * @return 広場ID
	 */
	public String getPlazaId() {
		return mPlazaId;
	}

	/**
	 * SquareIDを取得する。
	 * @return SquareID
	 */
	public String getSquareId() {
		return mSquareId;
	}

	/**
	 * お知らせタイプを取得する。
	 * @return お知らせタイプ
	 */
	public String getType() {
		return mType;
	}

	/**
	 * 既読フラグを取得する。
	 * @return 既読の場合はtrue、未読の場合はfalse
	 */
	public boolean isReadFlag() {
		return mReadFlag;
	}

	/**
	 * 既読フラグを設定する。
	 * @param isReadFlag 既読の場合はtrue
	 */
	public void setReadFlag(boolean isReadFlag) {
		this.mReadFlag = isReadFlag;
	}


}
