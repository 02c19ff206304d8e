/*
 * Supplies the fixed layout for the guess-ragas screen as a fragment with no logic of its own.
 */
package com.pelrevel.saatsurveer.activities.norradex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelrevel.saatsurveer.R;

import kotlin.jvm.internal.Intrinsics;

public final class guessRagasFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself. Attaching it here as well would add it twice.
        return inflater.inflate(R.layout.fragment_guess_ragas, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
