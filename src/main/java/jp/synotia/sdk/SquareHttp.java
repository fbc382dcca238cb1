/*
 * Opens HttpURLConnection requests for GET and form-encoded POST calls. Each request is built by
 * createConnection, which sets 30-second timeouts, a User-Agent and the default locale's language
 * in the x-party-language header. GET query strings and POST bodies both come from encodeParams,
 * which writes keys and values in UTF-8 percent-encoding with spaces as %20. get and post return
 * the connection already connected, and the caller reads the response.
 */
package jp.synotia.sdk;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

class SquareHttp {

	private static final String HEADER_X_PARTY_LANGUAGE = "x-party-language";

	private static final String UTF_8 = "UTF-8";

	/**
	 * The value is in milliseconds, so 30 seconds. It is used for both the connect timeout and the
	 * read timeout.
	 */
	private static final int TIMEOUT = 30 * 1000;

	public static class Header {

		String mName;

		String mValue;

		public Header(String name, String value) {
			mName = name;
			mValue = value;
		}

		public void setToConnection(HttpURLConnection con) {
			con.setRequestProperty(mName, mValue);
		}
	}

	/**
	 * The default headers are set before the caller's headers. Because setRequestProperty replaces
	 * an existing value, a Header with the same name, such as User-Agent, overrides the default.
	 */
	public static HttpURLConnection createConnection(String urlStr, String userAgent, boolean followRedirects, Header[] headers) throws IOException {
		URL url = new URL(urlStr);
		HttpURLConnection con = (HttpURLConnection) url.openConnection();
		con.setInstanceFollowRedirects(followRedirects);
		con.setConnectTimeout(TIMEOUT);
		con.setReadTimeout(TIMEOUT);
		con.setRequestProperty("User-Agent", userAgent);
		// 端末の言語設定を取得
		String lang = Locale.getDefault().getLanguage();
		con.setRequestProperty(HEADER_X_PARTY_LANGUAGE, lang != null ? lang : "");
		if (headers != null) {
			for (Header h : headers) {
				h.setToConnection(con);
			}
		}
		return con;
	}

	/**
	 * Joins the entries as key=value pairs separated by '&', in the map's iteration order, with no
	 * separator before the first pair. For example, {q="a b", n="1"} gives "q=a%20b&n=1" when
	 * iterated in that order, and an empty map gives "". Keys and values must be non-null because
	 * URLEncoder rejects null.
	 */
	private static String encodeParams(Map<String, String> params, String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		Set<Map.Entry<String, String>> entrys = params.entrySet();
		String header = "";
		for (Map.Entry<String, String> me : entrys) {
			String key = me.getKey();
			String value = me.getValue();

			key = urlEncode(key, charset);
			value = urlEncode(value, charset);

			sb.append(header).append(key).append('=').append(value);
			header = "&";
		}
		return sb.toString();
	}

	public static HttpURLConnection get(String userAgent, String urlStr) throws IOException {
		return get(userAgent, urlStr, true, null);
	}

	public static HttpURLConnection get(String userAgent, String urlStr, Map<String, String> params) throws IOException {
		return get(userAgent, urlStr, params, true);
	}

	public static HttpURLConnection get(String userAgent, String urlStr, Map<String, String> params, boolean followRedirects) throws IOException {
		String query = encodeParams(params, UTF_8);
		// The encoded query is appended after a '?', so an empty map leaves the URL ending in '?'.
		return get(userAgent, urlStr + "?" + query, followRedirects, null);
	}

	public static HttpURLConnection get(String userAgent, String urlStr, boolean followRedirects, Header[] headers) throws IOException {
		SquareLog.v(false, "UA:" + userAgent);
		SquareLog.v(false, "URL:" + urlStr);

		HttpURLConnection con = createConnection(urlStr, userAgent, followRedirects, headers);
		con.setRequestMethod("GET");
		con.connect();
		return con;
	}

	public static HttpURLConnection post(String userAgent, String urlStr, Map<String, String> params) throws IOException {
		return post(userAgent, urlStr, params, true);
	}

	public static HttpURLConnection post(String userAgent, String urlStr, Map<String, String> params, boolean followRedirects) throws IOException {
		HttpURLConnection con = createConnection(urlStr, userAgent, followRedirects, null);
		con.setRequestMethod("POST");
		// setDoOutput must be true before getOutputStream is called. The headers must be set
		// before the body is written, because requesting the output stream opens the connection.
		con.setDoOutput(true);
		con.setRequestProperty("Accept-Charset", UTF_8);
		con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + UTF_8);

		String query = encodeParams(params, UTF_8);
		SquareLog.v(false, "POST DATA: " + query);

		OutputStream out = con.getOutputStream();
		try {
			out.write(query.getBytes(UTF_8));
		} finally {
			out.close();
		}
		con.connect();
		return con;
	}

	/**
	 * URLEncoder produces form encoding, where a space becomes '+' and a literal '+' becomes %2B.
	 * Every '+' in its output therefore stands for a space and is rewritten as %20; for example,
	 * "a b+c" becomes "a+b%2Bc" and then "a%20b%2Bc".
	 */
	private static String urlEncode(String s, String charset) throws UnsupportedEncodingException {
		String ret = URLEncoder.encode(s, charset);
		if (ret.indexOf("+") != -1) {
			ret = ret.replaceAll("\\+", "%20");
		}
		return ret;
	}
}
