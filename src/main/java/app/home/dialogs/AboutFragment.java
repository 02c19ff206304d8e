/*
 * Builds an about screen that lists third-party license entries in a RecyclerView. onCreateView
 * inflates the about layout under a light list theme and creates a fresh list of license entries.
 * For each entry it calls a Licenses factory, null-checks the result and appends it, then hands
 * the whole list to a LicenseAdapter on the layout's list view. The class keeps no fields, so
 * every call to onCreateView rebuilds the list from scratch, and onDestroyView has nothing of its
 * own to release.
 */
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

import kotlin.jvm.internal.Intrinsics;
import net.yslibrary.licenseadapter.LicenseAdapter;
import net.yslibrary.licenseadapter.Library;
import net.yslibrary.licenseadapter.Licenses;

public final class AboutFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Throws NullPointerException at once if the framework passes a null inflater, before any
        // view is built.
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Cloning the inflater with a ContextThemeWrapper applies LightListTheme to this layout
        // only and leaves the activity's own theme untouched; attachToRoot is false because the
        // fragment manager adds the returned view to the container itself.
        View inflate = layoutInflater.cloneInContext(new ContextThemeWrapper(requireActivity(), R.style.LightListTheme)).inflate(R.layout.activity_about, viewGroup, false);
        // -1 is 0xFFFFFFFF as an ARGB color int, so the root is painted opaque white whatever the
        // theme's background is.
        inflate.setBackgroundColor(-1);
        NotationHelper notationHelper = NotationHelper.INSTANCE;
        // The adapter receives the entries in the order they are added below, so inserting a call
        // at some point sets that entry's position in the list.
        ArrayList<Library> arrayList = new ArrayList<>();
        Library ankoLicense = Licenses.fromGitHubApacheV2("Kotlin/anko");
        // Each check throws NullPointerException, with the quoted text as its message, if a
        // factory returns null; the message is only diagnostic, so it need not match the call
        // exactly.
        Intrinsics.checkNotNullExpressionValue(ankoLicense, "Licenses.fromGitHubApacheV2(\"Kotlin/anko\")");
        arrayList.add(ankoLicense);
        Library coroutinesLicense = Licenses.fromGitHubApacheV2("Kotlin/kotlinx.coroutines");
        Intrinsics.checkNotNullExpressionValue(coroutinesLicense, "Licenses.fromGitHubApach\u2026tlin/kotlinx.coroutines\")");
        arrayList.add(coroutinesLicense);
        Library licenseAdapterLicense = Licenses.fromGitHubApacheV2("yshrsmz/LicenseAdapter");
        Intrinsics.checkNotNullExpressionValue(licenseAdapterLicense, "Licenses.fromGitHubApach\u2026\"yshrsmz/LicenseAdapter\")");
        arrayList.add(licenseAdapterLicense);
        Library appIntroLicense = Licenses.fromGitHubApacheV2("AppIntro/AppIntro");
        Intrinsics.checkNotNullExpressionValue(appIntroLicense, "Licenses.fromGitHubApacheV2(\"AppIntro/AppIntro\")");
        arrayList.add(appIntroLicense);
        Library filePickerLicense = Licenses.fromGitHubApacheV2("nbsp-team/MaterialFilePicker");
        Intrinsics.checkNotNullExpressionValue(filePickerLicense, "Licenses.fromGitHubApach\u2026team/MaterialFilePicker\")");
        arrayList.add(filePickerLicense);
        // The three-argument form takes the license file name and the license label explicitly
        // instead of using the fixed Apache variant.
        Library materialDrawerLicense = Licenses.fromGitHub("mikepenz/MaterialDrawer", "LICENSE", "Apache License 2.0");
        Intrinsics.checkNotNullExpressionValue(materialDrawerLicense, "Licenses.fromGitHub(\"mik\u2026censes.FILE_NO_EXTENSION)");
        arrayList.add(materialDrawerLicense);
        Library spotlightLicense = Licenses.fromGitHubApacheV2("TakuSemba/Spotlight");
        Intrinsics.checkNotNullExpressionValue(spotlightLicense, "Licenses.fromGitHubApacheV2(\"TakuSemba/Spotlight\")");
        arrayList.add(spotlightLicense);
        Library chartLicense = Licenses.fromGitHubApacheV2("PhilJay/MPAndroidChart");
        Intrinsics.checkNotNullExpressionValue(chartLicense, "Licenses.fromGitHubApach\u2026\"PhilJay/MPAndroidChart\")");
        arrayList.add(chartLicense);
        // Here the license file has its own name, so the Apache label is passed by hand.
        Library sqlcipherLicense = Licenses.fromGitHub("sqlcipher/android-database-sqlcipher", "SQLCIPHER_LICENSE", "Apache License 2.0");
        Intrinsics.checkNotNullExpressionValue(sqlcipherLicense, "Licenses.fromGitHub(\"sql\u2026 Licenses.NAME_APACHE_V2)");
        arrayList.add(sqlcipherLicense);
        Library permissionsDispatcherLicense = Licenses.fromGitHubApacheV2("permissions-dispatcher/PermissionsDispatcher");
        Intrinsics.checkNotNullExpressionValue(permissionsDispatcherLicense, "Licenses.fromGitHubApach\u2026r/PermissionsDispatcher\")");
        arrayList.add(permissionsDispatcherLicense);
        // Entries use either the Apache or the MIT form, and the choice is part of each entry's data. A new
        // entry should follow an existing entry of the same kind.
        Library perfectTuneLicense = Licenses.fromGitHubMIT("Lokarzz/perfectTune");
        Intrinsics.checkNotNullExpressionValue(perfectTuneLicense, "Licenses.fromGitHubMIT(\"Lokarzz/perfectTune\")");
        arrayList.add(perfectTuneLicense);
        // Same explicit form, with an LGPL label instead of Apache.
        Library fluidsynthLicense = Licenses.fromGitHub("VolcanoMobile/fluidsynth-android", "LICENSE", "LGPL-2.1");
        Intrinsics.checkNotNullExpressionValue(fluidsynthLicense, "Licenses.fromGitHub(\"Vol\u2026NO_EXTENSION, \"LGPL-2.1\")");
        arrayList.add(fluidsynthLicense);
        Library rangeBarLicense = Licenses.fromGitHubApacheV2("oli107/material-range-bar");
        Intrinsics.checkNotNullExpressionValue(rangeBarLicense, "Licenses.fromGitHubApach\u2026i107/material-range-bar\")");
        arrayList.add(rangeBarLicense);
        Library boomMenuLicense = Licenses.fromGitHubApacheV2("Nightonke/BoomMenu");
        Intrinsics.checkNotNullExpressionValue(boomMenuLicense, "Licenses.fromGitHubApacheV2(\"Nightonke/BoomMenu\")");
        arrayList.add(boomMenuLicense);
        Library sspLicense = Licenses.fromGitHubMIT("intuit/ssp");
        Intrinsics.checkNotNullExpressionValue(sspLicense, "Licenses.fromGitHubMIT(\"intuit/ssp\")");
        arrayList.add(sspLicense);
        Library circleIndicatorLicense = Licenses.fromGitHubApacheV2("ongakuer/CircleIndicator");
        Intrinsics.checkNotNullExpressionValue(circleIndicatorLicense, "Licenses.fromGitHubApach\u2026ngakuer/CircleIndicator\")");
        arrayList.add(circleIndicatorLicense);
        Library jfugueLicense = Licenses.fromGitHubApacheV2("kshoji/JFugue-for-Android");
        Intrinsics.checkNotNullExpressionValue(jfugueLicense, "Licenses.fromGitHubApach\u2026hoji/JFugue-for-Android\")");
        arrayList.add(jfugueLicense);
        Library sdpLicense = Licenses.fromGitHubMIT("intuit/sdp");
        Intrinsics.checkNotNullExpressionValue(sdpLicense, "Licenses.fromGitHubMIT(\"intuit/sdp\")");
        arrayList.add(sdpLicense);
        Library kotsonLicense = Licenses.fromGitHubMIT("SalomonBrys/Kotson");
        Intrinsics.checkNotNullExpressionValue(kotsonLicense, "Licenses.fromGitHubMIT(\"SalomonBrys/Kotson\")");
        arrayList.add(kotsonLicense);
        Library extensionsLicense = Licenses.fromGitHubApacheV2("halcyonmobile/android-common-extensions");
        Intrinsics.checkNotNullExpressionValue(extensionsLicense, "Licenses.fromGitHubApach\u2026droid-common-extensions\")");
        arrayList.add(extensionsLicense);
        Library radioGroupLicense = Licenses.fromGitHubApacheV2("droid-it/Flat-Radio-Group");
        Intrinsics.checkNotNullExpressionValue(radioGroupLicense, "Licenses.fromGitHubApach\u2026oid-it/Flat-Radio-Group\")");
        arrayList.add(radioGroupLicense);
        Library monthYearPickerLicense = Licenses.fromGitHubApacheV2("dewinjm/monthyear-picker");
        Intrinsics.checkNotNullExpressionValue(monthYearPickerLicense, "Licenses.fromGitHubApach\u2026ewinjm/monthyear-picker\")");
        arrayList.add(monthYearPickerLicense);
        Library anrWatchDogLicense = Licenses.fromGitHubMIT("SalomonBrys/ANR-WatchDog");
        Intrinsics.checkNotNullExpressionValue(anrWatchDogLicense, "Licenses.fromGitHubMIT(\"SalomonBrys/ANR-WatchDog\")");
        arrayList.add(anrWatchDogLicense);
        Library connectivityLicense = Licenses.fromGitHubApacheV2("M7mdZain/InternetConnectivityLibrary");
        Intrinsics.checkNotNullExpressionValue(connectivityLicense, "Licenses.fromGitHubApach\u2026rnetConnectivityLibrary\")");
        arrayList.add(connectivityLicense);
        Library debugDatabaseLicense = Licenses.fromGitHubApacheV2("amitshekhariitbhu/Android-Debug-Database");
        Intrinsics.checkNotNullExpressionValue(debugDatabaseLicense, "Licenses.fromGitHubApach\u2026/Android-Debug-Database\")");
        arrayList.add(debugDatabaseLicense);
        // Unlike every other entry, this one is not keyed by a repository path.
        Library imagesLicense = Licenses.noContent("Multiple Images", "VectorStock", "https://www.vectorstock.com/free-vectors");
        Intrinsics.checkNotNullExpressionValue(imagesLicense, "Licenses.noContent(\"Mult\u2026rstock.com/free-vectors\")");
        arrayList.add(imagesLicense);
        // The cast and the null check require the about layout to contain a RecyclerView with this
        // id; otherwise a ClassCastException or NullPointerException ends view creation.
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.verBout_list);
        Intrinsics.checkNotNullExpressionValue(recyclerView, "list");
        // LinearLayoutManager defaults to a vertical list, one entry per row.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        // setHasFixedSize tells the RecyclerView that its own size doesn't depend on adapter
        // contents, so item changes need not re-measure the list itself.
        recyclerView.setHasFixedSize(true);
        // The list is complete before the adapter is set, so the adapter sees every entry from its
        // first layout pass.
        recyclerView.setAdapter(new LicenseAdapter(arrayList));
        // The returned view becomes the fragment's root, and the RecyclerView stays reachable only
        // through it.
        return inflate;
    }

    /**
     * Only delegates to the superclass, because the fragment holds no view references in fields
     * that would need clearing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
