package app.home.dialogs;

import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrevel.saatsurveer.R;

import app.generator.NotationHelper;

import java.util.ArrayList;

import l.r.b.g_2;
import n.a.a.b;
import n.a.a.c_2;
import n.a.a.d;
import n.a.a.e_2;
import n.a.a.j.i_2;

/**
 * Shows third-party notices in a vertical list. The list is built from scratch on every
 * onCreateView, so each new view gets its own entries.
 */
public final class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        g_2.d(layoutInflater, "inflater");
        // Inflating through a cloned inflater wrapped in a ContextThemeWrapper applies
        // LightListTheme to this layout only, leaving the activity theme as it is. attachToRoot is
        // false because the fragment manager attaches the returned view itself.
        View inflate = layoutInflater.cloneInContext(new ContextThemeWrapper(requireActivity(), R.style.LightListTheme)).inflate(R.layout.activity_about, viewGroup, false);
        // -1 is 0xFFFFFFFF as an ARGB int, which is opaque white, so the background does not
        // depend on the surrounding theme.
        inflate.setBackgroundColor(-1);
        NotationHelper notationHelper = NotationHelper.INSTANCE;
        ArrayList<b> arrayList = new ArrayList<>();
        b ankoLicense = e_2.a("Kotlin/anko");
        g_2.a(ankoLicense, "Licenses.fromGitHubApacheV2(\"Kotlin/anko\")");
        arrayList.add(ankoLicense);
        b coroutinesLicense = e_2.a("Kotlin/kotlinx.coroutines");
        g_2.a(coroutinesLicense, "Licenses.fromGitHubApach\u2026tlin/kotlinx.coroutines\")");
        arrayList.add(coroutinesLicense);
        b licenseAdapterLicense = e_2.a("yshrsmz/LicenseAdapter");
        g_2.a(licenseAdapterLicense, "Licenses.fromGitHubApach\u2026\"yshrsmz/LicenseAdapter\")");
        arrayList.add(licenseAdapterLicense);
        b appIntroLicense = e_2.a("AppIntro/AppIntro");
        g_2.a(appIntroLicense, "Licenses.fromGitHubApacheV2(\"AppIntro/AppIntro\")");
        arrayList.add(appIntroLicense);
        b filePickerLicense = e_2.a("nbsp-team/MaterialFilePicker");
        g_2.a(filePickerLicense, "Licenses.fromGitHubApach\u2026team/MaterialFilePicker\")");
        arrayList.add(filePickerLicense);
        // The two extra strings in the three-argument e_2.a calls are not in the same order across
        // entries. Copy the pattern of an entry whose strings match the new one.
        b materialDrawerLicense = e_2.a("mikepenz/MaterialDrawer", "Apache License 2.0", "LICENSE");
        g_2.a(materialDrawerLicense, "Licenses.fromGitHub(\"mik\u2026censes.FILE_NO_EXTENSION)");
        arrayList.add(materialDrawerLicense);
        b spotlightLicense = e_2.a("TakuSemba/Spotlight");
        g_2.a(spotlightLicense, "Licenses.fromGitHubApacheV2(\"TakuSemba/Spotlight\")");
        arrayList.add(spotlightLicense);
        b chartLicense = e_2.a("PhilJay/MPAndroidChart");
        g_2.a(chartLicense, "Licenses.fromGitHubApach\u2026\"PhilJay/MPAndroidChart\")");
        arrayList.add(chartLicense);
        b sqlcipherLicense = e_2.a("sqlcipher/android-database-sqlcipher", "SQLCIPHER_LICENSE", "Apache License 2.0");
        g_2.a(sqlcipherLicense, "Licenses.fromGitHub(\"sql\u2026 Licenses.NAME_APACHE_V2)");
        arrayList.add(sqlcipherLicense);
        b permissionsDispatcherLicense = e_2.a("permissions-dispatcher/PermissionsDispatcher");
        g_2.a(permissionsDispatcherLicense, "Licenses.fromGitHubApach\u2026r/PermissionsDispatcher\")");
        arrayList.add(permissionsDispatcherLicense);
        // Entries use either e_2.a or e_2.b, and the choice is part of each entry's data. A new
        // entry should follow an existing entry of the same kind.
        b perfectTuneLicense = e_2.b("Lokarzz/perfectTune");
        g_2.a(perfectTuneLicense, "Licenses.fromGitHubMIT(\"Lokarzz/perfectTune\")");
        arrayList.add(perfectTuneLicense);
        b fluidsynthLicense = e_2.a("VolcanoMobile/fluidsynth-android", "LICENSE", "LGPL-2.1");
        g_2.a(fluidsynthLicense, "Licenses.fromGitHub(\"Vol\u2026NO_EXTENSION, \"LGPL-2.1\")");
        arrayList.add(fluidsynthLicense);
        b rangeBarLicense = e_2.a("oli107/material-range-bar");
        g_2.a(rangeBarLicense, "Licenses.fromGitHubApach\u2026i107/material-range-bar\")");
        arrayList.add(rangeBarLicense);
        b boomMenuLicense = e_2.a("Nightonke/BoomMenu");
        g_2.a(boomMenuLicense, "Licenses.fromGitHubApacheV2(\"Nightonke/BoomMenu\")");
        arrayList.add(boomMenuLicense);
        b sspLicense = e_2.b("intuit/ssp");
        g_2.a(sspLicense, "Licenses.fromGitHubMIT(\"intuit/ssp\")");
        arrayList.add(sspLicense);
        b circleIndicatorLicense = e_2.a("ongakuer/CircleIndicator");
        g_2.a(circleIndicatorLicense, "Licenses.fromGitHubApach\u2026ngakuer/CircleIndicator\")");
        arrayList.add(circleIndicatorLicense);
        b jfugueLicense = e_2.a("kshoji/JFugue-for-Android");
        g_2.a(jfugueLicense, "Licenses.fromGitHubApach\u2026hoji/JFugue-for-Android\")");
        arrayList.add(jfugueLicense);
        b sdpLicense = e_2.b("intuit/sdp");
        g_2.a(sdpLicense, "Licenses.fromGitHubMIT(\"intuit/sdp\")");
        arrayList.add(sdpLicense);
        b kotsonLicense = e_2.b("SalomonBrys/Kotson");
        g_2.a(kotsonLicense, "Licenses.fromGitHubMIT(\"SalomonBrys/Kotson\")");
        arrayList.add(kotsonLicense);
        b extensionsLicense = e_2.a("halcyonmobile/android-common-extensions");
        g_2.a(extensionsLicense, "Licenses.fromGitHubApach\u2026droid-common-extensions\")");
        arrayList.add(extensionsLicense);
        b radioGroupLicense = e_2.a("droid-it/Flat-Radio-Group");
        g_2.a(radioGroupLicense, "Licenses.fromGitHubApach\u2026oid-it/Flat-Radio-Group\")");
        arrayList.add(radioGroupLicense);
        b monthYearPickerLicense = e_2.a("dewinjm/monthyear-picker");
        g_2.a(monthYearPickerLicense, "Licenses.fromGitHubApach\u2026ewinjm/monthyear-picker\")");
        arrayList.add(monthYearPickerLicense);
        b anrWatchDogLicense = e_2.b("SalomonBrys/ANR-WatchDog");
        g_2.a(anrWatchDogLicense, "Licenses.fromGitHubMIT(\"SalomonBrys/ANR-WatchDog\")");
        arrayList.add(anrWatchDogLicense);
        b connectivityLicense = e_2.a("M7mdZain/InternetConnectivityLibrary");
        g_2.a(connectivityLicense, "Licenses.fromGitHubApach\u2026rnetConnectivityLibrary\")");
        arrayList.add(connectivityLicense);
        b debugDatabaseLicense = e_2.a("amitshekhariitbhu/Android-Debug-Database");
        g_2.a(debugDatabaseLicense, "Licenses.fromGitHubApach\u2026/Android-Debug-Database\")");
        arrayList.add(debugDatabaseLicense);
        // Unlike every other entry, this one is constructed directly as i_2 with a c_2 payload
        // rather than through e_2, and it is the only entry not keyed by a repository path.
        i_2 imagesLicense = new i_2("Multiple Images", "VectorStock", new c_2("", null, "https://www.vectorstock.com/free-vectors", null));
        g_2.a(imagesLicense, "Licenses.noContent(\"Mult\u2026rstock.com/free-vectors\")");
        arrayList.add(imagesLicense);
        // verBout_list must exist in activity_about. Otherwise findViewById returns null and the
        // cast passes that null on.
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.verBout_list);
        g_2.a(recyclerView, "list");
        // requireContext throws IllegalStateException when the fragment is detached, but during
        // onCreateView it is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // Tells RecyclerView that adapter changes never resize it, so it can skip a full layout
        // pass. The list here is filled once.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new d(arrayList));
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
