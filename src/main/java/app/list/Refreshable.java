/*
 * Declares a single refresh hook for components that can redraw.
 */
package app.list;

public interface Refreshable {
    void refresh();
}
