package unnamed;

/**
 * The settings sections' string reader (SettingsScreenContent reads each section's resources
 * through it): ResourceProvider.
 */
public interface StringResources {
    String getString(int id);
}
