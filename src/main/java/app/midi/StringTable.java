/*
 * Decrypts one DES-encrypted, Base64-encoded string when the class loads and keeps it in a
 * one-slot array that text() copies from.
 */
package app.midi;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringTable {
    public static int[] indices;
    public static String[] strings;

    static {
        indices = new int[4];
        indices[0] = 0;
        indices[1] = 1;
        indices[2] = 8;
        indices[3] = 2;
        strings = new String[indices[1]];
        String decrypted;
        try {
            // The key is the first 8 bytes of the MD5 digest of the passphrase, which is the
            // length DES needs; indices[3] is 2, the value of Cipher.DECRYPT_MODE used in init
            // below.
            SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
                    .digest("iSXsr".getBytes(StandardCharsets.UTF_8)), indices[2]), "DES");
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(indices[3], spec);
            decrypted = new String(cipher.doFinal(Base64.decode("Jlvfjlza87thc38SNKTTsw==", 0)));
        } catch (Exception e) {
            e.printStackTrace();
            decrypted = null;
        }
        strings[indices[0]] = decrypted;
    }

    public static String text() {
        // If decryption failed, the slot holds null and the String copy constructor throws
        // NullPointerException.
        return new String(strings[indices[0]]);
    }
}
