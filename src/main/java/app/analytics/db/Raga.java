package app.analytics.db;

import java.io.Serializable;

public final class Raga implements Serializable {
    public int id;

    public String melakartaName;

    /**
     * These defaults apply to instances made with the no-arg constructor.
     */
    public String ragaName = "";

    public int ragaNumber = -1;
    public int melakartaId = 1;
    public int variant = 2;
    public String codedName = "";
    public String plainName = "";
    public String arohanam = "";
    public String avarohanam = "";
    public String scale = "";
    public Boolean diffArohaAvaroh = true;
    public Boolean saStarting = false;
    public Boolean inHindustani = true;

    public boolean isCustom;

    /**
     * The setters do not rebuild scale. After changing arohanam or avarohanam, call setScale to
     * keep scale consistent.
     */
    public final void setCodedName(String str) {
        l.r.b.g_2.d(str, "<set-?>");
        codedName = str;
    }

    public final void setScale(String str) {
        l.r.b.g_2.d(str, "<set-?>");
        scale = str;
    }

    public final void setArohanam(String str) {
        l.r.b.g_2.d(str, "<set-?>");
        arohanam = str;
    }

    public final void setAvarohanam(String str) {
        l.r.b.g_2.d(str, "<set-?>");
        avarohanam = str;
    }

    public final void setPlainName(String str) {
        l.r.b.g_2.d(str, "<set-?>");
        plainName = str;
    }

    public final void setRagaName(String str) {
        l.r.b.g_2.d(str, "<set-?>");
        ragaName = str;
    }

    public Raga() {
    }

    /**
     * ragaNumber comes first but is assigned last. ragaName may be null, and then it stays "".
     */
    public Raga(int ragaNumber, String melakartaName, String ragaName, int melakartaId, int variant, String codedName, String plainName, String arohanam, String avarohanam, boolean diffArohaAvaroh, boolean saStarting, boolean inHindustani, boolean isCustom) {
        l.r.b.g_2.d(melakartaName, "melakartaName");
        l.r.b.g_2.d(codedName, "codedName");
        l.r.b.g_2.d(plainName, "plainName");
        l.r.b.g_2.d(arohanam, "arohanam");
        l.r.b.g_2.d(avarohanam, "avarohanam");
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
        // scale is arohanam, a space, then avarohanam. For example, "S R G" and "G R S" give "S R
        // G G R S".
        StringBuilder sb = new StringBuilder();
        sb.append(this.arohanam);
        sb.append(" ");
        sb.append(this.avarohanam);
        this.scale = sb.toString();
        this.diffArohaAvaroh = Boolean.valueOf(diffArohaAvaroh);
        this.saStarting = Boolean.valueOf(saStarting);
        this.inHindustani = Boolean.valueOf(inHindustani);
        this.isCustom = isCustom;
        this.ragaNumber = ragaNumber;
    }

    @Override
    public String toString() {
        StringBuilder sb = c.c.b.a.a.a("Carnatic Raga: ");
        sb.append(this.plainName);
        sb.append(" of Melakarta ");
        sb.append(this.melakartaName);
        return sb.toString();
    }
}
