/*
 * Holds a user's tutorial and guide-display flags, built either from a server JSON reply or from
 * local preferences. The static request builders and updateTutorialFlag each create a network task
 * and post it to SquareThread's shared background handler, so the HTTP call runs off the UI
 * thread. Each returns the task without waiting for it to run. updateTutorialFlag sends four of
 * the flags back, but not the nickname-registered flag.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * plazaTutorialのコンテナ
 */
class SquareTutorial {
	boolean mIsShownGuidePlaza;
	boolean mIsShownGuidePlazaList;
	boolean mIsShownGuideFriend;
	boolean mIsShownTutorial;
	private boolean mIsRegisteredName;

	/**
	 * Each flag is true when its integer key is nonzero. A missing or non-integer key throws
	 * JSONException.
	 */
	static SquareTutorial createFromJSON(JSONObject json) throws JSONException {
		SquareTutorial tutorial = new SquareTutorial();
		tutorial.mIsShownGuidePlaza = (json.getInt("disp_guide_hiroba") != 0);
		tutorial.mIsShownGuidePlazaList = (json.getInt("disp_guide_hiroba_list") != 0);
		tutorial.mIsShownGuideFriend = (json.getInt("disp_guide_friend") != 0);
		tutorial.mIsShownTutorial = (json.getInt("end_tutorial") != 0);
		tutorial.mIsRegisteredName = (json.getInt("regist_nickname") != 0);
		return tutorial;
	}

	public static SquareTutorial createFromPref(SquarePref pref) {
		SquareTutorial tutorial = new SquareTutorial();
		tutorial.mIsShownGuidePlaza = pref.isShownGuidePlaza();
		tutorial.mIsShownGuidePlazaList = pref.isShownGuidePlazaList();
		tutorial.mIsShownGuideFriend = pref.isShownGuideFriend();
		tutorial.mIsShownTutorial = pref.isShownTutorial();
		tutorial.mIsRegisteredName = pref.isRegisteredName();
		return tutorial;
	}

	/**
	 * ユーザーIDに関連付けられたチュートリアルの実績を取得する
	 * 
	 */
	public static SquareTask getTutorialFlag(Context context, OnFinishedListener listener) {
		SquareNetworkTask task = new SquareNetworkTask(context, "get tutorial flag", listener) {
			@Override
			public final HttpURLConnection callAPI(SquareNetwork network) {
				return network.getTutorealGuideFlag();
			}

			@Override
			public final SquareTutorial onNetworkResult(String responseMessage) {
				SquareTutorial tutorial = null;
				try {
					JSONObject arrayJson = new JSONObject(responseMessage);
					tutorial = SquareTutorial.createFromJSON(arrayJson);
				} catch (JSONException e) {
					SquareLog.e(false, e
							.getMessage(), e);
					fail(1, e.getMessage());

				}
				return tutorial;
			}

		};
		// 別スレッドでリクエストを投げる
		SquareThread.getHandler().post(task);
		return task;
	}

	/**
	 * チュートリアルの進捗を送信する
	 */
	public static SquareTask sendProgress(Context context, final int page,
			OnFinishedListener listener) {

		SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "tutorial progress",
				new SquareNetwork.APICallHelper() {
					@Override
					public HttpURLConnection callAPI(SquareNetwork network) {
						// page is final so the anonymous helper can capture it for use when the
						// task runs.
						return network.tutorialProgress(page);
					}
				}, listener);
		// 別スレッドでリクエストを投げる
		SquareThread.getHandler().post(task);
		return task;
	}

	public boolean isRegisteredName() {
		return mIsRegisteredName;
	}

	public boolean isShownGuideFriend() {
		return mIsShownGuideFriend;
	}

	public boolean isShownGuidePlaza() {
		return mIsShownGuidePlaza;
	}

	public boolean isShownGuidePlazaList() {
		return mIsShownGuidePlazaList;
	}

	/**
	 * チュートリアル用のフラグ更新
	 */
	public SquareTask updateTutorialFlag(Context context, OnFinishedListener listener) {

		SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "update tutorial flag",
				new SquareNetwork.APICallHelper() {
					@Override
					public HttpURLConnection callAPI(SquareNetwork network) {
						// The fields are read when callAPI runs, not when this method builds the
						// task.
						return network.updateTutorialGuideFlag(mIsShownGuidePlaza,
								mIsShownGuidePlazaList, mIsShownGuideFriend, mIsShownTutorial);
					}
				}, listener);
		// 別スレッドでリクエストを投げる
		SquareThread.getHandler().post(task);
		return task;
	}
}
