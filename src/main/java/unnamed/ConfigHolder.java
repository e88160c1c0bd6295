package unnamed;

public final class ConfigHolder {
    public final ConfigRepository repository;
    public Session cachedSession;

    public ConfigHolder(ConfigRepository repository) {
        this.repository = repository;
        // A null companion fails here with NullPointerException; cachedSession starts null.
        Session.Companion.getClass();
    }
}
