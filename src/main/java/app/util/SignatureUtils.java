/*
 * Computes the lowercase hex SHA-1 of the app's first signing signature and caches it in the
 * static signatureSha1. loadSha1Signature fills the cache once, logs it and always returns true.
 * getSignatureDigest handles only "SHA1"; any other algorithm name yields null.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import java.security.MessageDigest;

public class SignatureUtils {
    public static String signatureSha1 = null;
    public static final String SHA1_ALGORITHM = "SHA1";


    /**
     * 加载签名信息
     */
    public static boolean loadSha1Signature(Context context) {
        // The digest is recomputed while the cache is null or empty, and hashSignature returns ""
        // on failure, so a failed hash is retried on the next call.
        if (TextUtils.isEmpty(signatureSha1)) {
            signatureSha1 = getSignatureDigest(context.getApplicationContext(), context.getPackageName(), SHA1_ALGORITHM);
        }

        DebugLog.log("get_signature sha1:" + signatureSha1);

        return true;
    }


    /**
     * 获得签名
     */
    public static String getSignatureDigest(Context context, String packageName, String algorithm) {
        Signature[] sigs = getPackageSignatures(context, packageName);
        String sha1 = null;

        if (sigs != null) {
            for (Signature sig : sigs) {
                // Only the first signature is hashed; the break ends the loop after it.
                if (SHA1_ALGORITHM.equals(algorithm)) {
                    sha1 = hashSignature(sig, SHA1_ALGORITHM);
                    break;
                }
            }
        }

        return sha1;
    }

    public static Signature[] getPackageSignatures(Context context, String packageName) {
        Signature[] signatures = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // An unknown package name is logged and gives null, which getSignatureDigest passes on
            // as null.
            signatures = packageInfo.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return signatures;
    }

    public static String hashSignature(Signature signature, String digestType) {
        String hashCode = "";
        byte[] signatureBytes = signature.toByteArray();

        try {
            MessageDigest messageDigest = MessageDigest.getInstance(digestType);
            if (messageDigest != null) {
                byte[] digest = messageDigest.digest(signatureBytes);
                StringBuilder result = new StringBuilder();
                byte[] digestBytes = digest;
                int length = digest.length;

                for (int i = 0; i < length; ++i) {
                    byte b = digestBytes[i];
                    // 255 & b | 256 lies between 0x100 and 0x1FF, so toHexString always yields
                    // three digits and the substring keeps the last two with any leading zero:
                    // byte 0x0A gives "10a" then "0a", and byte -1 gives "1ff" then "ff".
                    String hex = Integer.toHexString(255 & b | 256);
                    result.append(hex.substring(1, 3));
                }

                hashCode = result.toString();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return hashCode;
    }
}
