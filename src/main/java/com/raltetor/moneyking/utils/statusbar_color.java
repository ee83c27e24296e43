/*
 * Paints the given window's status bar one fixed light colour parsed from hex.
 */
package com.raltetor.moneyking.utils;

import android.graphics.Color;
import android.view.Window;

public class statusbar_color {
    public static void setStatusbarColor(Window window)
    {
        window.setStatusBarColor(Color.parseColor("#ECF5FE"));
    }
}
