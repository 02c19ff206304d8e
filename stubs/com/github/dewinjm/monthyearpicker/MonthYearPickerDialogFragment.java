// Stand-in for com.github.dewinjm.monthyearpicker.MonthYearPickerDialogFragment (not served): a dialog with a
// month and a year NumberPicker, kept between minDate and maxDate.
package com.github.dewinjm.monthyearpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;
import java.util.Locale;

public class MonthYearPickerDialogFragment extends DialogFragment {
    private int month;
    private int year;
    private long minDate;
    private long maxDate;
    private String title;
    private MonthYearPickerDialog.OnDateSetListener onDateSetListener;

    /** month counts from 0; minDate and maxDate are epoch milliseconds. */
    public static MonthYearPickerDialogFragment getInstance(int month, int year, long minDate, long maxDate,
                                                            String title, Locale locale) {
        MonthYearPickerDialogFragment fragment = new MonthYearPickerDialogFragment();
        fragment.month = month;
        fragment.year = year;
        fragment.minDate = minDate;
        fragment.maxDate = maxDate;
        fragment.title = title;
        return fragment;
    }

    public void setOnDateSetListener(MonthYearPickerDialog.OnDateSetListener listener) {
        this.onDateSetListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(minDate);
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(maxDate);
        NumberPicker monthPicker = new NumberPicker(requireContext());
        monthPicker.setMinValue(0);
        monthPicker.setMaxValue(11);
        // The locale given to getInstance is ignored: months show as 1 to 12, where the library
        // shows month names in that locale.
        monthPicker.setDisplayedValues(new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"});
        monthPicker.setValue(month);
        NumberPicker yearPicker = new NumberPicker(requireContext());
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        yearPicker.setMaxValue(Math.max(min.get(Calendar.YEAR), max.get(Calendar.YEAR)));
        yearPicker.setValue(year);
        LinearLayout layout = new LinearLayout(requireContext());
        layout.addView(monthPicker);
        layout.addView(yearPicker);
        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // a month outside the bounds is moved to the nearest bound
                    int pickedYear = yearPicker.getValue();
                    int pickedMonth = monthPicker.getValue();
                    if (pickedYear == min.get(Calendar.YEAR) && pickedMonth < min.get(Calendar.MONTH)) {
                        pickedMonth = min.get(Calendar.MONTH);
                    }
                    if (pickedYear == max.get(Calendar.YEAR) && pickedMonth > max.get(Calendar.MONTH)) {
                        pickedMonth = max.get(Calendar.MONTH);
                    }
                    if (onDateSetListener != null) onDateSetListener.onDateSet(pickedYear, pickedMonth);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
