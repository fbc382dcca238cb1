/*
 * Holds a user's terms-of-use agreement status parsed from JSON, with static helpers that post
 * network tasks onto SquareThread's handler to fetch the status or send an agreement. A fetched
 * response is parsed into a SquareTerms. A parse error is reported through fail with status 1 and
 * a null result.
 */
package jp.synotia.sdk;

import android.content.Context;
import android.os.Handler;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 利用規約の同意状況
 */
class SquareTerms {

    private String mSquareId = null;
    private boolean mIsAgreement = false;
    private String mTermsText = null;

    /**
     * Requires a "square_id" string and an integer "agreement", otherwise JSONException is thrown.
     * Any nonzero agreement counts as agreed, so 2 gives true. "terms" is optional: when it is
     * absent or JSON null, mTermsText stays null.
     */
    static SquareTerms createFromJSON(String json) throws JSONException {
        SquareTerms status = new SquareTerms();
        JSONObject jsonSender = new JSONObject(json);

        status.mSquareId = jsonSender.getString("square_id");
        status.mIsAgreement = jsonSender.getInt("agreement") != 0;

        if (!jsonSender.isNull("terms")) {
            status.mTermsText = jsonSender.getString("terms");
        }

        return status;
    }

    /**
     * 利用規約同意状況を取得
     * @param context
     * @param l 取得結果を受け取るリスナ
     */
    public static void getAgreementStatus(Context context, OnFinishedListener l) {
        Handler handler = SquareThread.getHandler();

        // The task runs on SquareThread's handler thread. callAPI opens the status request, and
        // onNetworkResult parses the response text.
        handler.post(new SquareNetworkTask(context, "get agreement status", l) {
            @Override
            public final HttpURLConnection callAPI(SquareNetwork network) {
                return network.termsStatus();
            }

            @Override
            public final SquareTerms onNetworkResult(String result) {
                SquareTerms termsStatus = null;

                try {
                    termsStatus = SquareTerms.createFromJSON(result);
                } catch (JSONException e) {
                    SquareLog.e(false, e.getMessage(), e);
                    fail(1, e.getMessage());
                }

                return termsStatus;
            }
        });
    }

    /**
     * 利用規約同意状況を送信
     * @param context
     * @param isAgree 利用規約に同意するか否か
     * @param l 取得結果を受け取るリスナ
     */
    public static void sendAgreementStatus(Context context, final boolean isAgree, OnFinishedListener l) {
        Handler handler = SquareThread.getHandler();

        // isAgree is captured as final by the helper, which passes it to termsAgree when the task
        // calls the API.
        handler.post(SquareNetworkTask.createSendTask(context, "send agreement status",
                new SquareNetwork.APICallHelper() {
                    public final HttpURLConnection callAPI(SquareNetwork network) {
                        return network.termsAgree(isAgree);
                    }
                }, l));
    }

    public String getSquareId() {
        return mSquareId;
    }

    public String getTermsText() {
        return mTermsText;
    }

    public boolean isAgreement() {
        return mIsAgreement;
    }
}
