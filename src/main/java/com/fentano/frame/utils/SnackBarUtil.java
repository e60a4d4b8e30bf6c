package com.fentano.frame.utils;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.TextView;

public class SnackBarUtil {

    /**
     * A short snackbar on the given background. Callers pass either a colour value or an R.color
     * id; an id is resolved first.
     */
    public static Snackbar shortSnackbar(View view, String message, int backgroundColor) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        snackbar.getView().setBackgroundColor(toColor(view, backgroundColor));
        return snackbar;
    }

    public static Snackbar shortSnackbar(View view, String message, int textColor, int backgroundColor) {
        Snackbar snackbar = shortSnackbar(view, message, backgroundColor);
        TextView text = (TextView) snackbar.getView().findViewById(android.support.design.R.id.snackbar_text);
        text.setTextColor(toColor(view, textColor));
        return snackbar;
    }

    public static void show(Context context, Snackbar snackbar) {
        snackbar.show();
    }

    // The app's resource ids all start with the package byte 0x7f; a colour value is used as is.
    private static int toColor(View view, int color) {
        return color >>> 24 == 0x7f ? view.getResources().getColor(color) : color;
    }
}
