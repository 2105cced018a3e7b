/*
 * Encrypts strings to lowercase hex and back with DES in ECB mode with PKCS5 padding; each call
 * builds a fresh key and cipher, so no cipher state is shared between calls or threads.
 */
package com.lanbebex.tadpolelive.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加解密（PreferenceUtils 的加密字符串），密文以十六进制保存
 */
public class DesUtils {

    // 密钥占位，DES 取前 8 个字节
    private static final String KEY = "YOUR_DES_KEY";

    public static String encryptToHex(String text) throws Exception {
        // Padding always adds 1 to 8 bytes: 5 bytes of text give 8 bytes and 16 hex characters,
        // and 8 bytes give 16 bytes and 32.
        byte[] encrypted = getCipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : encrypted) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String decryptFromHex(String hex) throws Exception {
        // Two hex digits make one byte; an odd trailing digit is dropped by the integer division,
        // and doFinal throws if the byte count is not a multiple of 8.
        byte[] encrypted = new byte[hex.length() / 2];
        for (int i = 0; i < encrypted.length; i++) {
            encrypted[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static Cipher getCipher(int mode) throws Exception {
        SecretKey key = SecretKeyFactory.getInstance("DES")
                .generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, key);
        return cipher;
    }
}
