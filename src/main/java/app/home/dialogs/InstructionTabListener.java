package app.home.dialogs;

import app.generator.PrefsManager;

import com.google.android.material.tabs.TabLayout;

import l.r.b.g_2;

public final class InstructionTabListener implements TabLayout.d {
    public final AcceptanceFragment $owner;

    @Override
    public void a(TabLayout.g_2 tab) {
        g_2.d(tab, "tab");
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        g_2.d(tab, "tab");
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        g_2.d(tab, "tab");
        PrefsManager prefsManager = this.$owner.settings;
        if (prefsManager != null) {
            // A tab.d of 0 stores true under instruction_medium and any other value stores false.
            // apply writes to disk in the background.
            prefsManager.preferences.edit().putBoolean("instruction_medium", tab.d == 0).apply();
            return;
        }
        // This line is reached only while the owner's settings is still null, and the path ends by
        // throwing NullPointerException.
        g_2.a();
        throw null;
    }

    public InstructionTabListener(AcceptanceFragment acceptanceFragment) {
        this.$owner = acceptanceFragment;
    }
}
