/*
 * Holds a level adapter, two shared QSet cells, the list, a position and a view holder, and runs
 * when invoked with no arguments. If the adapter's javaClass2Flag is set, it starts a coroutine on
 * the main thread that passes this action to bindRegenerate, which can then read every captured
 * field. Otherwise it shows the adapter's purchase popup for the adapter's context. Either way it
 * returns Unit at once, without waiting for the coroutine.
 */
package app.norradex.qacenter.support;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.db.QSet;

import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlin.jvm.internal.Intrinsics;

public final class ReloadRecyclerAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LevelAdapter owner;
    /**
     * The ObjectRef cell is shared with the code that built this action, so later writes to it are
     * seen here.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef<QSet> handler;
    public final RecyclerView recyclerView;
    public final kotlin.jvm.internal.Ref.ObjectRef<QSet> secondHandler;
    public final int position;
    public final LevelAdapter.LevelViewHolder callback;

    @Override
    public Object invoke() {
        if (owner.javaClass2Flag) {
            // GlobalScope ties the job to no lifecycle scope; Dispatchers.getMain() makes
            // bindRegenerate start on the UI thread.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> BindRegenerateCoroutineKt.bindRegenerate(this, continuation));
        } else {
            Context context = owner.context;
            // A null context throws NullPointerException here instead of reaching
            // showPurchasePopup.
            if (context == null) {
                Intrinsics.throwNpe();
            }

            owner.showPurchasePopup(context);
        }

        return Unit.INSTANCE;
    }

    public ReloadRecyclerAction(LevelAdapter owner, kotlin.jvm.internal.Ref.ObjectRef<QSet> handler, RecyclerView recyclerView, kotlin.jvm.internal.Ref.ObjectRef<QSet> secondHandler, int position, LevelAdapter.LevelViewHolder callback) {
        // Arity 0 matches Function0.
        super(0);
        this.owner = owner;
        this.handler = handler;
        this.recyclerView = recyclerView;
        this.secondHandler = secondHandler;
        this.position = position;
        this.callback = callback;
    }

}
