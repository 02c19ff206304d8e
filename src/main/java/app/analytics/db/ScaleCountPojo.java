/*
 * Pairs a count with a scale string as a value object whose equality and hash both use the two
 * fields.
 */
package app.analytics.db;

import kotlin.jvm.internal.Intrinsics;

/**
 * A scale paired with its count.
 */
public final class ScaleCountPojo {
    public int countS;
    public String scale;

    public ScaleCountPojo(int countS, String scale) {
        this.countS = countS;
        this.scale = scale;
    }

    @Override
    public String toString() {
        // For a null scale this produces, for example, ScaleCountPojo(countS=3, scale=null).
        StringBuilder builder = new StringBuilder();
        builder.append("ScaleCountPojo(countS=").append(this.countS);
        builder.append(", scale=").append(this.scale);
        builder.append(")");
        return builder.toString();
    }

    @Override
    public int hashCode() {
        // Combines the fields as countS * 31 plus the scale's hash, with 0 for a null scale. For
        // example, countS 2 and a null scale give 62, so objects that are equal always hash alike.
        int count = this.countS;
        String scale = this.scale;
        int scaleHash;
        if (scale != null) {
            scaleHash = scale.hashCode();
        } else {
            scaleHash = 0;
        }
        return count * 31 + scaleHash;
    }

    @Override
    public boolean equals(Object other) {
        // The same reference is equal at once. Otherwise equality needs the same type, the same
        // countS and scale passing Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof ScaleCountPojo) {
                ScaleCountPojo that = (ScaleCountPojo)other;
                // Intrinsics.areEqual treats two null scales as equal and otherwise calls equals.
                if (this.countS == that.countS && Intrinsics.areEqual((Object) this.scale, (Object) that.scale)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
