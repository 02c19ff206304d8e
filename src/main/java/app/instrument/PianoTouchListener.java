/*
 * Turns a touch on a view into a horizontal fraction of its width and moves the AllInstruments
 * window there, clamped to the piano keys fragment's leftEdge and rightEdge. Every event is
 * consumed, and a missing fragment or edge throws a NullPointerException.
 */
package app.instrument;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.pelrevel.saatsurveer.activities.playback.AllInstruments;

public final class PianoTouchListener implements View.OnTouchListener {
    public final AllInstruments instruments;

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        Intrinsics.checkNotNullParameter(v, "v");
        Intrinsics.checkNotNullParameter(m, "m");
        // Example: width 1000 and x 250 give 0.25. A zero width gives NaN or an infinity instead.
        float xFraction = m.getX() / v.getWidth();
        Float leftEdge = instruments.pianoKeysFragment != null ? instruments.pianoKeysFragment.leftEdge : null;
        if (leftEdge == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        // Inside the edges, both inclusive, the window follows the finger exactly.
        if (xFraction >= leftEdge) {
            Float rightEdge = instruments.pianoKeysFragment != null ? instruments.pianoKeysFragment.rightEdge : null;
            if (rightEdge == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (xFraction <= rightEdge) {
                instruments.moveWindowTo(xFraction, false);
                return true;
            }
        }

        leftEdge = instruments.pianoKeysFragment != null ? instruments.pianoKeysFragment.leftEdge : null;
        if (leftEdge == null) {
            Intrinsics.throwNpe();
            throw null;
        }

        float target;
        // Outside the edges, the target snaps to the nearer one: with edges 0.2 and 0.8, a
        // fraction of 0.9 moves the window to 0.8.
        if (xFraction <= leftEdge) {
            Float edge = instruments.pianoKeysFragment != null ? instruments.pianoKeysFragment.leftEdge : null;
            if (edge == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            target = edge;
        } else {
            Float rightEdge = instruments.pianoKeysFragment != null ? instruments.pianoKeysFragment.rightEdge : null;
            if (rightEdge == null) {
                Intrinsics.throwNpe();
                throw null;
            }

            if (xFraction >= rightEdge) {
                Float edge = instruments.pianoKeysFragment != null ? instruments.pianoKeysFragment.rightEdge : null;
                if (edge == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }

                target = edge;
            } else {
                // Reached only when the fraction or an edge is NaN, since NaN fails every
                // comparison; the window then stays at windowPosition.
                target = instruments.windowPosition;
            }
        }

        instruments.moveWindowTo(target, false);
        return true;
    }

    public PianoTouchListener(AllInstruments instruments) {
        this.instruments = instruments;
    }
}
