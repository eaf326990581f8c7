// Stand-in for AndroidX ProfileInstaller's start-up initializer.
package androidx.profileinstaller;

/**
 * Empty, whereas the AndroidX class implements Initializer and starts profile installation.
 */
public class ProfileInstallerInitializer {
}
