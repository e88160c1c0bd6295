/*
 * Component whose provideValue always returns SettingsDefaults.INSTANCE.
 */
package unnamed;

public final class SettingsFragment extends Component implements ValueProvider
{
    public SettingsViewModel viewModel;

    @Override
    public Object provideValue() {
        return SettingsDefaults.INSTANCE;
    }
}
