package app.sort;

/**
 * What the list screen is built with besides its activity.
 */
public interface SortSource {
}
