/*
 * Base type of the theme grid's entries, so the grid can pick a layout per entry.
 */
package app.keyboard.views;

/**
 * An entry of the theme grid; each subclass supplies viewType(), the view type it is shown as.
 */
public abstract class ThemeGridItem {
    public abstract int viewType();
}
