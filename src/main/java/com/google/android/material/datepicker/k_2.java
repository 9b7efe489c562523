package com.google.android.material.datepicker;

/** The calendar whose class name the merged code passes when it resolves the calendar style. */
public final class k_2 {
}
