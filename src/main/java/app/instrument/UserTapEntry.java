/*
 * Value holder for one tapped on-screen button: its position, id string, display rectangle, finger
 * id and view. Equality, hashing and the text form all cover the same five fields.
 */
package app.instrument;

import android.graphics.Rect;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class UserTapEntry {
    public final int position;
    public final String idStr;
    public final Rect displayRect;
    /**
     * The only mutable field; changing it changes equals and hashCode, so an entry must not be
     * altered while it sits in a hash-based collection.
     */
    public int fingerId;
    public final View btnView;

    /**
     * idStr, displayRect and btnView must be non-null or the constructor throws; position and
     * fingerId take any int.
     */
    public UserTapEntry(int position, String idStr, Rect displayRect, int fingerId, View btnView) {
        Intrinsics.checkNotNullParameter(idStr, "idStr");
        Intrinsics.checkNotNullParameter(displayRect, "displayRect");
        Intrinsics.checkNotNullParameter(btnView, "btnView");
        this.position = position;
        this.idStr = idStr;
        this.displayRect = displayRect;
        this.fingerId = fingerId;
        this.btnView = btnView;
    }

    /**
     * Rect equality compares its four coordinates, while the view compares with its own equals.
     */
    @Override
    public boolean equals(Object other) {
        if (this != other) {
            boolean result;
            if (other instanceof UserTapEntry) {
                UserTapEntry entry = (UserTapEntry) other;
                if (this.position == entry.position && Intrinsics.areEqual((Object) this.idStr, (Object) entry.idStr) && Intrinsics.areEqual(this.displayRect, entry.displayRect) && this.fingerId == entry.fingerId
                        && Intrinsics.areEqual(this.btnView, entry.btnView)) {
                    result = true;
                    return result;
                }
            }

            result = false;
            return result;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier fold over the five fields in declaration order; the null guards
        // cannot fire because the constructor rejects nulls.
        int result = this.position * 31;
        String id = this.idStr;
        int hash = result + (id != null ? id.hashCode() : 0);
        hash *= 31;
        Rect rect = this.displayRect;
        result = (hash + (rect != null ? rect.hashCode() : 0)) * 31 + this.fingerId;
        View view = this.btnView;
        return result * 31 + (view != null ? view.hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder builder = (new StringBuilder()).append("UserTapEntries(position=");
        int pos = this.position;
        builder = builder.append(pos).append(", idStr=").append(this.idStr).append(", displayRect=").append(this.displayRect)
                .append(", fingerID=").append(this.fingerId).append(", btnView=").append(this.btnView).append(")");
        return builder.toString();
    }
}
