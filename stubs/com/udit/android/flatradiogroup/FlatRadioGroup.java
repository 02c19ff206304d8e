// Stand-in for com.udit.android.flatradiogroup.FlatRadioGroup (the app's modified copy is not served): a
// ConstraintHelper that makes the RadioButtons it references behave as one radio group.
package com.udit.android.flatradiogroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.CompoundButton;

import androidx.constraintlayout.widget.ConstraintHelper;

import c.l.a.a.a;

public class FlatRadioGroup extends ConstraintHelper {
    private a listener;

    public FlatRadioGroup(Context context) {
        super(context);
    }

    public FlatRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlatRadioGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The listener gets the id of each button the user checks. */
    public void setListener(a listener) {
        this.listener = listener;
        for (int id : getReferencedIds()) {
            View button = findInParent(id);
            if (button == null) continue;
            button.setOnClickListener(v -> {
                check(v.getId());
                if (this.listener != null) this.listener.b(v.getId());
            });
        }
    }

    /** Checks the button with this id and unchecks the other referenced buttons. */
    public void check(int id) {
        for (int ref : getReferencedIds()) {
            View button = findInParent(ref);
            if (button instanceof CompoundButton) ((CompoundButton) button).setChecked(ref == id);
        }
    }

    public void clearSelection() {
        check(View.NO_ID);
    }

    private View findInParent(int id) {
        ViewParent parent = getParent();
        return parent instanceof View ? ((View) parent).findViewById(id) : null;
    }
}
