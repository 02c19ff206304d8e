package app.norradex.qacenter.support;

import c.f.b.b.f.a.nj;

import e.a.d1;

import kotlin.Unit;

/**
 * Starts BindLevelClickCoroutine for one level row and returns at once.
 */
public final class ScheduleLoadAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LevelAdapter owner;
    public final kotlin.jvm.internal.Ref.ObjectRef firstHandler;
    public final kotlin.jvm.internal.Ref.ObjectRef secondHandler;
    public final LevelAdapter.LevelViewHolder loadCallback;
    public final int position;

    @Override
    public Object invoke() {
        // Passes this action on, so the coroutine can reach the owner, both handlers, the holder
        // and the position.
        nj.a(d1.e, null, null, new BindLevelClickCoroutine(this, null), 3, null);
        return Unit.INSTANCE;
    }

    public ScheduleLoadAction(LevelAdapter owner, kotlin.jvm.internal.Ref.ObjectRef firstHandler, kotlin.jvm.internal.Ref.ObjectRef secondHandler, LevelAdapter.LevelViewHolder loadCallback, int position) {
        super(0);
        this.owner = owner;
        this.firstHandler = firstHandler;
        this.secondHandler = secondHandler;
        this.loadCallback = loadCallback;
        this.position = position;
    }

}
