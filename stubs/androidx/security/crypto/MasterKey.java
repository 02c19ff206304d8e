// Stand-in for AndroidX Security's MasterKey (androidx.security.crypto): the Android keystore that the real key
// lives in is not on this host; the key only names the scheme, see EncryptedSharedPreferences in this folder.
package androidx.security.crypto;

import android.content.Context;

public final class MasterKey {
    public enum KeyScheme { AES256_GCM }

    private MasterKey() {
    }

    public static final class Builder {
        public Builder(Context context) {
        }

        public Builder setKeyScheme(KeyScheme keyScheme) {
            return this;
        }

        public MasterKey build() {
            return new MasterKey();
        }
    }
}
