/*
 * Stores which instruction tab the user picked in the owner fragment's preferences. Only
 * onTabSelected writes; reselecting or leaving a tab just checks the argument for null.
 */
package app.home.dialogs;

import app.generator.PrefsManager;

import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.internal.Intrinsics;

public final class InstructionTabListener implements TabLayout.OnTabSelectedListener {
    public final AcceptanceFragment $owner;

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        PrefsManager prefsManager = this.$owner.settings;
        if (prefsManager != null) {
            // A tab position of 0 stores true under instruction_medium and any other value stores false.
            // apply writes to disk in the background.
            prefsManager.preferences.edit().putBoolean("instruction_medium", tab.getPosition() == 0).apply();
            return;
        }
        // Reached only when the fragment's settings field is null, so settings must be assigned
        // before the first tab selection or the click throws NullPointerException.
        Intrinsics.throwNpe();
        throw null;
    }

    public InstructionTabListener(AcceptanceFragment acceptanceFragment) {
        this.$owner = acceptanceFragment;
    }
}
