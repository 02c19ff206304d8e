/*
 * Holds a one-entry string table that the static initialiser fills. It decrypts a Base64 literal
 * with DES, keyed from an MD5 digest of a short literal. decode returns that single entry.
 */
package app.billing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CipherStrings {
  public static int[] indices;
  public static String[] strings;

  public static String decode() {
    // indices[0] is 0, so this always reads strings[0]; if decryption failed, the entry is null
    // and new String throws NullPointerException.
    return new String(strings[indices[0]]);
  }

  // Decrypts the packed string table once at class load.
  static {
    int[] values = new int[4];
    indices = values;
    values[0] = 0;
    values[1] = 1;
    values[2] = 8;
    values[3] = 2;
    // values[1] is 1, sizing the table to one slot.
    String[] table = strings = new String[values[1]];
    int index = values[0];
    String value;
    try {
      SecretKeySpec spec = new SecretKeySpec(Arrays.copyOf(MessageDigest.getInstance("MD5")
          .digest("HccMo".getBytes(StandardCharsets.UTF_8)), indices[2]), "DES");
      Cipher cipher = Cipher.getInstance("DES");
      // indices[3] is 2, the value of Cipher.DECRYPT_MODE.
      cipher.init(indices[3], spec);
      value = new String(cipher.doFinal(Base64.decode("ayhl7jKWZ1elJXjSsBDGIw==", 0)));
    } catch (Exception e) {
      e.printStackTrace();
      // Any failure leaves a null entry rather than stopping class loading.
      value = null;
    }
    table[index] = value;
  }
}
