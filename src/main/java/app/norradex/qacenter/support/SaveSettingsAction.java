/*
 * Points the landing screen at the level adapter and copies the list's levelIndex into its
 * noteIndex. It then builds an AnswerCheckCoroutine from this action and a new empty Bundle. The
 * landing screen is read from the list adapter twice. If it is null at the first read, neither
 * field is set. If it is null only at the second read, adHelper is set but noteIndex is left
 * unchanged. Either failure is printed, not rethrown, so the last step still runs.
 */
package app.norradex.qacenter.support;

import android.os.Bundle;

import app.analytics.db.Question;

import com.pelrevel.saatsurveer.activities.norradex.norraDexLanding;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class SaveSettingsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SetListAdapter listener;
    public final LevelAdapter owner;
    public final kotlin.jvm.internal.Ref.ObjectRef<Question> handler;
    public final SetListAdapter.SetViewHolder callback;
    public final int position;

    @Override
    public Object invoke() {
        Bundle b = new Bundle();

        // A missing landing screen is only logged; the launch below still runs.
        try {
            norraDexLanding landing = listener.landing;
            if (landing == null) {
                Intrinsics.throwNpe();
            }

            landing.adHelper = this.owner;
            norraDexLanding currentLanding = listener.landing;
            if (currentLanding == null) {
                Intrinsics.throwNpe();
            }

            currentLanding.noteIndex = listener.levelIndex;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The new object is not kept here; it only receives this action and the bundle.
        new AnswerCheckCoroutine(this, b);
        return Unit.INSTANCE;
    }

    public SaveSettingsAction(SetListAdapter listener, LevelAdapter owner, kotlin.jvm.internal.Ref.ObjectRef<Question> handler, SetListAdapter.SetViewHolder callback, int position) {
        super(0);
        this.listener = listener;
        this.owner = owner;
        this.handler = handler;
        this.callback = callback;
        this.position = position;
    }

}
