/*
 * Encrypts and decrypts byte arrays with AES in CBC mode with PKCS5 padding, through one shared
 * instance fixed at a 16-byte key and a 16-byte IV. Callers turn raw bytes into a key and an IV
 * with createKey and createIv, then pass both to encrypt or decrypt; every checked cipher failure
 * comes back as CipherException.
 */
package com.company.lepay.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

  /**
   * The only instance, since the constructor is private; a 16-byte key selects AES-128.
   */
  public static final AesCipher instance = new AesCipher("AES", 16, 16);

  private final String algorithm;
  private final int keySize;
  private final int ivSize;

  private AesCipher(String algorithm, int keySize, int ivSize) {
    this.algorithm = algorithm;
    this.keySize = keySize;
    this.ivSize = ivSize;
  }

  public SecretKey createKey(byte[] pseudoKey) {
    // Arrays.copyOf cuts longer input to 16 bytes and pads shorter input with zero bytes, so 10
    // input bytes give a key whose last six bytes are zero.
    return new SecretKeySpec(Arrays.copyOf(pseudoKey, keySize), algorithm);
  }

  public IvParameterSpec createIv(byte[] block) {
    // Takes the first 16 bytes of block, zero-padding shorter input the same way as createKey.
    return new IvParameterSpec(Arrays.copyOf(block, ivSize));
  }

  public byte[] encrypt(SecretKey key, IvParameterSpec iv, byte[] data)
      throws CipherException {
    try {
      // A new Cipher per call, so no cipher state is shared between calls. Output is padded up to
      // the next multiple of 16: 20 bytes give 32, and exactly 16 also give 32.
      Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
      cipher.init(Cipher.ENCRYPT_MODE, key, iv);
      return cipher.doFinal(data);
    } catch (
        NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException |
            BadPaddingException | IllegalBlockSizeException ex) {
      throw new CipherException("Encrypt error", ex);
    }
  }

  public byte[] decrypt(SecretKey key, IvParameterSpec iv, byte[] data)
      throws CipherException {
    try {
      Cipher cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
      // Input whose length is not a multiple of 16 fails with IllegalBlockSizeException, and a
      // wrong key or IV usually shows as BadPaddingException.
      cipher.init(Cipher.DECRYPT_MODE, key, iv);
      return cipher.doFinal(data);
    } catch (
        NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException |
            BadPaddingException | IllegalBlockSizeException ex) {
      throw new CipherException("Decrypt error", ex);
    }
  }

  public static class CipherException extends Exception {

    private CipherException(String message, Throwable cause) {
      super(message, cause);
    }
  }
}
