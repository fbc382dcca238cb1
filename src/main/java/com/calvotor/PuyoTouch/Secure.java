/*
 * Static hashing and encoding helpers: MD5 as lowercase hex for a ByteBuffer or a String, raw
 * HMAC-SHA1 bytes, and URL encoding that writes spaces as %20. Failures print a stack trace and
 * return "" or null instead of throwing.
 */
package com.calvotor.PuyoTouch;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@KeepName
public class Secure {
    // MD5ストリング
    @KeepName
    public static final String md5FromByteBuffer(ByteBuffer buff) {
        String result = "";

        try {
            // Reads capacity() bytes from the current position. A buffer that is not at position 0
            // with limit equal to capacity throws BufferUnderflowException, and the read moves the
            // position.
            byte barr[] = new byte[buff.capacity()];
            buff.get(barr);

            // MD5ダイジェストを計算
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(barr);
            byte[] digest = md5.digest();
            // ビット表現に変換
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // The mask makes the byte unsigned and the loop pads to two digits. Example: -1
                // gives "ff" and 10 gives "0a", so a 16-byte digest becomes 32 characters.
                String tmp = Integer.toHexString(digest[i] & 0xff);
                while (tmp.length() < 2) {
                    tmp = "0" + tmp;
                }
                hexString.append(tmp);
            }
            // 結果を格納
            result = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return result;
    }

    // バッファ全体の MD5 ダイジェスト
    private static byte[] md5Digest(ByteBuffer buff) {
        byte[] barr = buff.array();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(barr);
            return md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    
	@KeepName
	public static final String urlEncode(String str){
    	String ret = "";

		try {
			// URLEncoder writes spaces as "+" and a literal plus as "%2B", so the replacement
			// below only changes spaces. Example: "a b+c" gives "a+b%2Bc", then "a%20b%2Bc".
			ret = URLEncoder.encode(str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int index = ret.indexOf("+");
		if(index!=-1){
			ret = ret.replaceAll("\\+", "%20");
		}
		return ret;
    }

    @KeepName
    public static final String md5(String uniqueKey) {
            String md5 = "";
            try {
                final MessageDigest alg = MessageDigest.getInstance("MD5");
                // getBytes() uses the platform default charset, so the hash depends on that
                // encoding for non-ASCII keys.
                alg.update(uniqueKey.getBytes());
                final byte[] digest = alg.digest();
                final StringBuffer hexString = new StringBuffer();

                for (int i = 0; i < digest.length; i++) {
                    String tmp = Integer.toHexString(digest[i] & 0xFF);
                    while (tmp.length() < 2) {
                        tmp = "0" + tmp;
                    }
                    hexString.append(tmp);
                }

                md5 = hexString.toString();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            return md5;
    }
    
    
    private final static String toHex(final byte[] bytes) {
        final StringBuffer buff = new StringBuffer();

        for (int i = 0; i < bytes.length; ++i) {
            String s = Integer.toHexString(bytes[i] & 0xFF);

            while (s.length() < 2) {
                s = "0" + s;
            }

            buff.append(s);
        }

        return buff.toString();
    }
    
    @KeepName
    public static final byte[] hmacsha1(final byte[] data, final byte[] key) {
        try {
            final SecretKeySpec spec = new SecretKeySpec(key, "HmacSHA1");
            // JCA algorithm lookup ignores case, so "HMacSHA1" matches the spec's "HmacSHA1". Any
            // failure, including an unusable key, returns null.
            final Mac m = Mac.getInstance("HMacSHA1");
            m.init(spec);

            return m.doFinal(data);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
