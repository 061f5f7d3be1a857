/*
 * Encrypts and decrypts strings for SecureStore. encrypt draws a fresh random IV on every call, so
 * the same plain text gives different output each time, and decrypt reads that IV back from the
 * first 16 bytes. Both derive the AES key through secretKey, so a value decrypts only with the key
 * text it was written with.
 */
package cipher;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES helper for the stored security values. The AES key is the first 16 bytes of the SHA-256 of
 * the key text; the output is Base64 of a random 16-byte IV followed by the AES/CBC cipher text.
 */
public final class AesHelper {
    private static final String KEY = "apmobilesecuritysdk.storage.key";

    private AesHelper() {
    }

    public static String getKey() {
        return KEY;
    }

    public static String encrypt(String key, String plain) throws Exception {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        // The plain text is encoded as UTF-8, and PKCS5 padding fills it to a multiple of 16
        // bytes: 5 bytes become one 16-byte block, so the output is 32 bytes with the IV before
        // Base64.
        byte[] body = cipher.doFinal(plain.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        // NO_WRAP keeps the Base64 on a single line, and decrypt decodes with the same flag.
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /** Throws for text that is not Base64 or not cipher text made with this key. */
    public static String decrypt(String key, String encrypted) throws Exception {
        byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
        // Input of 16 bytes or fewer can hold only the IV and no cipher block.
        if (in.length <= 16) {
            throw new IllegalArgumentException("Not cipher text");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(in, 0, 16));
        return new String(cipher.doFinal(in, 16, in.length - 16), "UTF-8");
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        // SHA-256 gives 32 bytes and only the first 16 are used, so the key is AES-128.
        return new SecretKeySpec(digest, 0, 16, "AES");
    }
}
