/*
 * Declares suspend-style access to LastLeft rows. DefaultImpls holds a hand-run state machine that
 * calls insertAndGetId and, only when the returned id is -1, calls update with the same entry. It
 * resumes through its own continuation whenever either call suspends.
 */
package app.analytics.db;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Each method takes a continuation as its last parameter and returns Object.
 */
public interface LastLeftDao {
  Object insert(LastLeft t, Continuation<? super Unit> c);

  Object update(LastLeft t, Continuation<? super Unit> c);

  Object findById(int id, Continuation<? super LastLeft> c);

  Object deleteAll(Continuation<? super Unit> c);

  Object insertAndGetId(LastLeft t, Continuation<? super Long> c);

  /**
   * Body of insert: inserts the entry, or updates its row when the key already exists.
   */
  final class DefaultImpls {
    public static Object upsertLL(LastLeftDao dao, LastLeft entry, Continuation<? super Unit> completion) {
      LastLeftUpsertContinuation c;
      // A resumed call arrives with its own state object, whose top label bit is set. Clearing the
      // bit restores the step to resume from.
      if (completion instanceof LastLeftUpsertContinuation && (((LastLeftUpsertContinuation) completion).label & Integer.MIN_VALUE) != 0) {
        c = (LastLeftUpsertContinuation) completion;
        c.label -= Integer.MIN_VALUE;
      } else {
        c = new LastLeftUpsertContinuation(dao, completion);
      }
      Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
      Object result = c.result;
      // Label 0 is the first entry, 1 is a resume after insertAndGetId, and 2 is a resume after
      // update.
      switch (c.label) {
        case 0:
          ResultKt.throwOnFailure(result);
          c.lastLeft = entry;
          c.label = 1;
          result = c.dao.insertAndGetId(entry, c);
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
      c.savedId = ((Number) result).longValue();
      // Example: an id of 5 ends here with Unit. An id of -1 sets label 2, so a suspended update
      // resumes into case 2.
      if (c.savedId == -1L) {
        c.label = 2;
        if (c.dao.update((LastLeft) c.lastLeft, c) == suspended) {
          return suspended;
        }
      }
      return Unit.INSTANCE;
    }
  }
}
