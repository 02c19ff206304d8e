/*
 * Invoking this action starts a coroutine that hands the action, with its adapter, two shared QSet
 * cells, view holder and position, to bindLevelClick, then returns Unit at once.
 */
package app.norradex.qacenter.support;

import app.analytics.db.QSet;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class ScheduleLoadAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LevelAdapter owner;
    public final kotlin.jvm.internal.Ref.ObjectRef<QSet> firstHandler;
    public final kotlin.jvm.internal.Ref.ObjectRef<QSet> secondHandler;
    public final LevelAdapter.LevelViewHolder loadCallback;
    public final int position;

    @Override
    public Object invoke() {
        // EmptyCoroutineContext names no dispatcher, so launch falls back to Dispatchers.Default,
        // off the main thread, unlike the main-thread launch in ReloadRecyclerAction.
        BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> BindLevelClickCoroutineKt.bindLevelClick(this, continuation));
        return Unit.INSTANCE;
    }

    public ScheduleLoadAction(LevelAdapter owner, kotlin.jvm.internal.Ref.ObjectRef<QSet> firstHandler, kotlin.jvm.internal.Ref.ObjectRef<QSet> secondHandler, LevelAdapter.LevelViewHolder loadCallback, int position) {
        super(0);
        this.owner = owner;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.loadCallback = loadCallback;
        this.position = position;
    }

}
