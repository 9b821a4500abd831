package com.solnotor.encrypt.cece_encrypt_plugin.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding with the key's UTF-8 bytes zero-padded to 16; cipher text travels as
 * Base64 without line wraps.
 */
public class AesEncryptionUtil {

  public static String encode(String key, String data) throws Exception {
    byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
    return Base64.encodeToString(encrypted, Base64.NO_WRAP);
  }

  /** Throws on a wrong key or on text that is not such cipher text. */
  public static String decode(String key, String data) throws Exception {
    byte[] decrypted = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
    return new String(decrypted, StandardCharsets.UTF_8);
  }

  private static Cipher cipher(int mode, String key) throws Exception {
    byte[] keyBytes = Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
    Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
    cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
    return cipher;
  }
}
