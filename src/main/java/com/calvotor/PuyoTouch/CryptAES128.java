/*
 * Encrypts or decrypts bytes with AES/CBC/PKCS5Padding, using the default-charset bytes of the key
 * and IV strings.
 */
package com.calvotor.PuyoTouch;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@KeepName
public class CryptAES128 {
    static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static byte[] crypt(int encryptMode, String key, String iv, byte[] input) {
        SecretKeySpec aesKey = new SecretKeySpec(key.getBytes(), "AES");
        IvParameterSpec aesIv = new IvParameterSpec(iv.getBytes());
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(encryptMode, aesKey, aesIv);
            // Any cipher failure, such as a wrong key or IV length or bad padding, returns null;
            // with padding, 20 input bytes encrypt to 32. The key and IV specs are built outside
            // the try, so their exceptions still propagate.
            result = cipher.doFinal(input);
        } catch (Exception e) {
            result = null;
        }
        return result;
    }

    @KeepName
    public static byte[] Encrypt(String key, String iv, byte[] text) {
        return crypt(Cipher.ENCRYPT_MODE, key, iv, text);
    }

    @KeepName
    public static byte[] Decrypt(String key, String iv, byte[] text) {
        return crypt(Cipher.DECRYPT_MODE, key, iv, text);
    }
}
