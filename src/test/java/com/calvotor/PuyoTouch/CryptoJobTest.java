/*
 * These tests check the hash, HMAC and URL-encoding helpers against fixed expected outputs, and
 * check that AES round-trips and rejects a wrong key.
 */
package com.calvotor.PuyoTouch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class CryptoJobTest {
    @Test
    public void hashesAndUrlEncodingGiveTheStandardResults() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Secure.md5("abc"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72",
                Secure.md5FromByteBuffer(ByteBuffer.wrap("abc".getBytes(StandardCharsets.US_ASCII))));
        // RFC 2202, HMAC-SHA1 test case 2
        byte[] mac = Secure.hmacsha1("what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII),
                "Jefe".getBytes(StandardCharsets.US_ASCII));
        // %040x pads the unsigned value to 40 hex digits, so leading zero bytes of the 20-byte MAC
        // are not lost.
        assertEquals("effcdf6ae5eb2fa2d27416d5f184df9c259a7c79", String.format("%040x", new BigInteger(1, mac)));
        // A space becomes %20 here, not + as in the share links.
        assertEquals("a%20b%26c", Secure.urlEncode("a b&c"));
    }

    @Test
    public void aesRoundTripsAndAWrongKeyGivesNull() {
        byte[] plain = "save data".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = CryptAES128.Encrypt("0123456789abcdef", "fedcba9876543210", plain);
        // Nine bytes of input pad to one 16-byte block.
        assertEquals(16, sealed.length);
        assertArrayEquals(plain, CryptAES128.Decrypt("0123456789abcdef", "fedcba9876543210", sealed));
        // Changing one key character makes Decrypt return null.
        assertNull(CryptAES128.Decrypt("0123456789abcdeX", "fedcba9876543210", sealed));
    }
}
