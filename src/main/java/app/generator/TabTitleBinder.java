/*
 * When a TabLayoutMediator configures its tabs, sets each tab's text to the title at the same
 * position in the captured list.
 */
package app.generator;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TabTitleBinder implements TabLayoutMediator.TabConfigurationStrategy {
    public final List $titles;

    public TabTitleBinder(List list) {
        $titles = list;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int i) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // The list needs one CharSequence per tab. A position past its end throws
        // IndexOutOfBoundsException, and any other element type throws ClassCastException.
        tab.setText((CharSequence) $titles.get(i));
    }
}
