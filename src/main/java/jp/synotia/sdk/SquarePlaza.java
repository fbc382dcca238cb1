/*
 * Pages through a server-side plaza list and provides static helpers that each wrap one plaza API
 * call in a network task posted to a shared handler. For the paged list, callAPI sends the target
 * flag, the list-type string, the update items, the running offset and the base date. parseJSON
 * stores the response's last_access_date as the next base date, turns each data_list entry into a
 * SquarePlazaInfo, and advances the offset. reloadSetting with clearing resets both so paging
 * restarts. Helpers that parse a reply log any JSONException, report it with fail(1, message) and
 * yield null; send-only helpers go through SquareNetworkTask.createSendTask and supply just the
 * request.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SquarePlaza extends SquareLoadListBase {
    public static final int TARGET_EVERYONE = 0;
    public static final int TARGET_ME = 1;

    public static final int PLAZA_STATUS_OPEN = 0;
    public static final int PLAZA_STATUS_WAIT = 1;
    public static final int PLAZA_STATUS_CLOSE = 2;
    /**
     * Plaza status values are separate from list types below: they share 0 and 1, but closed is 2
     * here and 3 as a list type.
     */
    public static final int PLAZA_STATUS_COUNT = 3;

    /**
     * List types index LIST_TYPE_VALUES and the count array built in plazaListCount, so their
     * order must stay in step with both.
     */
    public static final int LIST_TYPE_OPEN = PLAZA_STATUS_OPEN;
    public static final int LIST_TYPE_WAIT = PLAZA_STATUS_WAIT;
    public static final int LIST_TYPE_INVITE = 2;
    public static final int LIST_TYPE_CLOSE = 3;
    public static final int LIST_TYPE_COUNT = 4;

    public static final int USER_STATUS_JOIN = 0;
    public static final int USER_STATUS_INVITE = 1;
    public static final int USER_STATUS_APPROVAL = 2;
    public static final int USER_STATUS_NOT_JOIN = 3;
    public static final int USER_STATUS_COUNT = 4;

    /**
     * Indexed directly by mListType, e.g. LIST_TYPE_INVITE (2) selects "invite". An mListType
     * outside 0..3 makes callAPI throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] LIST_TYPE_VALUES = {
        "open", "wait", "invite", "close"
    };

    /**
     * Result holder filled by getFilterListFromServer, one list per JSON array in the reply.
     */
    public static class FilterInfo {
        public ArrayList mRuleInfoList;
        public ArrayList mFeatures;
    }

    /**
     * Only compared with TARGET_EVERYONE, so every other value, TARGET_ME included, sends false.
     */
    private int mTarget = TARGET_EVERYONE;
    private int mListType = LIST_TYPE_OPEN;
    /**
     * Count of entries already received in this paging run, advanced by parseJSON and cleared by
     * reloadSetting(true).
     */
    private int mOffset = 0;
    /**
     * Stays null until the first page is parsed, then holds the server's last_access_date from the
     * latest page.
     */
    private Date mBaseDate = null;

    @Override
    public HttpURLConnection callAPI(SquareNetwork network) {
        return network.hirobaList(mTarget == TARGET_EVERYONE, LIST_TYPE_VALUES[mListType],
            getUpdateItems(), mOffset, mBaseDate);
    }

    @Override
    protected ArrayList parseJSON(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        // The base date is replaced before the list is read, so if data_list is missing or
        // malformed the new date is kept while the offset stays unchanged.
        mBaseDate = SquareUtil.stringToDate(root.getString("last_access_date"));

        final JSONArray infoList = root.getJSONArray("data_list");
        int len = infoList.length();

        final ArrayList result = new ArrayList();
        for (int i = 0; i < len; ++i) {
            final JSONObject obj = infoList.getJSONObject(i);
            result.add(SquarePlazaInfo.createFromJSON(obj));
        }

        // Any non-empty page counts as having more, so the end is found by one extra request that
        // returns nothing. For example, pages of 20 and then 0 items give true and then false.
        setHasNextItemOnServer(len != 0);
        // With the same pages the offset goes 0 to 20 and stays at 20, so the next request asks
        // for entries after the 20 already held.
        mOffset += len;

        return result;
    }

    @Override
    protected void reloadSetting(boolean bClearList) {
        // With false, the offset and base date are kept and the next request continues from the
        // current position.
        if (bClearList) {
            mOffset = 0;
            mBaseDate = null;
        }
    }

    public void setTarget(int value) {
        mTarget = value;
    }

    /**
     * No range check here; the value is used later as an index into LIST_TYPE_VALUES.
     */
    public void setListType(int value) {
        mListType = value;
    }

    /**
     * Sends the input data and converts the JSON object reply into a SquarePlazaInfo.
     */
    public static void registerPlaza(Context context, final SquarePlazaInputData data,
        OnFinishedListener listener) {
        SquareNetworkTask task = new SquareNetworkTask(context, "register plaza", listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.hirobaRegister(data);
            }

            @Override
            public SquarePlazaInfo onNetworkResult(String resultBody) {
                try {
                    JSONObject json = new JSONObject(resultBody);
                    return SquarePlazaInfo.createFromJSON(json);
                } catch (JSONException ex) {
                    SquareLog.e(false, ex.getMessage(), ex);
                    // Error code 1 is used for every parse failure in this class; the null return
                    // follows the failure report.
                    fail(1, ex.getMessage());
                    return null;
                }
            }
        };
        // No task is returned, unlike plazaListCount, quickJoin and getLastInputData.
        SquareThread.getHandler().post(task);
    }

    public static void requestToAddPlaza(Context context, final String plazaId,
        OnFinishedListener listener) {
        // Only the request is supplied here; handling of the reply is left to createSendTask.
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "hiroba request",
            new SquareNetwork.APICallHelper() {
                @Override
                public final HttpURLConnection callAPI(SquareNetwork network) {
                    return network.hirobaRequest(plazaId);
                }
            }, listener);
        SquareThread.getHandler().post(task);
    }

    public static void approveRequest(Context context, final String plazaId,
        final String squareUserId, OnFinishedListener listener) {
        // Wraps the single id in a one-element fixed-size list so both overloads send the same
        // request.
        approveRequest(context, plazaId, Arrays.asList(squareUserId), listener);
    }

    /**
     * The list reference is captured by the anonymous helper, so changes the caller makes to it
     * before the task runs go into the request.
     */
    public static void approveRequest(Context context, final String plazaId,
        final List squareUserIdList, OnFinishedListener listener) {
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "hiroba approve",
            new SquareNetwork.APICallHelper() {
            @Override
            public final HttpURLConnection callAPI(SquareNetwork network) {
                return network.hirobaApproval(plazaId, squareUserIdList);
            }
        }, listener);
        SquareThread.getHandler().post(task);
    }

    public static void deletePlaza(Context context, final String plazaId,
        OnFinishedListener listener) {
        SquareNetworkTask task =  SquareNetworkTask.createSendTask(context, "delete hiroba",
            new SquareNetwork.APICallHelper() {
                @Override
                public final HttpURLConnection callAPI(SquareNetwork network) {
                    return network.hirobaDelete(plazaId);
                }
            }, listener);
        SquareThread.getHandler().post(task);
    }

    /**
     * Both id lists are passed to hirobaInvite as given, with no check for null or empty.
     */
    public static void inviteFriendsToPlaza(Context context, final String plazaId,
        final List groupIdList, final List friendIdList, OnFinishedListener listener) {
        SquareNetworkTask task = SquareNetworkTask.createSendTask(context, "hiroba invite",
            new SquareNetwork.APICallHelper() {
                @Override
                public final HttpURLConnection callAPI(SquareNetwork network) {
                    return network.hirobaInvite(plazaId, groupIdList, friendIdList);
                }
            }, listener);
        SquareThread.getHandler().post(task);
    }

    /**
     * Returns the posted task so the caller keeps a handle to it.
     */
    public static SquareTask plazaListCount(Context context, final Date baseDate,
        OnFinishedListener listener) {
        SquareNetworkTask task = new SquareNetworkTask(context, "get hiroba count", listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.hirobaListCount(baseDate);
            }

            @Override
            public int[] onNetworkResult(String resultBody) {
                JSONObject json = null;
                try {
                    // Counts default to 0, so a status missing from the reply reads as zero.
                    // Example: [{"status":"wait","hiroba_count":3}] gives {0, 3, 0, 0}.
                    int[] result = new int[LIST_TYPE_COUNT];
                    JSONArray array = new JSONArray(resultBody);
                    for (int i = 0, len = array.length(); i < len; ++i) {
                        json = array.getJSONObject(i);
                        // A missing status or hiroba_count throws, which discards the whole result
                        // rather than skipping one entry.
                        final String type = json.getString("status");
                        final int count = json.getInt("hiroba_count");

                        // Unrecognised statuses are ignored, and a status that appears twice keeps
                        // the count from its last entry.
                        if ("open".equals(type)) {
                            result[LIST_TYPE_OPEN] = count;
                        } else if ("wait".equals(type)) {
                            result[LIST_TYPE_WAIT] = count;
                        } else if ("invite".equals(type)) {
                            result[LIST_TYPE_INVITE] = count;
                        } else if ("close".equals(type)) {
                            result[LIST_TYPE_CLOSE] = count;
                        }
                    }
                    return result;
                } catch (JSONException ex) {
                    SquareLog.e(false, ex.getMessage(), ex);
                    fail(1, ex.getMessage());
                    return null;
                }
            }
        };
        SquareThread.getHandler().post(task);
        return task;
    }

    public static void getPlazaMemberInfoFromServer(Context context, final String plazaId,
        OnFinishedListener listener) {
        SquareNetworkTask task = new SquareNetworkTask(context, "get plaza member", listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.hirobaPlayerList(plazaId);
            }

            @Override
            public SquarePlazaMemberInfo onNetworkResult(String resultBody) {
                try {
                    // The whole reply must be one JSON object; SquarePlazaMemberInfo builds the
                    // member data from it.
                    JSONObject json = new JSONObject(resultBody);
                    return SquarePlazaMemberInfo.createFromJSON(json);
                } catch (JSONException ex) {
                    SquareLog.e(false, ex.getMessage(), ex);
                    fail(1, ex.getMessage());
                    return null;
                }
            }
        };
        SquareThread.getHandler().post(task);
    }

    public static void getPlazaDetail(Context context, final String plazaId,
        OnFinishedListener listener) {
        SquareNetworkTask task = new SquareNetworkTask(context, "get plaza detail", listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.hirobaDetail(plazaId);
            }

            @Override
            public SquarePlazaDetail onNetworkResult(String resultBody) {
                JSONObject json = null;
                try {
                    // Any JSONException from parsing or from SquarePlazaDetail.createFromJSON ends
                    // in the same fail path.
                    json = new JSONObject(resultBody);
                    return SquarePlazaDetail.createFromJSON(json);
                } catch (JSONException ex) {
                    SquareLog.e(false, ex.getMessage(), ex);
                    fail(1, ex.getMessage());
                    return null;
                }
            }
        };
        SquareThread.getHandler().post(task);
    }

    public static void getFilterListFromServer(Context context, OnFinishedListener listener) {
        SquareNetworkTask task = new SquareNetworkTask(context, "plaza get filter list",
            listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.hirobaFilterList();
            }

            @Override
            public FilterInfo onNetworkResult(String resultBody) {
                try {
                    // Both rule_list and feature_list must be present; getJSONArray throws if
                    // either is missing, and no partial FilterInfo is returned.
                    final FilterInfo filterInfo = new FilterInfo();
                    final JSONObject resultObj = new JSONObject(resultBody);
                    filterInfo.mRuleInfoList = SquarePlazaRuleInfo.createFromJSON(
                            resultObj.getJSONArray("rule_list"));
                    filterInfo.mFeatures = SquareFeatureInfo.createFromJSON(
                            resultObj.getJSONArray("feature_list"));
                    return filterInfo;
                } catch (JSONException ex) {
                    SquareLog.e(false, ex.getMessage(), ex);
                    fail(1, ex.getMessage());
                    return null;
                }
            }
        };
        SquareThread.getHandler().post(task);
    }

    /**
     * Coordinates are passed to hirobaQuickJoin as given, with no range check.
     */
    public static SquareTask quickJoin(Context context, final String iconId,
        final double latitude, final double longitude, OnFinishedListener listener) {
        SquareNetworkTask task = new SquareNetworkTask(context, "quick join", listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.hirobaQuickJoin(iconId, latitude, longitude);
            }

            @Override
            public SquarePlazaQuickPlayInfo onNetworkResult(String resultBody) {
                JSONObject json = null;
                try {
                    json = new JSONObject(resultBody);
                    // The reply object is converted into a SquarePlazaQuickPlayInfo.
                    return SquarePlazaQuickPlayInfo.createFromJSON(json);
                } catch (JSONException ex) {
                    SquareLog.e(false, ex.getMessage(), ex);
                    fail(1, ex.getMessage());
                    return null;
                }
            }
        };
        SquareThread.getHandler().post(task);
        return task;
    }

    public static SquareTask getLastInputData(Context context, OnFinishedListener listener) {
        SquareNetworkTask task = new SquareNetworkTask(context, "get hiroba last input",
            listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.hirobaLastInputData();
            }

            @Override
            public JSONObject onNetworkResult(String resultBody) {
                try {
                    // Only the first character is checked, so a body that starts with whitespace
                    // is parsed as an object. An empty body makes charAt throw
                    // StringIndexOutOfBoundsException, which the JSONException handler does not
                    // catch.
                    final char first = resultBody.charAt(0);
                    if (first == '[') {
                        // JSONArray が返ってきた場合はデータなしとして扱う
                        return null;
                    }

                    // The parsed object is returned as it is, with no conversion to a model class.
                    return new JSONObject(resultBody);
                } catch (JSONException ex) {
                    SquareLog.e(false, ex.getMessage(), ex);
                    fail(1, ex.getMessage());
                    return null;
                }
            }
        };
        SquareThread.getHandler().post(task);
        return task;
    }
}
