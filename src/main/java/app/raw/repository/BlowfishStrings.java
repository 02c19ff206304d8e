/*
 * Decrypts one Base64-embedded ciphertext with Blowfish at class load and keeps the plaintext in
 * decoded[0]; decode returns it as a new String. The key is the MD5 digest of a fixed seed, and
 * constants supplies the slot index and the cipher mode.
 */
package app.raw.repository;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class BlowfishStrings {

    public static int[] constants = {
            0,
            1,
            2,
        };

    public static String[] decoded = new String[1];

    // Decrypts the embedded string once, with a Blowfish key taken from an MD5 digest.
    static {
        try {
            // Blowfish takes variable key lengths, so the whole 16-byte digest is the key, with no
            // truncation as DES needs.
            SecretKeySpec sk = new SecretKeySpec(MessageDigest.getInstance("MD5").digest("KxHjs".getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            // constants[2] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[2], sk);
            decoded[constants[0]] = new String(cipher.doFinal(Base64.decode("92HTU6QdMCM/s51TcjVOWQ==", Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
            decoded[constants[0]] = null;
        }
    }

    public static String decode() {
        return new String(decoded[constants[0]]);
    }
}
