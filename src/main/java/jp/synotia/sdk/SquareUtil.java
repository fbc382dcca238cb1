/*
 * Static helpers used by the SDK: input filters for text fields, activity and permission checks,
 * scaled image loading to PNG bytes, AES encryption with hex or Base64 output, HMAC-SHA256, date
 * formatting for the server and the UI, a remaining-time label, and a lookup from server error
 * codes to string resources. The class holds no mutable state; only constants and two stateless
 * filters are shared. Images flow from loadScaledPNGImage through loadScaledBitmap to
 * createPNGImage. The two-argument encrypt and decrypt pair up through toHexString and
 * fromHexString, the three-argument pair through Base64, and dateToStringForServer and
 * stringToDate share one pattern so their output and input match.
 */
package jp.synotia.sdk;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.Base64;
import android.util.DisplayMetrics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 内部で利用するUtilメソッド
 */
class SquareUtil {

	/**
	 * Shared by dateToStringForServer and stringToDate, so a string written by one parses back
	 * with the other; HH is the 24-hour clock, and the pattern carries no zone, so both sides use
	 * the device default time zone.
	 */
	private static final String DATE_FORMAT_FOR_SERVER = "yyyy-MM-dd HH:mm:ss";
	/** 時間計算用の定数 */
	private static final long SEC_IN_MSEC = 1000;
	/**
	 * The MSEC constants are compared against millisecond differences in dateToStringForUI; the
	 * SEC constants below split a count of seconds in createTimelimitString, e.g. DAY_IN_SEC is
	 * 86400.
	 */
	private static final long MIN_IN_MSEC = SEC_IN_MSEC * 60;
	private static final long HOUR_IN_MSEC = MIN_IN_MSEC * 60;
	private static final long DAY_IN_MSEC = HOUR_IN_MSEC * 24;
	private static final long MIN_IN_SEC = 60;
	private static final long HOUR_IN_SEC = MIN_IN_SEC * 60;
	private static final long DAY_IN_SEC = HOUR_IN_SEC * 24;
	
	/**
	 * U+3000 is above ' ', so trim must test for it separately.
	 */
	private static final char IDEOGRAPHIC_SPACE = 0x3000;

	/**
	 * 半角スペース以外のホワイトスプレースを半角スペースで変換する正規表現
	 */
	public static final Pattern INAVLID_SPACE_PATTERN = Pattern.compile("[\\t\\n\\x0B\\f\\r]");
	/**
	 * Replaces tab, newline, vertical tab, form feed and carriage return in inserted text with a
	 * plain space. The whole source is matched, not only start..end.
	 */
	public static final InputFilter INVALID_SPACE_FILTER = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			CharSequence result = source;
			Matcher matcher = INAVLID_SPACE_PATTERN.matcher(source);
			// find(0) resets the matcher and searches from the start; a new String, which carries
			// no spans, is built only when something matched, otherwise the original source is
			// returned with its spans.
			if (matcher.find(0)) {
				result = matcher.replaceAll(" ");
			}
			return result;
		}
	};
	/**
	 * 数値フィルタリング用の正規表現
	 */
	public static final Pattern NUM_PATTERN = Pattern.compile("^[0-9]*$");
	/**
	 * Accepts an insertion only if all of it is ASCII digits, otherwise returns "" so nothing is
	 * inserted, e.g. pasting "12a" adds nothing. An empty source, as on deletion, matches ^[0-9]*$
	 * and passes.
	 */
	public static final InputFilter NUM_FILTER = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			boolean matched = NUM_PATTERN.matcher(source).matches();
			return matched ? source : "";
		}
	};

	/**
	 * 指定したIntent を開くことができるActivityが存在するかを確認する
	 * 
	 * @param context
	 * @param intent
	 * @return
	 */
	public static boolean canOpenIntent(Context context, Intent intent) {
		// Queried with flags 0; the result is true as soon as one activity resolves the intent.
		return context.getPackageManager().queryIntentActivities(intent, 0).size() > 0;
	}

	/**
	 * 指定したURIを開くことができるActivityが存在するかを確認する
	 * 
	 * @param context
	 * @param uri
	 * @return
	 */
	public static boolean canOpenIntentUri(Context context, String uri) {
		// Wraps the string as an ACTION_VIEW intent, so it answers whether any app can view that
		// URI.
		return canOpenIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
	
	/**
	 * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the runtime grant, unlike
	 * hasPermission, which only looks at what the manifest declares.
	 */
	public static int checkSelfPermission(Context context, String permission) {
		return ContextCompat.checkSelfPermission(context, permission);
	}

	/**
	 * ランダムなファイル名を作成する
	 * ファイル名は "時間(ミリ秒).拡張子"
	 * @param ext
	 * @return
	 */
	public static String createDummyFileName(String ext) {
		// Two calls within the same millisecond give the same name; ext is appended as is.
		return System.currentTimeMillis() + "." + ext;
	}

	/**
	 * BitmapをPNGイメージに変換する
	 * @param bitmap
	 * @return 変換に失敗した場合はnull
	 */
	public static byte[] createPNGImage(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		byte[] result = null;
		// PNG is lossless, so the quality argument 0 does not change the output; when compress
		// returns false the method returns null.
		if (bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos)) {
			result = baos.toByteArray();
			try {
				// Closing a ByteArrayOutputStream has no effect; the catch only logs.
				baos.close();
			} catch (IOException e) {
				SquareLog.e(false, e.getMessage(), e);
			}
		}
		return result;
	}

	/*
	 * create Random bytes
	 */
	/**
	 * 指定したバイト長のランダムなバイト配列を生成する
	 * @param bytes
	 * @return
	 */
	public static byte[] createRandomBytes(int bytes) {
		byte[] bytearr = new byte[bytes];
		// A negative length makes the array allocation above throw NegativeArraySizeException.
		new SecureRandom().nextBytes(bytearr);
		return bytearr;
	}

	/**
	 * テクスチャ画像を利用した角丸長方形のDrawableを生成する
	 * @param res
	 * @param drawable
	 * @param corners
	 * @return
	 */
	@SuppressWarnings("deprecation")
	public static Drawable createRoundRectTextureDrawable(Resources res, int drawable, float[] corners) {
		PaintDrawable shape = new PaintDrawable();
		// corners holds eight values, x and y radius pairs for the top-left, top-right,
		// bottom-right and bottom-left corners.
		shape.setCornerRadii(corners);
		Bitmap b = BitmapFactory.decodeResource(res, drawable);
		// REPEAT tiles the bitmap in both directions to fill the drawable bounds instead of
		// stretching it.
		BitmapShader shader = new BitmapShader(b, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		shape.getPaint().setShader(shader);
		return shape;
	}

	/**
	 * 指定したテキスト内で最初に現れるinputの部分を太字・15spにしたテキストを作成する
	 * inputが空、または見つからない場合はlabelをそのまま返す
	 * @param context
	 * @param label
	 * @param input
	 * @return
	 */
	public static CharSequence createSpannedMessageIfNeeded(Context context, String label, String input) {
		CharSequence hint = label;
		// はじめの1箇所の指定したテキストはBoldに・フォントサイズは15spに
		if (input != null && input.length() != 0) {
			int start = label.indexOf(input);
			if (start >= 0) {
				SpannableString spanned = new SpannableString(label);
				StyleSpan style = new StyleSpan(Typeface.BOLD);
				// Converts 15sp to pixels with rounding, e.g. scaledDensity 2.0 gives 30 px and
				// 1.33 gives 19.95 + 0.5 truncated to 20; AbsoluteSizeSpan takes this value as
				// pixels.
				int fontSize = (int) (context.getResources().getDisplayMetrics().scaledDensity * 15.0 + 0.5);
				AbsoluteSizeSpan abSize = new AbsoluteSizeSpan(fontSize);
				// The end is exclusive, e.g. label "Hello Bob" with input "Bob" gives start 6 and
				// end 9, covering only the first occurrence found by indexOf.
				spanned.setSpan(style, start, input.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				spanned.setSpan(abSize, start, input.length() + start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				hint = spanned;
			}
		}
		return hint;
	}

	/**
	 * 配列、セパレータ文字列を元に複数の文字列を連結し1つの文字列を作成する
	 * @param strs
	 * @param separator
	 * @return
	 */
	public static String createStringWithSepareterStringFromArray(List strs, String separator) {
		StringBuilder sb = new StringBuilder();
		// Each element is written with toString, so a null element throws NullPointerException; an
		// empty list gives "", and ["a","b","c"] with "," gives "a,b,c".
		for (int i = 0; i < strs.size(); i++) {
			sb.append(strs.get(i).toString());
			// 指定したセパレーター文字列を末尾以外に入れる
			if (i != strs.size() - 1) {
				sb.append(separator);
			}
		}
		return sb.toString();
	}

	/**
	 * 指定した時間(秒)から残り時間を文字列で作成する
	 * @param res
	 * @param sec
	 * @return
	 */
	public static String createTimelimitString(Resources res, long sec) {
		// Leftover seconds are dropped, e.g. 90061 gives day 1, hour 1, min 1 and the day-hour-min
		// text, while 59 gives all zeros.
		long day = sec / DAY_IN_SEC;
		long hour = (sec % DAY_IN_SEC) / HOUR_IN_SEC;
		long min = ((sec % DAY_IN_SEC) % HOUR_IN_SEC) / MIN_IN_SEC;
		// The order of checks matters: all-zero values land in the minutes-only branch ("0 min"),
		// 3600 fails the first test and hits hour-only, and 86400 reaches day-only.
		if (day == 0 && hour == 0) {
			// 分のみ表します
			return res.getString(R.string.jp_synotia_sdk_square_spinner_min, min);
		} else if (day == 0 && min == 0) {
			// 時間のみ表します
			return res.getString(R.string.jp_synotia_sdk_square_spinner_hour, hour);
		} else if (hour == 0 && min == 0) {
			// 日のみ表します
			return res.getString(R.string.jp_synotia_sdk_square_spinner_day, day);
		} else if (day == 0) {
			// 時間+分を表します
			return res.getString(R.string.jp_synotia_sdk_square_spinner_hour_min, hour, min);
		} else if (hour == 0) {
			// 日+分を表します
			return res.getString(R.string.jp_synotia_sdk_square_spinner_day_min, day, min);
		} else if (min == 0) {
			// 日+時間を表します
			return res.getString(R.string.jp_synotia_sdk_square_spinner_day_hour, day, hour);
		} else {
			// 日+時間+分を表します
			return res.getString(R.string.jp_synotia_sdk_square_spinner_day_hour_min, day, hour, min);
		}
	}

	/**
	 * Date→Stringの変換(サーバ送信用)を行う
	 * 
	 * @param date 変換対象
	 * @return 変換後の文字列(yyyy-MM-dd HH:mm:ss形式)
	 */
	@SuppressLint("SimpleDateFormat")
	public static String dateToStringForServer(Date date) {
		// A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
		// shared; it uses the default locale and time zone.
		return new SimpleDateFormat(DATE_FORMAT_FOR_SERVER).format(date);
	}

	/**
	 * Date→Stringの変換(リスト項目などUI表示用)を行う<br/>
	 * UI表示用は端末の現在時刻で表示を変える
	 * 
	 * @param date 変換対象
	 * @return 変換後の文字列
	 */
	@SuppressLint("SimpleDateFormat")
	public static String dateToStringForUI(Resources res, Date date) {
		Calendar current = Calendar.getInstance();
		// ミリ秒取得
		long subMillis = current.getTimeInMillis() - date.getTime();
		// 1日以内
		if (subMillis >= 0) { // 未来の時刻の場合は日付表示にする
			// Integer division truncates, e.g. 45,000 ms gives 45 seconds and 90,000 ms falls to
			// the next branch as 1 minute.
			if (subMillis < MIN_IN_MSEC) {
				// XX秒前を表示
				return res.getString(R.string.jp_synotia_sdk_square_label_second_before, (subMillis / SEC_IN_MSEC));

			} else if (subMillis < HOUR_IN_MSEC) {
				// 1時間以内で表示
				return res.getString(R.string.jp_synotia_sdk_square_label_minute_before, (subMillis / MIN_IN_MSEC));
			} else if (subMillis < DAY_IN_MSEC) {
				// Below 24 hours the label counts whole hours, e.g. 5,400,000 ms gives 1.
				return res.getString(R.string.jp_synotia_sdk_square_label_hour_before, (subMillis / HOUR_IN_MSEC));
			}
		}
		// 1日以降
		Calendar dateCal = Calendar.getInstance();
		dateCal.setTime(date);
		String format;
		// Dates in the current calendar year use the resource pattern without a year; the pattern
		// comes from resources, so each locale can supply its own.
		if (dateCal.get(Calendar.YEAR) == current.get(Calendar.YEAR)) {
			format = res.getString(R.string.jp_synotia_sdk_square_date_format_without_year);
		} else {
			format = res.getString(R.string.jp_synotia_sdk_square_date_format_with_year);
		}
		return new SimpleDateFormat(format).format(date);
	}

	/**
	 * hex文字列をAES方式(ECB)で復号する
	 * @param plainText
	 * @param key
	 * @return 復号に失敗した場合はnull
	 */
	public static byte[] decrypt(String plainText, byte[] key) {
		// An empty or null key makes SecretKeySpec throw before the try, so that exception reaches
		// the caller; a key that is not 16, 24 or 32 bytes fails in init and yields null.
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		byte[] decode = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
			// The argument holds the hex text produced by the two-argument encrypt; an odd
			// trailing character is ignored, and a non-hex pair throws NumberFormatException,
			// which is caught and yields null.
			byte[] encyptedBytes = fromHexString(plainText);
			decode = cipher.doFinal(encyptedBytes);
		} catch (Exception e) {
			SquareLog.e(false, e.getMessage(), e);
		}
		return decode;
	}

	/**
	 * 対象の文字列(暗号化)からデコード用共通鍵を使ってAES方式で復号を行う
	 * 
	 * @param cipherText
	 * @param initializeVector
	 * @param key
	 * @return
	 */
	public static byte[] decrypt(String cipherText, byte[] initializeVector, byte[] key) {
		// Invalid Base64 throws IllegalArgumentException here, outside the try, so it reaches the
		// caller; the IV must be 16 bytes for AES-CBC or init fails and the method returns null.
		byte[] base64decoded = Base64.decode(cipherText, Base64.NO_WRAP);
		IvParameterSpec iv = new IvParameterSpec(initializeVector);
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

		byte[] result = null;
		try {
			// Pairs with the three-argument encrypt; a wrong key, IV or padding fails in doFinal
			// and is logged, returning null.
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

			result = cipher.doFinal(base64decoded);
		} catch (Exception e) {
			SquareLog.e(false, e.getMessage(), e);
		}

		return result;
	}

	/**
	 * 対象をAES方式(ECB)で暗号化し、hex文字列にする
	 * @param target
	 * @param key
	 * @return
	 */
	@SuppressLint("TrulyRandom")
	public static String encrypt(byte[] target, byte[] key) {
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		String result = null;
		try {
			// The output is padded to a multiple of 16 bytes and then doubled by hex, e.g. 5 input
			// bytes give 16 cipher bytes and 32 characters, and 16 input bytes give 64 characters.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			byte[] encyptedBytes = cipher.doFinal(target);
			result = toHexString(encyptedBytes);
		} catch (Exception e) {
			SquareLog.e(false, e.getMessage(), e);
		}
		return result;
	}

	/**
	 * 対象のテキストをAES方式で暗号化を行う。ベースは文字列→byte[]に変換しておく
	 * 
	 * @param target
	 * @param initializeVector
	 * @param key
	 * @return
	 */
	@SuppressLint("TrulyRandom")
	public static String encrypt(byte[] target, byte[] initializeVector, byte[] key) {
		IvParameterSpec iv = new IvParameterSpec(initializeVector);
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");

		String result = null;
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

			byte[] encrypted = cipher.doFinal(target);

			// NO_WRAP writes one line with no newline, matching the NO_WRAP decode in the
			// three-argument decrypt.
			result = Base64.encodeToString(encrypted, Base64.NO_WRAP);
		} catch (Exception e) {
			SquareLog.e(false, e.getMessage(), e);
		}

		return result;
	}

	/**
	 * 検索を行う
	 * 
	 * @param list
	 * @param predicate
	 * @return
	 */
	public static <T> List<T> findAll(List<T> list, Predicate<T> predicate) {
		List<T> result = new ArrayList<T>();

		// Keeps the input order and any duplicates; the input list is left unchanged and a new
		// list is returned.
		for (T t : list) {
			if (predicate.test(t)) {
				result.add(t);
			}
		}

		return result;
	}
	
	/**
	 * hex stringをbyte[]にもどし複合ができる状態にする
	 * @param hex
	 * @return
	 */
	private static byte[] fromHexString(String hex) {
		// Each pair of characters is read in base 16 and byteValue wraps values above 127, e.g.
		// "ff" gives 255 and then -1; an odd-length string drops its last character.
		byte[] results = new byte[hex.length() / 2];
		for (int i = 0; i < hex.length() / 2; i++) {
			Integer result = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
			results[i] = result.byteValue();
		}
		return results;
	}

	/**
	 * ファイルの絶対パスを返す
	 * @param context
	 * @param uri
	 * @return
	 */
	public static String getFilePath(Context context, Uri uri) {
		// The file scheme returns the URI path directly, the content scheme reads the MediaStore
		// DATA column, and any other or null scheme returns null.
		String scheme = uri.getScheme();
		String path = null;
		if ("file".equals(scheme)) {
			path = uri.getPath();
		} else if ("content".equals(scheme)) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				// Both branches read the same column; the KitKat one goes through the query
				// overload that also takes a CancellationSignal.
				path = getFilePathForKitKat(context, uri);
			} else {
				// The projection holds only DATA, so that column is index 0 below.
				Cursor cursor = context.getContentResolver().query(uri, new String[]{ MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null) {
					cursor.moveToFirst();
					path = cursor.getString(0);
					cursor.close();
				}
			}
		}

		return path;
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static String getFilePathForKitKat(Context context, Uri uri) {
		// The sixth argument is a null CancellationSignal, so the query cannot be cancelled.
		Cursor cursor = context.getContentResolver().query(uri, new String[]{ MediaStore.Images.Media.DATA }, null, null, null, null);
		String path = null;
		if (cursor != null) {
			cursor.moveToFirst();
			path = cursor.getString(0);
			cursor.close();
		}

		return path;
	}
	
	/**
	 * サーバエラーコードからメッセージのID (@StringRes)を取得します。
	 * 
	 * @param code
	 * @return 該当するメッセージがない場合は0
	 */
	public static int getStringIdFromServerErrorCode(int code) {
		// Several codes share one message through fall-through cases; any code not listed returns
		// 0, which callers must read as "no message".
		switch (code) {
		case 4009:
			return R.string.jp_synotia_sdk_square_message_plaza_failed_to_delete;
		case 4012:
			return R.string.jp_synotia_sdk_square_message_plaza_already_finished;
		case 4017:
			return R.string.jp_synotia_sdk_square_message_plaza_deleted;
		case 4011:
			return R.string.jp_synotia_sdk_square_message_over_plaza_members;
		case 4018:
			return R.string.jp_synotia_sdk_square_message_too_many_plazas;
		case 4016:
			return R.string.jp_synotia_sdk_square_message_not_friend;
		case 6004:
			return R.string.jp_synotia_sdk_square_message_too_many_groups;
		case 6005:
			return R.string.jp_synotia_sdk_square_message_group_deleted;
		case 4014:
		case 6002:
		case 8001:
		case 5008:
			return R.string.jp_synotia_sdk_square_message_includes_taboo;
		case 1098:
			return R.string.jp_synotia_sdk_square_message_maintainance;
		case 5001:
			return R.string.jp_synotia_sdk_square_message_already_registered_mail;
		case 5013:
			return R.string.jp_synotia_sdk_square_message_not_registered_mail;
		case 5012:
			return R.string.jp_synotia_sdk_square_message_invalid_password;
		case 5011:
			return R.string.jp_synotia_sdk_square_message_invalid_mail_address;
		case 5014:
			return R.string.jp_synotia_sdk_square_message_illegal_password;
		case 3001:
		case 3005:
			return R.string.jp_synotia_sdk_square_message_requesting_friend;
		case 3002:
			return R.string.jp_synotia_sdk_square_message_received_request;
		case 3003:
		case 3006:
		case 3008:
			return R.string.jp_synotia_sdk_square_message_already_friend;			
		case 7001:
			return R.string.jp_synotia_sdk_square_message_registed_phone_number;			
		case 7002:
			return R.string.jp_synotia_sdk_square_message_expired_authenticate_number;			
		case 7003:
			return R.string.jp_synotia_sdk_square_message_invalid_phone_number;			
		case 7004:
			return R.string.jp_synotia_sdk_square_message_invalid_authentication_number;			
		}
		return 0;
	}
	
	/**
	 * Reports only whether this app's manifest declares the permission, not whether it is granted
	 * at runtime; NameNotFoundException from the package lookup reaches the caller.
	 */
	public static boolean hasPermission(Context context, String permission) throws PackageManager.NameNotFoundException {
		boolean hasPermission = false;
		PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
		// requestedPermissions is null when the manifest declares no permissions, which yields
		// false.
		if (packageInfo.requestedPermissions != null) {
			for (String requestedPermission : packageInfo.requestedPermissions) {
				if (permission.equals(requestedPermission)) {
					hasPermission = true;
					break;
				}
			}
		}
		return hasPermission;
	}
	
	/**
	 * Returns the 32-byte SHA-256 MAC using a new Mac per call; an empty key makes SecretKeySpec
	 * throw IllegalArgumentException.
	 */
	public static byte[] hmacSha256(byte[] message, byte[] secretKey) throws InvalidKeyException, NoSuchAlgorithmException {
		String algorithm = "HmacSHA256";
		SecretKeySpec k = new SecretKeySpec(secretKey, algorithm);
		Mac mac = Mac.getInstance(algorithm);
		mac.init(k);
		return mac.doFinal(message);
	}

	/**
	 * 指定したUriの画像を、要求サイズに合わせて縮小して読み込む
	 * 
	 * 縦横とも要求サイズの2倍を超える場合のみ、inJustDecodeBoundsで画像サイズを取得した上で
	 * 2の累乗のinSampleSizeを指定して読み込む
	 * 
	 * @param context
	 * @param uri
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 * @throws IOException
	 */
	public static Bitmap loadScaledBitmap(Context context, Uri uri, int reqWidth, int reqHeight) throws IOException {
		InputStream in = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			in = context.getContentResolver().openInputStream(uri);
			// The bounds-only pass fills outWidth and outHeight without allocating pixels; it
			// consumes the stream, so the URI is opened again below.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			
			// Ratios of image size to requested size, e.g. a 4000x3000 image against 1000x1000
			// gives 4.0 and 3.0.
			float scaleW = (float) options.outWidth / (float) reqWidth;
			float scaleH = (float) options.outHeight / (float) reqHeight;
			SquareLog.d(false, "loadScaledBitmap imageW:" + options.outWidth + " imageH:" + options.outHeight);
			SquareLog.d(false, "loadScaledBitmap scaleW:" + scaleW + " scaleH:" + scaleH);
			
			// Both ratios must exceed 2; in the example above the larger ratio floors to 4, so the
			// loop sets sampleSize 2 and the image decodes at about 2000x1500.
			if (scaleW > 2 && scaleH > 2) {
				int scale = (int) Math.floor(Math.max(scaleW, scaleH));
				int sampleSize = 2;
				// scale未満で最大の2の累乗(最小2)
				for (int candidate = 2; scale > candidate; candidate *= 2) {
					sampleSize = candidate;
				}
				options.inJustDecodeBounds = false;
				options.inSampleSize = sampleSize;
				SquareLog.d(false, "loadScaledBitmap sample size: " + sampleSize);
				in = context.getContentResolver().openInputStream(uri);
				Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
				in.close();
				return bitmap;
			} else {
				SquareLog.d(false, "loadScaledBitmap notscaled");
				in = context.getContentResolver().openInputStream(uri);
				// When either dimension is within twice the request, the image decodes at full
				// size.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				in.close();
				return bitmap;
			}
		} finally {
			// Closes a stream left open when an exception is thrown after it was opened.
			if (in != null) {
				in.close();
			}
		}
	}
	
	/**
	 * 指定したUriのファイルを縮小した画像としてPNG画像に変換する
	 * 
	 * @param context
	 * @param uri
	 * @param reqWidth
	 * @param reqHeight
	 * @return
	 */
	public static byte[] loadScaledPNGImage(Context context, Uri uri, int reqWidth, int reqHeight) {
		Bitmap bitmap;
		try {
			// A stream that is not an image decodes to null, and an IOException such as a missing
			// file is logged; both return null.
			bitmap = loadScaledBitmap(context, uri, reqWidth, reqHeight);
			if (bitmap == null) {
				return null;
			}
		} catch (IOException e) {
			SquareLog.e(false, e.getMessage(), e);
			return null;
		} 
		try {
			return createPNGImage(bitmap);
		} finally {
			// Runs after createPNGImage has copied the pixels into bytes, releasing the bitmap
			// memory whether or not compression succeeded.
			bitmap.recycle();			
		}
	}
	
	/**
	 * A non-null fragment wins over the activity; with both null the call throws
	 * NullPointerException, and if no app handles the URI startActivity throws
	 * ActivityNotFoundException, which canOpenIntentUri can check first.
	 */
	public static void openExternalBrowser(Activity activity, Fragment fragment, String url) {
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		if (fragment == null) {
			activity.startActivity(intent);
		} else {
			fragment.startActivity(intent);
		}
	}
	
	public static void openExternalBrowser(Activity activity, String url) {
		openExternalBrowser(activity, null, url);
	}
	
	public static void openExternalBrowser(Fragment fragment, String url) {
		openExternalBrowser(null, fragment, url);
	}
	
	/**
	 * DensityをもとにdpからPXに変換する
	 * @param metrics
	 * @param dip
	 * @return
	 */
	public static int pixelToDip(DisplayMetrics metrics, int dip) {
		// Converts dp to pixels by multiplying by density and truncating, e.g. density 1.5 and 15
		// give 22.
		return (int) ((metrics.density * dip));
	}
	
	/**
	 * String(サーバからの値)→Dateの変換を行う
	 * 
	 * @param s 変換対象の文字列
	 * @return 変換後の{@link java.util.Date}
	 */
	@SuppressLint("SimpleDateFormat")
	public static Date stringToDate(String s) {
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT_FOR_SERVER);

		Date returnDate = null;
		try {
			// Parsing is lenient by default and reads from the start, so trailing text is ignored;
			// failure is logged and returns null.
			returnDate = format.parse(s);
		} catch (ParseException e) {
			SquareLog.e(false, e.getMessage(), e);
		}
		return returnDate;
	}

	/**
	 * byte[]をhex文字列に変換する
	 * @param bytes
	 * @return
	 */
	private static String toHexString(byte[] bytes) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			// The & 0xFF mask maps a signed byte to 0..255, e.g. -1 becomes "ff", and one-digit
			// results are padded, e.g. 10 becomes "0a".
			String part = Integer.toHexString(bytes[i] & 0xFF);
			if (part.length() < 2)
				part = "0" + part;
			sb.append(part);
		}
		return new String(sb);
	}
	
	/**
	 * 文字列のトリミングを行う<br>
	 * IDEOGRAPHIC_SPACE(U+3000)もtrimの対象に含める
	 * @param source
	 * @return
	 */
	public static CharSequence trim(CharSequence source) {
        int len = source.length();
        int st = 0;

        while ((st < len) && (source.charAt(st) <= ' ' || source.charAt(st) == IDEOGRAPHIC_SPACE)) {
            st++;
        }
        // The st < len guard stops the two scans from crossing, so an all-whitespace input yields
        // an empty sequence.
        while ((st < len) && (source.charAt(len - 1) <= ' ' || source.charAt(len - 1) == IDEOGRAPHIC_SPACE)) {
            len--;
        }
        return source.subSequence(st, len);
	}

	/**
	 * 検索対象のリスト内容に合わせて実装する{@link SquareUtil}専用のインターフェース
	 *
	 * @param <T>
	 */
	public interface Predicate<T> {

		/**
		 * 検索対象のT型に対して検索処理を行う
		 * @param t
		 * @return
		 */
		boolean test(T t);
		
	}

}
