/*
 * Hashes bytes or UTF-8 text with MD5 or SHA-256 through two shared instances, returning raw bytes
 * or lowercase hex.
 */
package com.company.lepay.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Digest {
    public static final Digest md5 = new Digest("MD5");
    public static final Digest sha256 = new Digest("SHA-256");
    
    private static final Charset utf8 = Charset.forName("UTF-8");
    private final String algorithm;
    
    private Digest(String algorithm) {
        this.algorithm = algorithm;
    }
    
    public byte[] digest(byte[] data) {
        try {
            // A fresh MessageDigest per call keeps the shared instances free of state; both
            // algorithms must exist on every Java platform, hence the AssertionError.
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException ex) {
            throw new AssertionError(ex);
        }
    }
    
    public byte[] digest(String text) {
        return digest(text.getBytes(utf8));
    }
    
    public String digestHex(byte[] data) {
        StringBuilder buf = new StringBuilder();
        for (byte i : digest(data)) {
            // Masking with 0xff keeps negative bytes positive, so -1 prints as ff; MD5 gives 32
            // hex characters.
            buf.append(String.format("%02x", i & 0xff));
        }
        return buf.toString();
    }
    
    public String digestHex(String text) {
        return digestHex(text.getBytes(utf8));
    }
}
