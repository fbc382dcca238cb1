/*
 * Holds one game's data parsed from a server response; the constructor is private, so instances
 * come from createGameInfoFromJSON. getInfoFromServer posts a SquareNetworkTask to SquareThread's
 * handler. The task calls the gameInfo API with an optional gameId and parses the response string
 * into a SquareGameInfo. Getters only return fields set during parsing.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *  Squareが提供するゲーム情報
 * </pre>
 *
 */
class SquareGameInfo {
	private String mId = null;
	private String mTitle = null;
	private String mOutline = null;
	private String mIconUrl = null;
	private boolean mIsSupportAndroid = false;
	private String mAppUrl = null;
	
	private SquareGameInfo() {
		// 外部からの生成を禁止
	}
	
	/**
	 * サーバーからゲームの情報を取得する
	 * @param context コンテキスト
	 * @param listener 完了時のリスナー
	 */
	public static void getInfoFromServer(Context context, OnFinishedListener listener) {
		// Passes null as the game ID to the gameInfo API call.
		getInfoFromServer(context, null, listener);
	}

	/**
	 * サーバーからゲームの情報を取得する
	 * @param context コンテキスト
	 * @param gameId ゲームID（指定しない場合はnull）
	 * @param listener 実行完了時のリスナー
	 */
	public static void getInfoFromServer(Context context, final String gameId, OnFinishedListener listener) {
	
		// The task is posted to SquareThread's handler, so the listener hears back later, not
		// during this call.
		SquareThread.getHandler().post(
				new SquareNetworkTask(context, "get game info", listener) {

			@Override
			public final HttpURLConnection callAPI(SquareNetwork network) {
				return network.gameInfo(gameId);
			}
			
			@Override
			public final SquareGameInfo onNetworkResult(String result) {
				SquareGameInfo info = null;
				try {
					JSONObject response = new JSONObject(result);
					info = SquareGameInfo.createGameInfoFromJSON(response); 
				} catch (JSONException e) {
					SquareLog.e(false, e.getMessage(), e);
					// On malformed or incomplete JSON the task fails with code 1 and null is
					// returned as the result.
					fail(1, e.getMessage());
				}
				return info;
			}

		});
	}
	
	/**
	 * JSONオブジェクトからゲーム情報を生成する。
	 * 
	 * @param result
	 *            ゲーム情報を持つJSONオブジェクト
	 * @return ゲーム情報
	 * @throws JSONException
	 *             JSONの取り出しに失敗した場合
	 */
	public static SquareGameInfo createGameInfoFromJSON(JSONObject result)
			throws JSONException {
		SquareGameInfo gameInfo = new SquareGameInfo();

		// game_id and game_name are required: getString throws JSONException if either is missing.
		// The other fields use optString or optInt, which return "" or 0 when a key is absent.
		gameInfo.mId = result.getString("game_id");
		gameInfo.mTitle = result.getString("game_name");
		gameInfo.mOutline = result.optString("game_outline");
		gameInfo.mIconUrl = result.optString("icon");
		// 「icon」が空の場合は「game_icon」を使う
		if (gameInfo.mIconUrl.isEmpty()) {
		    gameInfo.mIconUrl = result.optString("game_icon");
		}
		
		// A missing support_and reads as 0, which means false; any nonzero value, such as 1 or 2,
		// means true.
		gameInfo.mIsSupportAndroid = result.optInt("support_and") != 0;

		gameInfo.mAppUrl = result.optString("and_url");
		return gameInfo;
	}
	
	/**
	 * @return Squareで設定されたゲームのURL
	 */
	public String getAppUrl() {
		return mAppUrl;
	}

	/**
	 * @return Squareで設定された自分のゲームID
	 */
	public String getGameId() {
		return mId;
	}

	/**
	 * @return Squareで設定されたゲームIDに対応したゲームのアイコンのURL
	 */
	public String getIconUrl() {
		return mIconUrl;
	}

	/**
	 * @return Squareで設定されたゲームIDに対応した概要説明文
	 */
	public String getOutline() {
		return mOutline;
	}

	/**
	 * @return Squareで設定されたゲームIDに対応したゲームの名前
	 */
	public String getTitle() {
		return mTitle;
	}

	/**
	 * @return Androidをサポートしている場合はtrue
	 */
	public boolean isSupportAndroid() {
		return mIsSupportAndroid;
	}

}
