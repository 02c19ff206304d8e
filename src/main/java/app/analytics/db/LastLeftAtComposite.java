/*
 * Value pair of a GuessType and an AnswerState, with equality, hashing and a readable string based
 * on both fields, so two instances with the same group and stage compare and hash alike.
 */
package app.analytics.db;

import kotlin.jvm.internal.Intrinsics;

import app.model.AnswerState;
import app.model.GuessType;

public final class LastLeftAtComposite {

    public GuessType group;

    public AnswerState stage;

    /**
     * Null is rejected here, but the fields are public and mutable, so equals and hashCode still
     * handle null; changing a field after the object is used as a hash key changes its hash.
     */
    public LastLeftAtComposite(GuessType whichGroup, AnswerState atStage) {
        Intrinsics.checkParameterIsNotNull(whichGroup, "whichGroup");
        Intrinsics.checkParameterIsNotNull(atStage, "atStage");
        this.group = whichGroup;
        this.stage = atStage;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LastLeftAtComposite) {
            LastLeftAtComposite other = (LastLeftAtComposite) obj;
            // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals on the
            // first value.
            if (!Intrinsics.areEqual(group, other.group) ||
                    !Intrinsics.areEqual(stage, other.stage)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        GuessType groupValue = group;
        int i = 0;
        // The hash is 31 times the group hash plus the stage hash, with 0 for a null field; e.g.
        // hashes 5 and 7 give 5 * 31 + 7 = 162.
        int hashCode = (groupValue != null ? groupValue.hashCode() : 0) * 31;
        AnswerState stageValue = stage;
        if (stageValue != null) {
            i = stageValue.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        // The labels use the constructor parameter names whichGroup and atStage rather than the
        // field names group and stage.
        StringBuilder sb = new StringBuilder("LastLeftAtComposite(whichGroup=");
        sb.append(group);
        sb.append(", atStage=");
        sb.append(stage);
        sb.append(")");
        return sb.toString();
    }
}
