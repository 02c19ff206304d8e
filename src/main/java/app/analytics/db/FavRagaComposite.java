/*
 * Pairs a raag ID with a Carnatic flag, as a value object whose equals, hashCode and toString all
 * depend on those two fields alone.
 */
package app.analytics.db;

public final class FavRagaComposite {
    public int raagID;
    public boolean isCarnatic;

    public FavRagaComposite(int raagID, boolean isCarnatic) {
        this.raagID = raagID;
        this.isCarnatic = isCarnatic;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FavRagaComposite) {
                FavRagaComposite favRagaComposite = (FavRagaComposite) obj;
                if (this.raagID == favRagaComposite.raagID) {
                    if (this.isCarnatic == favRagaComposite.isCarnatic) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // The hash is raagID times 31 plus 1 when isCarnatic is true. For example, raagID 5 with
        // isCarnatic true gives 156, and with false gives 155.
        int result = this.raagID * 31;
        int carnatic = this.isCarnatic ? 1 : 0;
        return result + (carnatic != 0 ? 1 : carnatic);
    }

    @Override
    public String toString() {
        return new StringBuilder("FavRagaComposite(raagID=").append(this.raagID).append(", isCarnatic=")
                .append(this.isCarnatic).append(")").toString();
    }
}
