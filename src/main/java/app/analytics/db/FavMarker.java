/*
 * Holds one favourite row: a name, a favourite flag and a FavRagaComposite marker whose raagID and
 * isCarnatic the DAO stores as separate columns.
 */
package app.analytics.db;

import java.io.Serializable;

/**
 * Favourite marker row of the FavMarkers table.
 */
public final class FavMarker  implements Serializable {
    public String rname;
    public boolean isFav;
    public FavRagaComposite marker;
    public FavMarker(String rname , int raagID,boolean isFav,boolean isCarnatic) {
        // The marker starts from -1 and false, then takes the given raagID and isCarnatic.
        FavRagaComposite marker =new FavRagaComposite(-1,false);
        marker.raagID = raagID;
        marker.isCarnatic = isCarnatic;
        this.marker = marker;
        this.rname = rname;
        this.isFav = isFav;
    }

    public FavMarker() {
        this.marker = new FavRagaComposite(-1,false);
    }

    @Override
    public String toString(){
        return "Ralrorix: "+rname +"  is Fav:"+isFav;
    }
}
