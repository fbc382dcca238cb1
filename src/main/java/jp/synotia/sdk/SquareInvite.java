/*
 * Fetches the invitation text for one of four sharing channels from the server and wraps it in a
 * small value object. getInviteText checks the channel index, then posts a network task onto the
 * handler from SquareThread. The task calls the invite endpoint with the channel's short name and
 * parses the JSON reply through createFromJSON. A parse error is logged and reported through
 * fail(1, ...).
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

class SquareInvite {

    private int mMeans;
    private String mSubject;
    private String mBody;
    private String mUrl;

    public static final int MEANS_LINE = 0;
    public static final int MEANS_MAIL = 1;
    public static final int MEANS_FACEBOOK = 2;
    public static final int MEANS_SMS = 3;
    /**
     * Upper bound for the index check in getInviteText; it must equal the length of MEANS_STRING.
     */
    private static final int MEANS_COUNT = 4;
    /**
     * Indexed by the MEANS_* constants, so the order must stay line, mail, fb, sms, matching
     * values 0 to 3.
     */
    static final String[] MEANS_STRING = {"line", "mail", "fb", "sms"};

    /**
     * getString throws JSONException if any of the three keys is missing, so a partial reply
     * yields no object at all.
     */
    static SquareInvite createFromJSON(JSONObject obj, int means) throws JSONException
    {
        SquareInvite invite = new SquareInvite();

        invite.mMeans = means;
        invite.mSubject = obj.getString("invite_subject");
        invite.mBody = obj.getString("invite_body");
        invite.mUrl = obj.getString("invite_page");

        return invite;
    }

    public int getMeans()
    {
        return mMeans;
    }

    public String getSubject()
    {
        return mSubject;
    }

    public String getBody()
    {
        return mBody;
    }

    public String getUrl()
    {
        return mUrl;
    }

    /**
     * 招待文を取得する
     *
     * @param context コンテキスト
     * @param means 招待手段
     */
    public static void getInviteText(
            final Context context,
            final int means,
            final OnFinishedListener listener
    )
    {
        // An out-of-range channel returns silently: no task is posted and the listener is never
        // called.
        if((means < 0) || (means >= MEANS_COUNT)) {
            return;
        }

        SquareThread.getHandler().post(new SquareNetworkTask(context, "get invite text", listener) {
            @Override
            public HttpURLConnection callAPI(SquareNetwork network) {
                return network.invite(MEANS_STRING[means]);
            }

            @Override
            public SquareInvite onNetworkResult(
                    String result
            )
            {
                // Stays null when parsing fails, so the task receives null after fail has been
                // called.
                SquareInvite invite = null;
                try {
                    invite = createFromJSON(new JSONObject(result), means);
                } catch(JSONException e) {
                    SquareLog.e(false, e.getMessage(), e);
                    fail(1, e.getMessage());
                }
                return invite;
            }
        });
    }
}
