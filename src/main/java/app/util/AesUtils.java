/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using one of two built-in
 * keys chosen by getKey. encrypt puts a random 16-byte IV in front of the ciphertext and
 * Base64-encodes the whole. decrypt reverses that layout, so both sides must pick the same key.
 * randomString builds random strings from a 35-character alphabet.
 */
package app.util;

import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * aes加解密
 */
public class AesUtils {
    // 默认的密钥
    public static final String defaultKey = "PLACEHOLDER_AES_KEY_DEFAULT_0001";
    // 备用的密钥
    public static final String alternateKey = "PLACEHOLDER_AES_KEY_ALTERNATE_01";

    public static String decrypt(String data, boolean enabled) {
        String rs = data;

        try {
            byte[] content;
            byte[] iv;
            // Removes the newlines that the Base64 DEFAULT encoder inserts, before decoding.
            data = data.trim().replace("\n", "");
            byte[] encryptedWithIv = Base64.decode(data.getBytes(), Base64.DEFAULT);
            iv = new byte[AesUtils.ivLength];
            // If the decoded input is shorter than 16 bytes, this size is negative and the
            // exception is caught below, which returns the input.
            content = new byte[encryptedWithIv.length - AesUtils.ivLength];
            // 前16字节为IV,其余为密文
            for (int i = 0; i < encryptedWithIv.length; i++) {
                if (i < AesUtils.ivLength) {
                    iv[i] = encryptedWithIv[i];
                } else {
                    content[(i - AesUtils.ivLength)] = encryptedWithIv[i];
                }
            }
            Cipher decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(getKey(enabled).getBytes(), "AES");
            // Mode 2 is Cipher.DECRYPT_MODE. The IV spec uses the first getBlockSize bytes, 16 for
            // AES, which matches ivLength.
            decryptCipher.init(2, key, new IvParameterSpec(iv, 0, decryptCipher.getBlockSize()));
            byte[] decryptedData = decryptCipher.doFinal(content);
            // Bytes become text with the platform default charset, as in encrypt.
            rs = new String(decryptedData);
        } catch (Exception ignore) {
            // Any failure (bad Base64, a wrong key or bad padding) returns the trimmed,
            // newline-free input instead of plaintext.
            rs = data;
        }
        return rs;
    }

    public static String encrypt(String data, boolean enabled) {
        String rs = "";
        try {
            final byte[] initParam = new byte[ivLength];
            // A fresh IV on each call means the same text encrypts differently each time.
            new SecureRandom().nextBytes(initParam);
            Cipher encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec key = new SecretKeySpec(getKey(enabled).getBytes(), "AES");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            encryptCipher.init(1, key, new IvParameterSpec(initParam, 0, encryptCipher.getBlockSize()));
            byte[] encryptedData = encryptCipher.doFinal(data.getBytes());


            // The layout is IV then ciphertext. For example, a 5-byte text pads to one 16-byte
            // block, giving 32 bytes and 44 Base64 characters.
            byte[] encryptedWithIv = new byte[initParam.length + encryptedData.length];
            for (int i1 = 0; i1 < initParam.length; i1++) {
                encryptedWithIv[i1] = initParam[i1];
            }
            for (int i1 = 0; i1 < encryptedData.length; i1++) {
                encryptedWithIv[(i1 + initParam.length)] = encryptedData[i1];
            }
            encryptedData = Base64.encode(encryptedWithIv, Base64.DEFAULT);
            rs = new String(encryptedData);
            // Only the final newline is removed. Longer outputs keep their internal line breaks,
            // which decrypt strips.
            if (rs.endsWith("\n")) {
                rs = rs.substring(0, rs.length() - 1);
            }
        } catch (Exception e) {
            // On failure the empty string set above is returned.
            e.printStackTrace();
        }
        return rs;
    }

    public static String randomString(int length) {
        char[] ac = {'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
        SecureRandom r = new SecureRandom();
        int j = ac.length;
        String s = "";
        for (int i1 = 0; i1 < length; i1++) {
            // nextInt(j) returns 0 to 34, so each character is one of the 35 in ac.
            s += ac[Math.abs(r.nextInt(j))];
        }
        return s;
    }

    public static String getKey(boolean enabled) {
        if (enabled) {
            return alternateKey;
        }
        // When the caller does not force the alternate key, CommonUtils.isEnabled decides.
        boolean enable = CommonUtils.isEnabled();
        if (enable) {
            return alternateKey;
        }
        return defaultKey;
    }

    /**
     * IV长度
     */
    public static final int ivLength = 16;
}
