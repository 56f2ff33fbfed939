/*
 * Encrypts and decrypts strings with DES and exchanges the cipher text as lowercase hex. The
 * constructor turns a key string into an 8-byte key and initializes one encrypt and one decrypt
 * Cipher that later calls reuse. The Context constructor uses the package name as that key string.
 * encryptHex feeds bytes through the encrypt cipher and then bytesToHex; decryptHex reverses this
 * with hexToBytes and the decrypt cipher.
 */
package app.util;

import android.content.Context;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {

    public Cipher encryptCipher = null;

    public Cipher decryptCipher = null;

    public DesCipher(Context context) throws Exception {
        this(context.getPackageName());
    }

    /**
     * 二行制转字符串
     */
    public static String bytesToHex(byte[] b) {
        int sz = b.length;
        StringBuffer pwd = new StringBuffer(sz * 2);
        for (int i = 0; i < sz; i++) {
            // Java bytes are signed, so negatives are shifted into 0–255: -1 becomes 255 and
            // prints as "ff".
            int v = b[i];
            while (v < 0) {
                v += 256;
            }
            // Pads values below 16 so each byte gives exactly two characters, e.g. 10 becomes
            // "0a".
            if (v < 16) {
                pwd.append("0");
            }
            pwd.append(Integer.toString(v, 16));
        }
        return pwd.toString();
    }

    /**
     * 字符串转二行制
     */
    public static byte[] hexToBytes(String strhex) {
        byte[] b = strhex.getBytes();
        int sz = b.length;
        byte[] b2 = new byte[sz / 2];
        String tmp;
        // Reads two characters per byte. Odd-length input throws on its last lone character, and a
        // non-hex pair throws NumberFormatException.
        for (int i = 0; i < sz; i += 2) {
            tmp = new String(b, i, 2);
            b2[i / 2] = (byte) Integer.parseInt(tmp, 16);
        }
        return b2;
    }

    private Key buildKey(byte[] key) {
        byte[] nkey = new byte[8];
        // Copies at most the first 8 key bytes and leaves the rest zero, so keys that share their
        // first 8 bytes give the same key.
        for (int i = 0; i < key.length && i < 8; i++) {
            nkey[i] = key[i];
        }
        return new javax.crypto.spec.SecretKeySpec(nkey, "DES");
    }

    /**
     * Encrypts a string and returns the cipher text as hex digits.
     */
    public String encryptHex(String str)
            throws Exception {
        return bytesToHex(encryptBytes(str.getBytes()));
    }

    public DesCipher(String key) throws Exception {
        // Create a Key based on the passed-in key-string:
        Key desKey = buildKey(key.getBytes());

        // Create the cipher:
        encryptCipher = Cipher.getInstance("DES");
        // doFinal returns each cipher to its initialized state, so these two instances serve every
        // later call on this object.
        encryptCipher.init(Cipher.ENCRYPT_MODE, desKey);

        decryptCipher = Cipher.getInstance("DES");
        decryptCipher.init(Cipher.DECRYPT_MODE, desKey);
    }

    private byte[] decryptBytes(byte[] encryptedData)
            throws Exception {
        return decryptCipher.doFinal(encryptedData);
    }

    private byte[] encryptBytes(byte[] encryptedData)
            throws Exception {
        return encryptCipher.doFinal(encryptedData);
    }

    /**
     * Decrypt a sequence of hex digits, and produce an unencrypted string.
     *
     * @param encrypted The encrypted string, formatted a sequence of
     *                  hex digits.
     * @return The original unencrypted string.
     */
    public String decryptHex(String encrypted)
            throws Exception {
        // Empty input is returned as is, without decoding.
        if ("".equals(encrypted)) {
            return encrypted;
        }
        return new String(decryptBytes(hexToBytes(encrypted)));
    }

}
