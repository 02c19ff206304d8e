package app.generator;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

public final class TabTitleBinder implements c.f.b.c.k0.e_2.b {
    public final List $titles;

    public TabTitleBinder(List list) {
        $titles = list;
    }

    /**
     * $titles must have an entry for every tab position i.
     */
    @Override
    public final void a(TabLayout.g_2 tab, int i) {
        l.r.b.g_2.d(tab, "tab");
        tab.a((CharSequence) $titles.get(i));
    }
}
