/*
 * Kotlin one-argument function, shared through instance, that appends "-o" to a string, so "abc"
 * becomes "abc-o"; a null argument throws.
 */
package app.instrument;

public final class SuffixAppender extends kotlin.jvm.internal.Lambda<CharSequence> implements kotlin.jvm.functions.Function1<String, CharSequence> {
    public static final SuffixAppender instance = new SuffixAppender();

    public SuffixAppender() {
        super(1);
    }

    @Override
    public CharSequence invoke(String str) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
        return str + "-o";
    }
}
