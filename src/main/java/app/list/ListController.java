package app.list;

/**
 * The list screen as its views, listeners and actions see it.
 */
public interface ListController extends Refreshable {
}
