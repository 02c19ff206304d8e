package app.home.dialogs;

import android.view.View;

import c.f.b.b.f.a.nj;

import com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity;

import e.a.e0;
import l.l_2;
import l.o.d;
import l.o.i.a;
import l.o.j.a.e_2;
import l.o.j.a.h_2;
import l.r.a.p_2;
import l.r.b.g_2;

/**
 * Suspend body that makes payBlockerVw visible. It never suspends, so each run completes in one
 * step and returns Unit.
 */
@e_2(c = "com.pelrevel.saatsurveer.activities.home.HomeLandingPageActivity$showCancellableBlocker$2", f = "HomeLandingPageActivity.kt", l = {}, m = "invokeSuspend")
public final class ShowBlockerCoroutine extends h_2 implements p_2 {
    public e0 coroutineScope;
    public final HomeLandingPageActivity $activity;

    @Override
    public final Object b(Object obj, Object obj2) {
        d completion = (d) obj2;
        g_2.d(completion, "completion");
        ShowBlockerCoroutine showBlockerCoroutine = new ShowBlockerCoroutine(this.$activity, completion);
        showBlockerCoroutine.coroutineScope = (e0) obj;
        l_2 unit = l_2.a;
        a suspended = a.COROUTINE_SUSPENDED;
        nj.h(unit);
        View view = this.$activity.payBlockerVw;
        if (view != null) {
            // 0 equals View.VISIBLE, so b and d leave the view in the same state.
            view.setVisibility(0);
        }
        return l_2.a;
    }

    @Override
    public final Object d(Object obj) {
        a suspended = a.COROUTINE_SUSPENDED;
        nj.h(obj);
        View view = this.$activity.payBlockerVw;
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        return l_2.a;
    }

    public ShowBlockerCoroutine(HomeLandingPageActivity homeLandingPageActivity, d completion) {
        super(2, completion);
        this.$activity = homeLandingPageActivity;
    }

    // Each invocation gets its own instance and scope. Only the activity reference is shared.
    @Override
    public final d<l_2> a(Object obj, d<?> completion) {
        g_2.d(completion, "completion");
        ShowBlockerCoroutine showBlockerCoroutine = new ShowBlockerCoroutine(this.$activity, completion);
        showBlockerCoroutine.coroutineScope = (e0) obj;
        return (d<l_2>) (d) showBlockerCoroutine;
    }
}
