package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's provider of the app's log (AppComponent2.storageProvider): the module makes one
 * Logger2 for the whole process.
 */
public final class StorageFactory implements Provider {
    public final Provider buildInfo;
    public final byte kind;

    public StorageFactory(ConfigHelper module, Provider buildInfo, byte kind) {
        this.buildInfo = buildInfo;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return new Logger2();
            default:
                throw new AssertionError(this.kind);
        }
    }
}
