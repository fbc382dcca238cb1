/*
 * Runs one HTTP GET or POST on the AsyncTask worker thread and reports the outcome to native code
 * through a handle. download reads the whole body in 8 KB chunks and publishes each chunk as
 * progress. It records a numeric error code instead of throwing. onPostExecute then reports either
 * the finished body with its Content-MD5 or the failure code. A handle of 0 suppresses every
 * native callback, and the caller's header map is added to each request.
 */
package com.calvotor.PuyoTouch;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

class HttpTask extends AsyncTask {
	private Context context;
	private String userAgent;
	private int nativeInstance;
	/**
	 * Raw map of extra header names to values, whose entries must be Strings because they are cast
	 * when requests are built.
	 */
	private HashMap headers;
	private boolean isPost;
	private static final int BUFFER_SIZE = 8192;
	private byte[] buffer;
	/**
	 * Stays 0 while no failure is known. download sets 12 for no network, 3 for 404, 4 for 408,
	 * 503 and 504, 15 for any other status and 1 for exceptions.
	 */
	private int errorCode;
	private String contentMd5;
	public HttpTask(Context context, String userAgent, HashMap headers, int nativeInstance, boolean isPost) {
		super();
		this.nativeInstance = 0;
		// Content-MD5 初期化
		this.contentMd5 = "";
		this.context = context;
		this.userAgent = userAgent;
		this.nativeInstance = nativeInstance;
		this.isPost = isPost;
		this.headers = headers;
	}

	@Override
	protected void onCancelled() {
		// Cancellation reaches native as failure code 2, since a cancelled task gets this callback
		// instead of onPostExecute.
		if (this.nativeInstance != 0) {
			native_callback_accessFailed(this.nativeInstance, 2);
		}
	}

	@Override
	protected void onPreExecute() {
	}

	private void reportProgress(Integer... values) {
		if (this.nativeInstance != 0) {
			native_callback_accessing(this.nativeInstance, this.buffer, values[0]);
		}
	}

	private void handleResult(byte[] responseBody) {
		if (this.errorCode == 0 && responseBody != null) {
			if (this.nativeInstance != 0) {
				native_callback_accessFinished(this.nativeInstance, responseBody, responseBody.length, this.contentMd5);
			}
		} else {
			if (this.errorCode == 0) {
				this.errorCode = 1;
			}
			if (this.nativeInstance != 0) {
				native_callback_accessFailed(this.nativeInstance, this.errorCode);
			}
		}
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		return info == null ? false : info.isConnected();
	}

	private static boolean isGzipEncoded(HttpResponse response) {
		Header headContentEnc = response.getEntity().getContentEncoding();
		if (headContentEnc != null) {
			String contentEnc = headContentEnc.getValue();
			String str = "GZIP:";
			str = str + contentEnc.contains("gzip");
			if (!TextUtils.isEmpty(contentEnc) && contentEnc.contains("gzip")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns its argument unchanged. Because it is package-private and non-final, a subclass in
	 * this package can override it to adjust each request before sending.
	 */
	HttpRequestBase wrapRequest(HttpRequestBase httpRequest) {
		return httpRequest;
	}

	/**
	 * path[0] is the URL and path[1] the request data, used as the GET query or the POST body.
	 */
	private byte[] download(String... path) {
		InputStream is = null;
		ByteArrayOutputStream baos = null;
		DefaultHttpClient httpClient = null;
		int statusCode = 0;
		this.errorCode = 0;
		// This local shadows the buffer field and stays null, so every error path returns null.
		byte[] buffer = null;
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network. In that case, as with a
		// disconnected one, no request is made and the result is null with code 12.
		if (networkInfo == null ? true : !networkInfo.isConnected()) {
			this.errorCode = 12;
		} else {
			try {
				// タイムアウト設定
				httpClient = new DefaultHttpClient();
				HttpParams params = httpClient.getParams();
				// The connect timeout and the read timeout are both set, at 5000 ms.
				params.setParameter("http.connection.timeout", 5000);
				params.setParameter("http.socket.timeout", 5000);
				HttpUriRequest httpRequest = null;
				if (isPost) {
					httpRequest = buildPostRequest(path[0], path[1]);
				} else {
					httpRequest = buildGetRequest(path[0], path[1]);
				}
				HttpResponse response = httpClient.execute(httpRequest);
				statusCode = response.getStatusLine().getStatusCode();

				if (statusCode == HttpStatus.SC_OK) {
					// Content-MD5を取得
					readContentMd5(response);
					HttpEntity entity = response.getEntity();
					// getContentLength is -1 when the server sends no length, and that value goes
					// to native unchanged.
					int totalSize = (int) entity.getContentLength();
					if (this.nativeInstance != 0) {
						native_callback_accessStart(this.nativeInstance, statusCode, totalSize);
					}
					// This same array is reused for every read, and each progress callback hands
					// a copy of it to native along with the chunk length.
					this.buffer = new byte[BUFFER_SIZE]; 
					is = null;
	                baos = null;
					// The request advertised gzip, so a response whose Content-Encoding mentions
					// gzip is decompressed here before reading.
					try {
						// gzip
						if (isGzipEncoded(response)) {
							is = new GZIPInputStream(entity.getContent());
						} else {
							is = entity.getContent();
						}
						is = new BufferedInputStream(is, BUFFER_SIZE);
						baos = new ByteArrayOutputStream();
			
						int len;
						while (-1 != (len = is.read(this.buffer))) {
							baos.write(this.buffer, 0, len);
							// The clone is needed because onProgressUpdate runs later on the main
							// thread, by which time the next read may already have overwritten
							// this.buffer.
							publishProgress(new Object[] { len, this.buffer.clone() });
						}
						// Returning here still runs both finally blocks, so the streams close and
						// the connection manager shuts down only after the body is fully copied.
						return baos.toByteArray();
					}finally {
						if(is != null) {
			                try { is.close(); } catch(Exception e){}
			            }
						if(baos != null) {
							try { baos.close(); } catch(Exception e){}
						}
					}
				} else {
					// For example, a 503 sets code 4 and a 500 falls through to the default code
					// 15.
					switch (statusCode) {
						case HttpStatus.SC_NOT_FOUND: {// 404:
							this.errorCode = 3;
							break;
						}
						case HttpStatus.SC_REQUEST_TIMEOUT: { // 408
							this.errorCode = 4;
							break;
						}
						case HttpStatus.SC_GATEWAY_TIMEOUT: { // 504
							this.errorCode = 4;
							break;
						}
						case HttpStatus.SC_SERVICE_UNAVAILABLE: { // 503
							this.errorCode = 4;
							break;
						}
						default: {
							this.errorCode = 15;
							break;
						}
					}
					return buffer;
				}
			}catch (Exception e){
				/* 失敗した時の処理 */
				e.printStackTrace();
				// An exception, such as a timeout or an I/O error in the middle of the body,
				// discards any partial data and leaves the result null.
				this.errorCode = 1;
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		return buffer;
	}

	private void readContentMd5(HttpResponse response) {
		Header md5Entity = response.getFirstHeader("Content-MD5");
		if (md5Entity != null) {
			this.contentMd5 = md5Entity.getValue();
		} else {
			this.contentMd5 = "";
		}
	}

	private HttpGet buildGetRequest(String path, String postData) {
		// A "?" is added only for non-empty data. Path "/p" with data "a=1" becomes "/p?a=1", and
		// with "" it stays "/p".
		if(postData.length() > 0) {
			path += "?";
		}
		HttpGet httpGet = new HttpGet(path + postData);
		httpGet.addHeader("Content-Type", "application/x-www-form-urlencoded");
		httpGet.addHeader("User-Agent", this.userAgent);
		httpGet.addHeader("Accept-Encoding", "gzip");
		// addHeader appends, so a caller header with the same name as a default is sent alongside
		// it rather than replacing it.
		for (Map.Entry entry : (Set<Map.Entry>)headers.entrySet()) {
			httpGet.addHeader((String)entry.getKey(), (String)entry.getValue());
		}
		return (HttpGet) wrapRequest(httpGet);
	}
	
	private HttpPost buildPostRequest(String path, String postData) throws UnsupportedEncodingException {
		HttpPost httpPost = new HttpPost(path);
		// post時に必要なヘッダーを設定
		httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded");
		String deviceName = Build.DEVICE;
		// Names over 50 characters are cut to their first 49.
		if (deviceName.length() > 50)
		{
			deviceName = deviceName.substring(0, 49);
		}
		httpPost.addHeader("User-Agent", deviceName);
		httpPost.addHeader("Accept-Encoding", "gzip");
		for (Map.Entry entry : (Set<Map.Entry>)headers.entrySet()) {
			httpPost.addHeader((String)entry.getKey(), (String)entry.getValue());
		}
		// post送信データを設定(文字コードにUTF-8を指定)
		httpPost.setEntity(new ByteArrayEntity(postData.getBytes("UTF-8")));
		return (HttpPost) wrapRequest(httpPost);
	}

	/**
	 * Setting 0 detaches the task, after which no later callback reaches native.
	 */
	public final void setNativeInstance(int nativeInstance) {
		this.nativeInstance = nativeInstance;
	}

	/**
	 * Called once on a 200 response, with the status and declared length, before any chunk.
	 */
	private native void native_callback_accessStart(int nativeInstance, int statusCode, int contentLength);
	private native void native_callback_accessing(int nativeInstance, byte[] result, int curSize);
	private native void native_callback_accessFinished(int nativeInstance, byte[] result, int length, String contentMd5);
	private native void native_callback_accessFailed(int nativeInstance, int errorCode);
	
	@Override
	protected Object doInBackground(Object[] obj) {
		// The execute arguments must form a String array, because download reads the URL and the
		// data from it.
		byte[] responseBody = download((String[]) obj);
		return responseBody;
	}
	
	@Override
	protected void onPostExecute(Object content) {
		byte[] responseBody = (byte[])content;
		// Success needs both code 0 and a body. Anything else is sent as a failure, with 0
		// promoted to 1 so native never receives 0 as an error.
		if (this.errorCode == 0 && responseBody != null) {
			if (this.nativeInstance != 0) {
				native_callback_accessFinished(this.nativeInstance, responseBody, responseBody.length, this.contentMd5);
			}
		} else {
			if (this.errorCode == 0) {
				this.errorCode = 1;
			}
			if (this.nativeInstance != 0) {
				native_callback_accessFailed(this.nativeInstance, this.errorCode);
			}
		}
	}
	
    @Override
    protected void onProgressUpdate(Object[] values) {
    	// values[0] is the length of the latest chunk and values[1] holds a copy of its bytes.
		if (this.nativeInstance != 0) {
			native_callback_accessing(this.nativeInstance, (byte[]) values[1], (Integer) values[0]);
		}
    }
}
