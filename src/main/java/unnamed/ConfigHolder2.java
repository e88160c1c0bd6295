/*
 * Holds a single reference to a configuration repository.
 */
package unnamed;

public final class ConfigHolder2 {
    public final ConfigRepository configRepository;

    public ConfigHolder2(ConfigRepository configRepository) {
        this.configRepository = configRepository;
    }
}
