/*
 * Decrypts one Base64-embedded ciphertext with DES when the class loads and keeps the plaintext in
 * decoded[0]. The key is cut from the MD5 digest of a fixed seed. The constants array supplies the
 * slot index, the key length and the cipher mode.
 */
package app.generator;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesStrings {
    public static int[] constants = {
            0,
            1,
            8,
            2,
        };

    public static String[] decoded = new String[1];

    // Decrypts the embedded string once, with a DES key cut from an MD5 digest.
    static {
        try {
            // The 16-byte MD5 digest is cut down to constants[2] = 8 bytes, the key length DES
            // takes.
            SecretKeySpec sk = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5").digest("eODZw".getBytes(StandardCharsets.UTF_8)), constants[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            // constants[3] is 2, the value of Cipher.DECRYPT_MODE.
            cipher.init(constants[3], sk);
            decoded[constants[0]] = new String(cipher.doFinal(Base64.decode("FfZBes1gvxQAM5aJd2rFSw==", Base64.DEFAULT)));
        } catch (Exception e) {
            e.printStackTrace();
            decoded[constants[0]] = null;
        }
    }

    public static String decode() {
        // Each call builds a new String from the value decrypted once at class load.
        return new String(decoded[constants[0]]);
    }
}
