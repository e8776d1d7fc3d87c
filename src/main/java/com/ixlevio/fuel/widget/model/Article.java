/*
 * Plain public fields with no validation; either may be null.
 */
package com.ixlevio.fuel.widget.model;

/** A fuel article shown in the dashboard's fuel widget. */
public class Article {
    public String title;
    public String url;
}
