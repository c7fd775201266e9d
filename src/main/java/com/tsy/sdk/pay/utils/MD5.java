/*
 * Hashes the whole buffer in one digest call, so the 16-byte result comes back as 32 hex
 * characters.
 */
package com.tsy.sdk.pay.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 digest as lower-case hex.
 */
public class MD5 {

    /**
     * Returns null when the platform has no MD5.
     */
    public static String getMessageDigest(byte[] buffer) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(buffer)) {
                // Masking with 0xff keeps negative bytes from being sign-extended.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
