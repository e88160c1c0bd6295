package unnamed;

import dagger.internal.Provider;

/**
 * The app graph's provider over the application, the dispatcher factory and the incognito flag
 * (AppComponent2.messageProvider): the folder of saved tab state and site icons.
 */
public final class MessageFactory implements Provider {
    public final Provider app;
    public final Provider dispatcherFactory;
    public final Provider incognito;

    public MessageFactory(ConfigHelper module, Provider app, Provider dispatcherFactory, Provider incognito) {
        this.app = app;
        this.dispatcherFactory = dispatcherFactory;
        this.incognito = incognito;
    }

    @Override
    public final Object get() {
        return new AppFolder((android.app.Application) this.app.get(), "cache", (Boolean) this.incognito.get());
    }
}
