/*
 * Serializable model holding names, a melakarta link, arohanam and avarohanam strings, a combined
 * scale string and several flags. The no-argument constructor keeps the field defaults: ragaNumber
 * -1, melakartaId 1, variant 2, empty strings, renabled and saStarting true, diffArohaAvaroh and
 * inHindustani false, and melakartaName null. The full constructor checks the required strings and
 * builds scale from arohanam and avarohanam.
 */
package app.analytics.db;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class Raga implements Serializable {
    public int id;

    public String melakartaName;

    public String ragaName = "";

    public int ragaNumber = -1;
    public int melakartaId = 1;
    public int variant = 2;
    public String codedName = "";
    public String plainName = "";
    public String arohanam = "";
    public String avarohanam = "";
    public String scale = "";
    public Boolean renabled = true;
    public Boolean diffArohaAvaroh = false;
    public Boolean saStarting = true;

    public boolean inHindustani;

    /**
     * The setters reject null; setting arohanam or avarohanam does not rebuild scale, which is
     * computed only in the full constructor.
     */
    public final void setCodedName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        codedName = str;
    }

    public final void setScale(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        scale = str;
    }

    public final void setArohanam(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        arohanam = str;
    }

    public final void setAvarohanam(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        avarohanam = str;
    }

    public final void setPlainName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        plainName = str;
    }

    public final void setRagaName(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        ragaName = str;
    }

    public Raga() {
    }

    /**
     * ragaName may be null, in which case the empty-string default is kept; renabled,
     * diffArohaAvaroh and saStarting are stored as given, null included.
     */
    public Raga(int ragaNumber, String melakartaName, String ragaName, int melakartaId, int variant, String codedName, String plainName, String arohanam, String avarohanam, Boolean renabled, Boolean diffArohaAvaroh, Boolean saStarting, boolean inHindustani) {
        Intrinsics.checkParameterIsNotNull(melakartaName, "melakartaName");
        Intrinsics.checkParameterIsNotNull(codedName, "codedName");
        Intrinsics.checkParameterIsNotNull(plainName, "plainName");
        Intrinsics.checkParameterIsNotNull(arohanam, "arohanam");
        Intrinsics.checkParameterIsNotNull(avarohanam, "avarohanam");
        this.melakartaName = melakartaName;
        if (ragaName != null) {
            this.ragaName = ragaName;
        }
        this.melakartaId = melakartaId;
        this.variant = variant;
        this.codedName = codedName;
        this.plainName = plainName;
        this.arohanam = arohanam;
        this.avarohanam = avarohanam;
        // scale is arohanam and avarohanam joined by one space, e.g. "S R G" and "G R S" give "S R
        // G G R S".
        StringBuilder sb = new StringBuilder();
        sb.append(this.arohanam);
        sb.append(" ");
        sb.append(this.avarohanam);
        this.scale = sb.toString();
        this.renabled = renabled;
        this.diffArohaAvaroh = diffArohaAvaroh;
        this.saStarting = saStarting;
        this.inHindustani = inHindustani;
        this.ragaNumber = ragaNumber;
    }

    @Override
    public String toString() {
        // Prints only plainName and melakartaName, so a Raga made with the no-argument constructor
        // shows an empty plain name and the text null for the melakarta.
        StringBuilder sb = new StringBuilder("Carnatic Raga: ");
        sb.append(this.plainName);
        sb.append(" of Melakarta ");
        sb.append(this.melakartaName);
        return sb.toString();
    }
}
