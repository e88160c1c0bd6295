package unnamed;

import android.content.SharedPreferences;

/**
 * Kind 0 gives the raw "developer_settings" preferences. Any other kind gives a repository built
 * on the same file name.
 */
public final class DeveloperSettingsProvider implements ValueProvider {
    public final byte kind;
    public final DeveloperSettings settings;

    public DeveloperSettingsProvider(DeveloperSettings settings, byte kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final Object get() {
        byte b = this.kind;
        DeveloperSettings developerSettings = this.settings;
        switch (b) {
            case 0:
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = developerSettings.context.getSharedPreferences("developer_settings", 0);
                return sharedPreferences;
            default:
                return ConfigRepositoryHelper.create(developerSettings.context, "developer_settings");
        }
    }
}
