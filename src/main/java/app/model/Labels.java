/*
 * Decrypts one Blowfish-encrypted, Base64-encoded string when the class loads, stores it in the
 * first of two array slots and hands out copies of it through label().
 */
package app.model;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Labels {
    public static int[] indices;
    public static String[] strings;

    static {
        indices = new int[3];
        indices[0] = 0;
        indices[1] = 1;
        indices[2] = 2;
        // indices[2] is 2, which serves both as the array length here and as Cipher.DECRYPT_MODE
        // in the init call below.
        strings = new String[indices[2]];
        String decrypted;
        try {
            // The whole 16-byte MD5 digest of the passphrase becomes the Blowfish key, with no
            // truncation.
            SecretKeySpec spec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                    .digest("FDXlP".getBytes(StandardCharsets.UTF_8)), "Blowfish");
            Cipher cipher = Cipher.getInstance("Blowfish");
            cipher.init(indices[2], spec);
            decrypted = new String(cipher.doFinal(Base64.decode("EE5TAhCLsDLJ5g3JHz0TOQ==", 0)));
        } catch (Exception e) {
            e.printStackTrace();
            decrypted = null;
        }
        strings[indices[0]] = decrypted;
        // the second entry ends up empty; its encoded source is decoded but not used
        String encoded = new String(Base64.decode("ERAnFi8FJncpOwU=", 0));
        StringBuilder builder = new StringBuilder();
        "raCaH".toCharArray();
        int start = indices[0];
        int length = encoded.toCharArray().length;
        int position = indices[0];
        strings[indices[1]] = String.valueOf(builder);
    }

    public static String label() {
        // A copy of the decrypted text is returned; if decryption failed, the slot is null and
        // this copy throws NullPointerException.
        String value = new String(strings[indices[0]]);
        String second = strings[indices[1]];
        return value;
    }
}
