/*
 * Reacts to a new item picked in a selector. It keeps the spinner in the shared cell on the same
 * position and stores the position as the fragment's leftTabIndex. It saves the position in
 * preferences under lastLeftTabPAndA, then refreshes analytics for the month and year already
 * chosen in the fragment. The state is saved before the refresh starts.
 */
package app.synolin.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.generator.SargamHolder;

import com.pelrevel.saatsurveer.activities.norradex.progressAndAnalysisFragment;

import kotlin.jvm.internal.Intrinsics;

public final class TabSelectionListener implements AdapterView.OnItemSelectedListener {
    public final progressAndAnalysisFragment fragment;
    /**
     * This cell holds the spinner and may be filled after the listener is created, so it is read
     * on each call.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef spinnerHolder;

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinner may not be built yet; then only the fragment state is updated.
        // Selecting the position it already shows would only report it here again.
        Spinner spinner = (Spinner) this.spinnerHolder.element;
        if (spinner != null && spinner.getSelectedItemPosition() != position) {
            spinner.setSelection(position);
        }

        this.fragment.leftTabIndex = position;
        Context cnt = this.fragment.context;
        // A null fragment context throws here, after leftTabIndex has already changed but before
        // anything is saved.
        if (cnt == null) {
            Intrinsics.throwNpe();
        }

        Intrinsics.checkParameterIsNotNull(cnt, "context");
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = cnt.getSharedPreferences(SargamHolder.PREF_FILE, 0);
        Intrinsics.checkExpressionValueIsNotNull(settings, "context.getSharedPreferences(PREF_FILE, 0)");
        SharedPreferences.Editor editor = settings.edit();
        Intrinsics.checkExpressionValueIsNotNull(editor, "settings.edit()");
        editor.putInt("lastLeftTabPAndA", position);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        // The refresh uses the fragment's stored month and year; only the tab changed.
        this.fragment.launchAnalyticsRefresh(this.fragment.selectedMonth, this.fragment.selectedYear);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // A cleared selection keeps the previous tab, saved value and data.
        Intrinsics.checkParameterIsNotNull(parent, "parent");
    }

    public TabSelectionListener(progressAndAnalysisFragment fragment, kotlin.jvm.internal.Ref.ObjectRef spinnerHolder) {
        this.fragment = fragment;
        this.spinnerHolder = spinnerHolder;
    }

}
