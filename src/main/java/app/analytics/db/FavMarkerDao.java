package app.analytics.db;

import l.Unit;
import l.o.Continuation;

import java.util.List;

/* compiled from: FavMarkerDao.kt */
public interface FavMarkerDao {

    /**
     * All methods suspend: the Continuation receives the result, and the Object return may be the
     * suspension marker.
     */
    Object deleteFav(FavMarker favMarker, Continuation<? super Unit> continuation);

    Object findFavMarker(int i, boolean z, Continuation<? super FavMarker> continuation);

    Object getAllFavs(boolean z, boolean z2, Continuation<? super List<FavMarker>> continuation);

    Object insertFav(FavMarker favMarker, Continuation<? super Long> continuation);

    Object updateFav(FavMarker favMarker, Continuation<? super Unit> continuation);
}
