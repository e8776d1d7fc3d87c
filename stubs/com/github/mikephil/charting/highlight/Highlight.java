/* Stand-in for MPAndroidChart's Highlight (library not served here): a picked point of a series. */
package com.github.mikephil.charting.highlight;

/**
 * Empty; MPAndroidChart's Highlight holds the picked x, y and data set index.
 */
public class Highlight {
}
