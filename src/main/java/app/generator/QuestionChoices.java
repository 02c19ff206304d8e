/*
 * Value holder for a multiple-choice question: a list of choice arrays plus the index of the
 * answer. Equality, hash and text form are all built from both fields.
 */
package app.generator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionChoices {
    public final int ansIndex;
    public final List<String[]> choices;

    public QuestionChoices(List<String[]> allchoices, int ansIndex) {
        Intrinsics.checkNotNullParameter(allchoices, "allchoices");
        this.choices = allchoices;
        this.ansIndex = ansIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof QuestionChoices) {
                QuestionChoices choicesAndIndex = (QuestionChoices) obj;
                // List.equals compares the String[] elements by reference, so two lists holding
                // equal but distinct arrays count as unequal.
                if (Intrinsics.areEqual(this.choices, choicesAndIndex.choices)) {
                    if (this.ansIndex == choicesAndIndex.ansIndex) {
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
        List list = this.choices;
        // Example: a choices hash of 10 and ansIndex 2 give 10 * 31 + 2 = 312.
        return ((list != null ? list.hashCode() : 0) * 31) + this.ansIndex;
    }

    @Override
    public String toString() {
        // The arrays inside the list print as type-and-hash strings, not as their contents.
        return new StringBuilder("ChoicesAndIndex(allchoices=").append(this.choices).append(", ansIndex=").append(this.ansIndex).append(")").toString();
    }
}
