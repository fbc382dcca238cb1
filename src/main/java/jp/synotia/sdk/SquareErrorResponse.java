/*
 * Parses a server error body into an integer code and a message.
 */
package jp.synotia.sdk;

import org.json.JSONException;
import org.json.JSONObject;

class SquareErrorResponse {
    int mCode;
    String mMessage;

    /**
     * Requires both error_code and error_message. If the string is not a JSON object, or either
     * key is missing or has the wrong type, the error is logged and null is returned instead of a
     * partial object.
     */
    public static SquareErrorResponse parseJSONString(String jsonString) {
        SquareErrorResponse errorResponse = new SquareErrorResponse();
        JSONObject json;

        try {
            json = new JSONObject(jsonString);
            errorResponse.mCode = json.getInt("error_code");
            errorResponse.mMessage = json.getString("error_message");
        } catch (JSONException e) {
            SquareLog.e(false, e.getMessage(), e);
            return null;
        }

        return errorResponse;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }
}
