package com.galnerel;

import android.graphics.Color;

public class ContrastUtils {
    public static boolean isLightColor(int color) {
        // Alpha is ignored.
        double r = Color.red(color);
        double g = Color.green(color);
        double b = Color.blue(color);
        // perceived brightness
        double y = Math.sqrt(r*r*0.241 + g*g*0.691 + b*b*0.068);
        // Weights sum to 1, so y spans 0 to 255; mid-gray 128 counts as dark.
        return y > 130.0;
    }

    // Returns black or white text color depending on (Y > 130)
    public static int contrastingTextColor(int background) {
        return isLightColor(background) ? Color.BLACK : Color.WHITE;
    }
}
