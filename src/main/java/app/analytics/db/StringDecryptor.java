/*
 * Decrypts one Base64 ciphertext with Blowfish at class load and serves the result through
 * decodeString. The key is the MD5 digest of a fixed passphrase. The small indices table supplies
 * the array size, the slot and the cipher mode.
 */
package app.analytics.db;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class StringDecryptor {
   public static int[] indices;
   public static String[] arrTemp;

   public static String decodeString() {
      // Returns a new String copy of the value in slot 0.
      return new String(arrTemp[indices[0]]);
   }

   static {
      int[] table = new int[3];
      indices = table;
      table[0] = 0;
      table[1] = 1;
      table[2] = 2;
      String[] values = arrTemp = new String[table[1]];
      int slot = table[0];
      String decoded;
      try {
         SecretKeySpec keySpec = new SecretKeySpec(MessageDigest.getInstance("MD5")
                 .digest("jehKr".getBytes(StandardCharsets.UTF_8)), "Blowfish");
         Cipher cipher = Cipher.getInstance("Blowfish");
         // indices[2] is Cipher.DECRYPT_MODE
         cipher.init(indices[2], keySpec);
         decoded = new String(cipher.doFinal(Base64.decode("H+MFqaJYKzPd54HLEPiGHg==", 0)));
      } catch (Exception e) {
         // Any failure, such as an unavailable algorithm or bad ciphertext, is printed and leaves
         // the slot null.
         e.printStackTrace();
         decoded = null;
      }

      values[slot] = decoded;
   }
}
