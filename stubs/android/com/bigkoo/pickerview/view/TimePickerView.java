// Stand-in for Android-PickerView 4.1.x's TimePickerView (com.bigkoo.pickerview): wheels for the date and time fields within a range.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private final Calendar current;

    public TimePickerView(PickerOptions options) {
        super(options);
        current = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = FIELDS[i];
            final String label = options.labels[i];
            NumberPicker wheel = wheel();
            wheel.setFormatter(value -> (field == Calendar.MONTH ? value + 1 : value) + label);
            wheel.setOnValueChangedListener((picker, oldValue, newValue) -> {
                set(field, newValue);
                showDate();
            });
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        showDate();
        setContent(row);
    }

    /** Sets one field, keeping the day within the new month. */
    private void set(int field, int value) {
        int day = current.get(Calendar.DAY_OF_MONTH);
        current.set(Calendar.DAY_OF_MONTH, 1);
        current.set(field, value);
        current.set(Calendar.DAY_OF_MONTH, field == Calendar.DAY_OF_MONTH ? value
                : Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Keeps the date within the range and gives each wheel its bounds: a field is bounded by the
     * range's start or end only while all larger fields equal theirs.
     */
    private void showDate() {
        Calendar start = options.startDate;
        Calendar end = options.endDate;
        if (start != null && current.before(start)) {
            current.setTimeInMillis(start.getTimeInMillis());
        }
        if (end != null && current.after(end)) {
            current.setTimeInMillis(end.getTimeInMillis());
        }
        boolean atStart = start != null;
        boolean atEnd = end != null;
        for (int i = 0; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            NumberPicker wheel = wheels[i];
            // With no range set, each wheel spans the field's actual limits, so the year wheel is
            // not held to the library's 1900 to 2100.
            wheel.setMaxValue(atEnd ? end.get(field) : current.getActualMaximum(field));
            wheel.setMinValue(atStart ? start.get(field) : current.getActualMinimum(field));
            wheel.setValue(current.get(field));
            wheel.setWrapSelectorWheel(options.cyclic);
            atStart = atStart && start.get(field) == current.get(field);
            atEnd = atEnd && end.get(field) == current.get(field);
        }
    }

    @Override
    protected void onSubmit(View v) {
        options.timeSelectListener.onTimeSelect(current.getTime(), v);
    }
}
