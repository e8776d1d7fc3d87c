/*
 * Resolves colour resources through the application context and turns colours fully opaque.
 */
package app.core.common.util;

/** Colour values for views. */
public final class ColorHelper {
    private ColorHelper() {
    }

    /** The colour resource's value. */
    public static int getColor(int colorRes) {
        return androidx.core.content.ContextCompat.getColor(com.ixlevio.common.application.LocoApplication.getInstance(), colorRes);
    }

    /** The colour made fully opaque. */
    public static int toColor(int color) {
        // The OR sets the alpha byte: 0x336699 becomes 0xFF336699, and any alpha the colour
        // already had is overwritten.
        return 0xFF000000 | color;
    }
}
