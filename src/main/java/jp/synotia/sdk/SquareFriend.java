/*
 * Loads friend-style lists page by page and sends friend actions to the server. Each static method
 * wraps one SquareNetwork call in a SquareNetworkTask, posts it to SquareThread's handler and
 * reports through the given listener. An instance is configured with setLoadListType, setMode,
 * setPlazaId and setGroupId. reloadSetting, callAPI and parseJSON then form the paging cycle and
 * share mOffset, mBaseDate and mIsReload: a reset clears the offset, callAPI requests a page from
 * the current state, and parseJSON advances the offset by the number of items received.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Handler;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.synotia.sdk.SquareNetwork.APICallHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquareFriend extends SquareLoadListBase {

    /**
     * 読み込むリストの種類にフレンドを指定するモードです
     */
    public static final int LISTTYPE_FRIEND = 0;
    /**
     * 読み込むリストの種類に広場メンバーを指定するモードです
     */
    public static final int LISTTYPE_PLAZA = 1;
    /**
     * 読み込むリストの種類にグループメンバーを指定するモードです
     */
    public static final int LISTTYPE_GROUP = 2;
    /**
     * 読み込むリストの種類に広場の未承認メンバーを指定するモードです。
     */
    public static final int LISTTYPE_PLAZA_UNAPPROVED = 3;
    /**
     * 読み込むリストの種類に承認待ちフレンドを指定するモードです。
     */
    public static final int LISTTYPE_APPLICANT = 4;
    /**
     * フレンドのみのリストを取得するモードです。
     * （フレンドのみを取得しても非表示フレンドは取得しません）
     */
    public static final int MODE_VISIBLE_ONLY = 0;
    /**
     * 全てのフレンドを取得するモードです。
     * （非表示フレンドも取得します）
     */
    public static final int MODE_ALL = 1;
    /**
     * 非表示フレンドのみを取得するモードです。
     * （フレンドを取得しません、非表示フレンドのみ取得します）
     */
    public static final int MODE_INVISIBLE_ONLY = 2;

    /**
     * インスタンス生成処理
     */
    public SquareFriend() {
    }

    /**
     * The selection fields are volatile, so a value set on one thread is seen by whichever thread
     * later reads it in callAPI; the paging fields below are not volatile.
     */
    private volatile int mMode = MODE_VISIBLE_ONLY;
    /**
     * Counts the items received since the last reset and is sent as the offset of the next page
     * request.
     */
    private int mOffset = 0;
    /**
     * Null until a page is parsed after a reset, then passed unchanged with every paged request.
     */
    private Date mBaseDate = null;
    /**
     * Mirrors the flag from the last reloadSetting call and decides whether parseJSON restamps
     * mBaseDate.
     */
    private boolean mIsReload = false;
    private volatile int mLoadFriendType = LISTTYPE_FRIEND;
    private volatile String mPlazaId = null;
    private volatile String mGroupId = null;

    /**
     * 読み込むフレンドのリストの種類を指定します。
     * 
     * @param loadType リストの種類を指定します
     */
    public void setLoadListType(int loadType) {
        // Not validated: an unknown value falls to the default branch of callAPI and loads the
        // friend list.
        mLoadFriendType = loadType;
    }

    /**
     * 読み込むフレンドの広場IDを指定します。
     * ここで広場IDを指定することで、
     * その広場のメンバーのみを読み込みます。
     * 読み込みモードもLISTTYPE_PLAZAか
     * LISTTYPE_PLAZA_UNAPPROVEDを
     * 指定してください。
     * @param id 広場ID
     */
    public void setPlazaId(String id) {
        // Read only for LISTTYPE_PLAZA and LISTTYPE_PLAZA_UNAPPROVED; with LISTTYPE_PLAZA, a null
        // id falls back to the friend list.
        mPlazaId = id;
    }

    public void setGroupId(String id) {
    	// Read only when the list type is LISTTYPE_GROUP.
    	mGroupId = id;
    }
    /**
     * 読み込むフレンドのリストのモードを指定します。
     * 詳しくはMODE_*系の内容を参照してください。
     * @param mode モードを指定します
     */
    public void setMode(int mode) {
        // Used only by the friend-list request, which serves LISTTYPE_FRIEND and the fallbacks
        // that reach it.
        mMode = mode;
    }

    /**
     * フレンドのゲーム招待を行います。
     * 
     * @param context コンテキスト
     * @param squareIds 招待するユーザーのSquareId
     * @param listener リスナ
     */
    public static void inviteApp(final Context context, final String squareIds, OnFinishedListener listener) {
        Handler handler = SquareThread.getHandler();
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "invite app", new APICallHelper() {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                // The ids reach the network call as a single unsplit string.
                return network.gameInvite(squareIds);
            }
        }, listener);
        handler.post(task);
    }

    /**
     * フレンド申請に対して承認します
     * 
     * @param context コンテキスト
     * @param targetSquareId 申請者のSquareId
     * @param isApproval true....承認する false....拒否する
     * @param listener リスナ
     */
    public static void replyFriendRequest(final Context context, final String targetSquareId, final boolean isApproval, OnFinishedListener listener) {
        Handler handler = SquareThread.getHandler();
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "reply friend", new APICallHelper() {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                // The captured flag selects approval or denial when the task runs, so one task
                // shape serves both replies.
                if (isApproval == true) {
                    return network.friendApproval(targetSquareId);
                } else {
                    return network.friendDeny(targetSquareId);
                }
            }
        }, listener);
        handler.post(task);
    }

    /**
     * フレンド申請を送ります
     * 
     * @param context コンテキスト
     * @param targetSquareId 対象のSquareId
     * @param listener リスナ
     */
    public static void requestFriend(final Context context, final String targetSquareId, OnFinishedListener listener) {
        Handler handler = SquareThread.getHandler();
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "request friend", new APICallHelper() {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.friendRequest(targetSquareId);
            }
        }, listener);
        handler.post(task);
    }

    /**
     * フレンドを表示に設定します
     * 
     * @param context コンテキスト
     * @param targetSquareIds 対象のSquareIdのリスト
     * @param listener リスナ
     */
    public static void setVisible(final Context context, final List targetSquareIds, OnFinishedListener listener) {
        // setVisible, setInvisible and addBlockList differ only in the status word they pass to
        // friendSetting: show, hide or block.
        friendSetting(context, targetSquareIds, "show", listener);
    }

    /**
     * フレンドを非表示に設定します
     * 
     * @param context コンテキスト
     * @param targetSquareIds 対象のSquareIdのリスト
     * @param listener リスナ
     */
    public static void setInvisible(final Context context, final List targetSquareIds, OnFinishedListener listener) {
        friendSetting(context, targetSquareIds, "hide", listener);
    }

    /**
     * ブロックリストに追加します
     * 
     * @param context コンテキスト
     * @param targetSquareIds 対象のSquareIdのリスト
     * @param listener リスナ
     */
    public static void addBlockList(final Context context, final List targetSquareIds, OnFinishedListener listener) {
        friendSetting(context, targetSquareIds, "block", listener);
    }

    /**
     * 認証コードを使ってフレンドを直接追加します
     * 
     * @param context コンテキスト
     * @param targetSquareIds 対象のSquareId
     * @param verifycode 認証コード
     * @param listener リスナ
     */
    public static SquareTask addDirectly(final Context context, final String targetSquareIds, final String verifycode, OnFinishedListener listener) {
        Handler handler = SquareThread.getHandler();
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "add friend directy", new APICallHelper() {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.addFriendDirectly(targetSquareIds, verifycode);
            }
        }, listener);
        handler.post(task);
        // Unlike the other senders, this method returns the queued task, which gives the caller a
        // handle to it.
        return task;
    }

    /**
     * フレンドを設定します
     * 
     * @param context コンテキスト
     * @param targetSquareIds 対象のSquareIdのリスト
     * @param status 設定内容
     * @param listener リスナ
     */
    public static void friendSetting(final Context context, final List targetSquareIds, final String status, OnFinishedListener listener) {
        Handler handler = SquareThread.getHandler();
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "friend setting", new APICallHelper() {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.friendSetting(targetSquareIds, status);
            }
        }, listener);
        handler.post(task);
    }

    /**
     * フレンドを探します
     * 
     * @param context コンテキスト
     * @param key 検索キー
     * @param listener リスナ
     */
    public static void searchFriend(final Context context, final String key, OnFinishedListener listener) {
        Handler handler = SquareThread.getHandler();
        // Built directly rather than through createSendTask, because the response body must be
        // parsed into a SearchResult.
        SquareNetworkTask task = new SquareNetworkTask(context, "search friend", listener) {
            @Override
            public SearchResult onNetworkResult(String jsonString) {
                SearchResult result = null;
                // A body that starts with an array after trimming means no match: the task fails
                // with code -2 and null is returned.
                if (jsonString.trim().charAt(0) == '[') {
                    // 見つからない場合は空の配列を返す
                    fail(-2, "not found");
                } else {
                    String id = null;
                    String name = null;
                    String iconUrl = null;
                    try {
                        JSONObject json = new JSONObject(jsonString);
                        // A missing key leaves its field null instead of failing, so a
                        // SearchResult may be partly empty.
                        id = json.optString("square_id", null);
                        name = json.optString("nickname", null);
                        iconUrl = json.optString("icon", null);
                    } catch (JSONException e) {
                        SquareLog.e(false, e.getMessage(), e);
                        fail(1, e.getMessage());
                        return null;
                    }

                    result = new SearchResult(id, name, iconUrl);
                }
                return result;
            }

            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.friendSearch(key);
            }
        };

        handler.post(task);
    }

    /**
     * フレンド検索の結果です
     */
    public static class SearchResult {
        public SearchResult(String squareId, String name, String iconUrl) {
            mSquareId = squareId;
            mName = name;
            mIconUrl = iconUrl;
        }

        /**
         * There are no getters; these fields are package-private.
         */
        String mSquareId;
        String mName;
        String mIconUrl;
    }

    protected void reloadSetting(boolean isReset) {
        // A reset zeroes the offset and clears the base date, so the next request starts from the
        // first page; without a reset, paging resumes at the current offset.
        if (isReset) {
            mOffset = 0;
            mBaseDate = null;
        }
        mIsReload = isReset;
    }

    public HttpURLConnection callAPI(SquareNetwork network) {
        // The request is chosen from the list type read at call time, so a setter call takes
        // effect on the next page.
        switch (mLoadFriendType) {
		case LISTTYPE_APPLICANT:
			return network.approvalList(getUpdateItems(), mOffset, mBaseDate);
		case LISTTYPE_FRIEND:
			return network.friendList(mMode, getUpdateItems(), mOffset,mBaseDate);
		case LISTTYPE_GROUP:
			return network.friendListForGroup(
					mGroupId, getUpdateItems(), mOffset,
					mBaseDate);
		case LISTTYPE_PLAZA_UNAPPROVED:
			// Takes only the plaza id and ignores the offset, page size and base date, so every
			// call for the same plaza sends the same request.
			return network.hirobaUnapprovedMembers(mPlazaId);
		case LISTTYPE_PLAZA:
			if (mPlazaId != null) {
				return network.friendListForPlaza(
						mPlazaId, getUpdateItems(), mOffset,
						mBaseDate);
			}
		/* 広場IDが未指定の場合はフレンドリストを取得する */
		default:
			return network.friendList(mMode, getUpdateItems(), mOffset,
					mBaseDate);
        }
    }

    protected ArrayList parseJSON(String jsonString) throws JSONException {
        // The body must be a JSON array of friend objects; a malformed body or element throws
        // before the offset changes, so the same page can be requested again.
        JSONArray json = new JSONArray(jsonString);

        ArrayList friendList = new ArrayList();
        for (int i=0; i<json.length(); i++) {
            JSONObject obj = json.getJSONObject(i);
            SquareFriendInfo friend = SquareFriendInfo.createFriendInfoFromJSON(obj);
            friendList.add(friend);
        }

        // While mIsReload is true, each parsed page stamps mBaseDate with the current time; after
        // reloadSetting(false), the last stamp is kept for later pages.
        if (mIsReload) {
            mBaseDate = new Date();
        }

        // Any non-empty page is taken to mean more may follow, so the end of the list is found by
        // one extra request that returns zero items.
        setHasNextItemOnServer(json.length() != 0);
        // For example, pages of 20 and then 15 items move the offset from 0 to 20 and then to 35.
        mOffset += json.length();

        return friendList;
    }

}
