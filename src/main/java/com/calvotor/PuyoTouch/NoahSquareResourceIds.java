/*
 * Holds the two int constants for the square plaza and report types, at consecutive values.
 */
package com.calvotor.PuyoTouch;

public final class NoahSquareResourceIds
{
    public static final int jp_synotia_sdk_square_plaza_types = 2131165184;
    public static final int jp_synotia_sdk_square_report_types = 2131165185;
}
