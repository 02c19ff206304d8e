package app.generator;

import c.c.b.a.a;

import java.util.List;

/**
 * Holds a list of choice arrays and an answer index; toString labels it ChoicesAndIndex.
 */
public final class QuestionChoices {
    public final int ansIndex;
    public final List<String[]> choices;

    public QuestionChoices(List<String[]> allchoices, int ansIndex) {
        l.r.b.g_2.d(allchoices, "allchoices");
        this.choices = allchoices;
        this.ansIndex = ansIndex;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof QuestionChoices) {
                QuestionChoices choicesAndIndex = (QuestionChoices) obj;
                if (l.r.b.g_2.a(this.choices, choicesAndIndex.choices)) {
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
        // list.hashCode() hashes each String[] by identity, so separate arrays with the same
        // strings hash differently.
        return ((list != null ? list.hashCode() : 0) * 31) + this.ansIndex;
    }

    @Override
    public String toString() {
        return a.a(a.a("ChoicesAndIndex(allchoices=").append(this.choices).append(", ansIndex="), this.ansIndex, ")");
    }
}
