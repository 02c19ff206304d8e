// Stand-in for com.github.dewinjm.monthyearpicker.MonthYearPickerDialog (not served): only its listener type.
package com.github.dewinjm.monthyearpicker;

public final class MonthYearPickerDialog {
    private MonthYearPickerDialog() {
    }

    /** monthOfYear counts from 0 (January). */
    public interface OnDateSetListener {
        void onDateSet(int year, int monthOfYear);
    }
}
