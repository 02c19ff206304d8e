package app.instrument;

/**
 * Returns the given string with "-o" appended, e.g. "a" becomes "a-o".
 */
public final class SuffixAppender extends l.r.b.h_2 implements l.r.a.l_2 {
    public static final SuffixAppender instance = new SuffixAppender();

    public SuffixAppender() {
        super(1);
    }

    @Override
    public Object b(Object o) {
        String str = (String) o;
        l.r.b.g_2.d(str, "it");
        return str + "-o";
    }
}
