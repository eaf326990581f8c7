// Stand-in for the consent SDK's loaded consent form.
package app.ump;

public final class LoadedForm {
}
