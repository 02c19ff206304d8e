/*
 * A Serializable record of a named entry with a thaat, aroha and avaroha strings, vaadi, samvaadi,
 * pakad, jaati, note counts, a rank and a nullable Carnatic flag. RalrorixDao reads and writes
 * these records. The constructor checks the required strings, sets every field and derives a
 * combined arohaAvaroha string; plain getters then expose the values.
 */
package app.analytics.db;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Ralrorix implements Serializable {
    public int id;
    public int noteCount;
    public int avarohaCount;
    public int rank;
    public int shownRank;
    public String aroha;
    public String arohaAvaroha;
    public String avaroha;
    /**
     * A boxed Boolean, so it can be null; it is the only constructor argument not checked for
     * null.
     */
    public Boolean carnatic;
    public String jaati;
    public String name;
    public String pakad;
    public String samvaadi;
    public String subtitle;
    public String thaat;
    public String vaadi;

    public Ralrorix(String rname, String thaat, String aroha, String avaroha, String vaadi, String samvaadi, String pakad,
            int noteCount, int avarohaCount, String jaati, Boolean carnatic, int rank) {
        Intrinsics.checkParameterIsNotNull(rname, "rname");
        Intrinsics.checkParameterIsNotNull(thaat, "thaat");
        Intrinsics.checkParameterIsNotNull(aroha, "aroha");
        Intrinsics.checkParameterIsNotNull(avaroha, "avaroha");
        Intrinsics.checkParameterIsNotNull(vaadi, "vaadi");
        Intrinsics.checkParameterIsNotNull(samvaadi, "samvaadi");
        Intrinsics.checkParameterIsNotNull(pakad, "pakad");
        Intrinsics.checkParameterIsNotNull(jaati, "jaati");
        // These -1 and "" defaults are overwritten a few lines below, except subtitle, which stays
        // "" because no argument sets it.
        this.noteCount = -1;
        this.avarohaCount = -1;
        this.rank = -1;
        this.shownRank = -1;
        this.subtitle = "";
        this.name = rname;
        this.thaat = thaat;
        this.aroha = aroha;
        this.avaroha = avaroha;
        // Built once here, so for aroha "a" and avaroha "b" it is "a b"; later changes to aroha or
        // avaroha do not update it.
        this.arohaAvaroha = this.aroha + " " + this.avaroha;
        this.vaadi = vaadi;
        this.samvaadi = samvaadi;
        this.pakad = pakad;
        this.noteCount = noteCount;
        this.avarohaCount = avarohaCount;
        this.jaati = jaati;
        this.carnatic = carnatic;
        this.rank = rank;
        // shownRank starts equal to rank, but the two are separate fields and can change
        // independently afterwards.
        this.shownRank = rank;
    }

    public final String getAroha() {
        return this.aroha;
    }

    public final String getAvaroha() {
        return this.avaroha;
    }

    public final String getJaati() {
        return this.jaati;
    }

    public final String getPakad() {
        return this.pakad;
    }

    /**
     * Returns noteCount; there is no separate aroha count field.
     */
    public final int getArohaCount() {
        return this.noteCount;
    }

    public final String getName() {
        return this.name;
    }

    public final String getSamvaadi() {
        return this.samvaadi;
    }

    public final String getThaat() {
        return this.thaat;
    }

    public final String getVaadi() {
        return this.vaadi;
    }

    @Override
    public String toString() {
        return new StringBuilder("Ralrorix: ").append(this.name).append(" of thaat ").append(this.thaat).toString();
    }
}
