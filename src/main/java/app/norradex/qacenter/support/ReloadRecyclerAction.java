package app.norradex.qacenter.support;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import c.f.b.b.f.a.nj;

import e.a.d1;
import e.a.r0;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Regenerates the level row when javaClass2Flag is set; otherwise shows the purchase popup.
 */
public final class ReloadRecyclerAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final LevelAdapter owner;
    public final kotlin.jvm.internal.Ref.ObjectRef handler;
    public final RecyclerView recyclerView;
    public final kotlin.jvm.internal.Ref.ObjectRef secondHandler;
    public final int position;
    public final LevelAdapter.LevelViewHolder callback;

    @Override
    public Object invoke() {
        if (owner.javaClass2Flag) {
            // This action is handed to the coroutine, which gives it access to the captured
            // handlers, recycler, position and holder.
            nj.a(d1.e, r0.a(), null, new BindRegenerateCoroutine(this, null), 2, null);
        } else {
            Context context = owner.context;
            // Showing the popup needs the owner's context; a null context throws.
            if (context == null) {
                Intrinsics.throwNpe();
            }

            owner.showPurchasePopup(context);
        }

        return Unit.INSTANCE;
    }

    public ReloadRecyclerAction(LevelAdapter owner, kotlin.jvm.internal.Ref.ObjectRef handler, RecyclerView recyclerView, kotlin.jvm.internal.Ref.ObjectRef secondHandler, int position, LevelAdapter.LevelViewHolder callback) {
        super(0);
        this.owner = owner;
        this.handler = handler;
        this.recyclerView = recyclerView;
        this.secondHandler = secondHandler;
        this.position = position;
        this.callback = callback;
    }

}
