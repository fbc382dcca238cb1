/*
 * Runs one HTTP API call and turns its outcome into either a parsed result or a failure code and
 * message. doInBackGround hands the task itself to SquareNetwork as the APICallHelper, so a
 * subclass's callAPI chooses the request and its onNetworkResult parses a 200 response body.
 * createSendTask builds a subclass for calls whose response body is ignored.
 */
package jp.synotia.sdk;

import android.content.Context;

import java.net.HttpURLConnection;

abstract class SquareNetworkTask<T> extends SquareTask<T> implements SquareNetwork.APICallHelper {

	private Context mContext;
	private String mTaskName;

	public SquareNetworkTask(Context context, String taskName) {
		this(context, taskName, null);
	}

	public SquareNetworkTask(Context context, String taskName, OnFinishedListener<T> l) {
		super(l);
		mContext = context;
		mTaskName = taskName;
	}

	@Override
	public T doInBackGround() {
		T result = null;
		SquareNetwork.ResponseData responseData;
		// Any exception ends the task with null; SquareException keeps its own error code, other
		// exceptions report code 1.
		try {
			responseData = SquareNetwork.getInstance(mContext).getContentString(this);
		}catch(SquareException e) {
			SquareLog.e(false, e.getMessage(), e);
			fail(e.getErrorCode(), e.getMessage());
			return result;
		}catch(Exception e) {
			SquareLog.e(false, e.getMessage(), e);
			fail(1, e.getMessage());
			return result;
		}
		if(responseData.getStatusCode() == 200) {
			result = onNetworkResult(responseData.getContentString());
		}else {
			// For a non-200 status a parsable error body supplies the code and message; otherwise
			// the HTTP status is the code, so a 404 from task "notice read" fails with 404 and
			// "notice read failed".
			SquareErrorResponse errorResponse =
				SquareErrorResponse.parseJSONString(responseData.getContentString());
			if(errorResponse != null) {
				fail(errorResponse.getCode(), errorResponse.getMessage());
			}else {
				fail(responseData.getStatusCode(), mTaskName + " failed");
			}
		}
		return result;
	}

	public static SquareNetworkTask createSendTask(Context context, String taskName,
			final SquareNetwork.APICallHelper helper, final OnFinishedListener l) {
		// The listener is forwarded through onFinished, not the constructor, and a null l is
		// skipped.
		return new SquareNetworkTask(context, taskName) {
			@Override
			public Void onNetworkResult(String response) {
				return null;
			}

			@Override
			public HttpURLConnection callAPI(SquareNetwork network) {
				return helper.callAPI(network);
			}

			@Override
			public void onFinished(int resultStatus, Object result, String errMsg) {
				if(l != null) {
					l.onFinished(resultStatus, result, errMsg);
				}
			}
		};
	}

	public abstract T onNetworkResult(String responseMsg);
}
