/*
 * Builds a date picker and a time picker that both write into the one shared selectedCalendar, so
 * whatever OK reads is the combined date and time. The arguments bundle must be set before the
 * dialog is shown, since every value is read from it. Seconds and milliseconds are never touched
 * by either picker, so they keep the value of the moment of creation or of initialDate.
 */
package com.alrino.blinklibrary.api;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TimePicker;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.alrino.blinklibrary.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and a time between the minDate and maxDate arguments, starting at initialDate.
 * OK hands the choice to OkButtonClickListener (which checks it against the branch timings and
 * writes it on the cart); Cancel only closes the dialog. Both buttons need the static listener to
 * be bound.
 */
public class DateTimePickerDialog extends DialogFragment {

    /**
     * Static, so every instance of the dialog shares one binding.
     */
    public static DialogClickCallback dateTimeListener;

    /** The date and time picked so far. */
    public Calendar selectedCalendar = Calendar.getInstance();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_date_time, container, false);
        // With no arguments set this is null, and the reads below throw NullPointerException.
        Bundle args = getArguments();

        Date initialDate = (Date) args.getSerializable("initialDate");
        Date minDate = (Date) args.getSerializable("minDate");
        Date maxDate = (Date) args.getSerializable("maxDate");
        // Without an initial date the calendar keeps the moment it was created at.
        if (initialDate != null) {
            selectedCalendar.setTime(initialDate);
        }

        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        // The bounds limit only the date picker; the time picker has no range of its own.
        if (minDate != null) {
            datePicker.setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        // Month is zero-based in both Calendar and DatePicker, so it passes straight through
        // (March is 2).
        datePicker.init(selectedCalendar.get(Calendar.YEAR), selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker picker, int year, int month, int day) {
                        // This form of set leaves hour and minute alone, so changing the date
                        // keeps the picked time.
                        selectedCalendar.set(year, month, day);
                    }
                });

        TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        // Falls back to 12-hour display when the key is absent.
        timePicker.setIs24HourView(args.getBoolean("is24HourTime", false));
        timePicker.setHour(selectedCalendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(selectedCalendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker picker, int hour, int minute) {
                // HOUR_OF_DAY takes the picker's 0 to 23 value as is, so 14 stays 2 pm with no
                // AM/PM field to set.
                selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
                selectedCalendar.set(Calendar.MINUTE, minute);
            }
        });

        // Each button listener gets the dialog itself, so it sees the calendar as it stands at
        // click time.
        view.findViewById(R.id.btn_ok).setOnClickListener(new OkButtonClickListener(this));
        view.findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this));
        return view;
    }
}
