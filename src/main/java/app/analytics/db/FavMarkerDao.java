/*
 * Declares suspending data access for FavMarker records: each method takes a Kotlin Continuation
 * and returns either its result or the COROUTINE_SUSPENDED marker. DefaultImpls.upsertFav builds
 * saveFav from insertFav and then, if needed, updateFav as a resumable state machine. It keeps its
 * progress in a FavUpsertContinuation whose label records which call it is waiting on.
 */
package app.analytics.db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import java.util.List;

/* compiled from: FavMarkerDao.kt */
public interface FavMarkerDao {

    Object saveFav(FavMarker favMarker, Continuation<? super Unit> continuation);

    Object findFavMarker(int i, boolean z, Continuation<? super FavMarker> continuation);

    Object getAllFavs(boolean z, boolean z2, Continuation<? super List<FavMarker>> continuation);

    Object insertFav(FavMarker favMarker, Continuation<? super Long> continuation);

    Object updateFav(FavMarker favMarker, Continuation<? super Unit> continuation);

    /**
     * Body of saveFav: inserts the marker, or updates its row when the key already exists.
     */
    final class DefaultImpls {
        public static Object upsertFav(FavMarkerDao dao, FavMarker favMarker, Continuation<? super Unit> completion) {
            FavUpsertContinuation c;
            // Reuse the continuation only when it is this method's own and invokeSuspend has set
            // the sign bit of label; subtracting the bit restores the step number, e.g. 1 |
            // MIN_VALUE becomes 1.
            if (completion instanceof FavUpsertContinuation && (((FavUpsertContinuation) completion).label & Integer.MIN_VALUE) != 0) {
                c = (FavUpsertContinuation) completion;
                c.label -= Integer.MIN_VALUE;
            } else {
                c = new FavUpsertContinuation(dao, completion);
            }
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            Object result = c.result;
            // Step 0 is the first entry, step 1 a resume after insertFav and step 2 a resume after
            // updateFav; any other label throws.
            switch (c.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    // Stored on the continuation because a resume re-enters with a null marker
                    // argument, so the update path must read it from here.
                    c.savedMarker = favMarker;
                    c.label = 1;
                    result = c.dao.insertFav(favMarker, c);
                    if (result == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                case 2:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            // Reached either directly after a non-suspending insert or on resume at step 1, so
            // result holds the insert id in both cases.
            c.insertedId = ((Number) result).longValue();
            // Only an id of -1 leads to updateFav; any other id ends the upsert after the insert
            // alone.
            if (c.insertedId == -1L) {
                c.label = 2;
                if (c.dao.updateFav((FavMarker) c.savedMarker, c) == suspended) {
                    return suspended;
                }
            }
            return Unit.INSTANCE;
        }
    }
}
