/*
 * Serializable record of one melakarta, holding names, the arohanam and avarohanam strings and
 * three flags. Every field except autoGenId is set from the constructor.
 */
package app.analytics.db;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Melakarta implements Serializable {
        /**
         * The constructor does not set this, so it stays 0 until assigned. toString prints it.
         */
        public int autoGenId;

        public String melakartaName;

        /**
         * Field defaults run before the constructor body, and the only constructor overwrites all
         * of them, so these values are replaced even when an argument is null.
         */
        public int number = 1;

        public String codedName = "";

        public String plainName = "";

        public String arohanam = "";

        public String avarohanam = "";

        /**
         * These fields are boxed; a NULL column reads back as null.
         */
        public Boolean diffArohaAvaroh = false;

        public Boolean saStarting = true;

        /**
         * Primitive, so unlike the two boxed flags it cannot hold null.
         */
        public boolean inHindustani;

        public Melakarta(String melakartaName, int number, String codedName,
                         String plainName, String arohanam, String avarohanam,
                         Boolean diffArohaAvaroh, Boolean saStarting,
                         boolean inHindustani) {
                this.melakartaName = melakartaName;
                this.number = number;
                this.codedName = codedName;
                this.plainName = plainName;
                this.arohanam = arohanam;
                this.avarohanam = avarohanam;
                this.diffArohaAvaroh = diffArohaAvaroh;
                this.saStarting = saStarting;
                this.inHindustani = inHindustani;
        }

        @Override
        public String toString() {
                StringBuilder sb = new StringBuilder();
                // For example, name X with autoGenId 0 gives "Melakarta X of auto gen ID: 0".
                sb.append("Melakarta").append(" ").append(melakartaName).append(" of auto gen ID: ");
                sb.append(autoGenId);
                return sb.toString();
        }
}
