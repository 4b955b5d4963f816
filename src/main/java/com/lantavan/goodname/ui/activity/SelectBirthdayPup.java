/*
 * A dialog fragment with three number pickers for year, month and day that reports the chosen date
 * as a string to a listener. onViewCreated binds the views, reads optional year bounds and a
 * format flag from the arguments, then setupPickers fills the year labels and starts all three
 * pickers at today's date. Each picker change updates the selected fields from the picker's text
 * and, for year or month, narrows the day range. The confirm click clamps the day to the month's
 * length before building the string.
 */
package com.lantavan.goodname.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solnero.goodexperts.R;
import com.lantavan.goodname.Log.Logger;
import com.lantavan.goodname.utils.RepeatTimer;
import com.lantavan.goodname.widget.NumberPicker;

public class SelectBirthdayPup extends DialogFragment implements View.OnClickListener,
        NumberPicker.OnValueChangeListener {
    /**
     * Static, so bounds read from one instance's arguments remain the defaults for later instances
     * in the same process.
     */
    private static int minYear = 1900;
    private static int maxYear = 2100;
    private String[] displayedYears;

    private Context context;

    @BindView(R.id.confirm)
    TextView confirm;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(com.lantavan.goodname.R.id.yeah)
    NumberPicker yeah;
    @BindView(com.lantavan.goodname.R.id.month)
    NumberPicker month;
    @BindView(com.lantavan.goodname.R.id.day)
    NumberPicker day;
    @BindView(android.support.v4.R.id.title)
    TextView title;

    private SelectBirthdayPup.OnBirthdaySelectedListener listener;

    /**
     * When true the month and day are written without padding, as 2024-3-5; when false both are
     * padded to two digits, as 2024-03-05.
     */
    private boolean isFormat;

    public static SelectBirthdayPup newInstance() {
        return newInstance(null);
    }

    /**
     * Arguments may hold minYeah, maxYeah and isFormat; a null bundle leaves the static defaults
     * in effect.
     */
    public static SelectBirthdayPup newInstance(Bundle args) {
        SelectBirthdayPup instance = new SelectBirthdayPup();
        if (args != null) {
            instance.setArguments(args);
        }
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, com.lantavan.goodname.R.style.SampleTheme_pop);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.lantavan.goodname.R.layout.activity_select_birthday, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getContext();
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            minYear = arguments.getInt("minYeah", minYear);
            maxYear = arguments.getInt("maxYeah", maxYear);
            isFormat = arguments.getBoolean("isFormat", false);
        }
        setupPickers();
    }

    /**
     * Initialized when the instance is constructed, so selectedYear takes minYear as it stood
     * then, before onViewCreated applies any arguments; setupPickers overwrites all three when
     * today's date splits into three parts.
     */
    private int selectedYear = minYear;
    private int selectedMonth = 1;
    private int selectedDay = 1;

    private void setupPickers() {
        title.setText("选择日期");
        cancel.setOnClickListener(this);
        confirm.setOnClickListener(this);

        // With the default bounds 1900 to 2100 this gives 201 labels, index i showing year minYear
        // + i.
        int length = (maxYear - minYear + 1);
        displayedYears = new String[length];
        for (int i = 0; i <= (maxYear - minYear); i++) {
            displayedYears[i] = String.valueOf(minYear + i);
        }
        String data = RepeatTimer.formatDate(System.currentTimeMillis());
        String[] split = data.split("-");
        // The date string is expected as year-month-day; with fewer than three parts the field
        // defaults stay.
        if (split.length > 2) {
            selectedYear = Integer.parseInt(split[0]);
            selectedMonth = Integer.parseInt(split[1]);
            selectedDay = Integer.parseInt(split[2]);
        }
        // The year picker runs over 1 to length, so a year maps to value year - minYear + 1; 2024
        // becomes 125 with the default bounds.
        yeah.setMaxValue(maxYear - minYear + 1);
        yeah.setMinValue(1);
        yeah.setFocusable(true);
        yeah.setFocusableInTouchMode(true);
        yeah.setLabel("年");
        yeah.setDisplayedValues(displayedYears);
        yeah.setOnValueChangedListener(this);
        yeah.setValue(selectedYear - minYear + 1);

        month.setMaxValue(12);
        month.setMinValue(1);
        month.setFocusable(true);
        month.setFocusableInTouchMode(true);
        month.setLabel("月");
        month.setOnValueChangedListener(this);
        month.setValue(selectedMonth);

        // The day range starts at the length of the current month, for example 29 for February
        // 2024.
        day.setMaxValue(RepeatTimer.daysInMonth(selectedYear, selectedMonth));
        day.setMinValue(1);
        day.setFocusable(true);
        day.setFocusableInTouchMode(true);
        day.setLabel("日");
        day.setOnValueChangedListener(this);
        day.setValue(selectedDay);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                if (listener != null) {
                    // The stored day may lie past the end of the month after the year or month
                    // changed; choosing 31 in January and then switching to February 2023 sends
                    // day 28.
                    int daysInMonth = RepeatTimer.daysInMonth(selectedYear, selectedMonth);
                    if (isFormat) {
                        listener.onBirthdaySelected(selectedYear + "-" + selectedMonth + "-" + (selectedDay <= daysInMonth ? selectedDay : daysInMonth));
                    } else {
                        listener.onBirthdaySelected(selectedYear + "-" + String.format("%02d", selectedMonth) + "-" + (String.format("%02d", (selectedDay <= daysInMonth ? selectedDay : daysInMonth))));
                    }
                }
                dismiss();
                break;
            case R.id.cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal, EditText editText) {
        switch (picker.getId()) {
            case com.lantavan.goodname.R.id.yeah:
                // The value is read back from the picker's text with its label stripped, so the
                // text must be a plain number plus the label or parseInt throws
                // NumberFormatException.
                selectedYear = Integer.parseInt(editText.getText().toString().replace("年", ""));
                updateDayRange();
                break;
            case com.lantavan.goodname.R.id.month:
                selectedMonth = Integer.parseInt(editText.getText().toString().replace("月", ""));
                updateDayRange();
                break;
            case com.lantavan.goodname.R.id.day:
                Logger.debug("day =============================================");
                selectedDay = Integer.parseInt(editText.getText().toString().replace("日", ""));
                break;
        }
    }

    /**
     * Only the maximum is changed here; the stored selectedDay is left as it is and is clamped on
     * confirm.
     */
    private void updateDayRange() {
        int daysInMonth = RepeatTimer.daysInMonth(selectedYear, selectedMonth);
        day.setMaxValue(daysInMonth);
    }

    public void setOnBirthdaySelectedListener(SelectBirthdayPup.OnBirthdaySelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the date string built in onClick, in the form chosen by isFormat.
     */
    public interface OnBirthdaySelectedListener {
        void onBirthdaySelected(String time);
    }

}
