package unnamed;

import dagger.internal.Provider;

/**
 * The browser window's provider of its AI chat (AiChatController), over the AI profiles, the chat
 * client, the strings and the dispatchers.
 */
public final class ContentControllerFactory implements Provider {
    public final Provider profiles;
    public final Provider client;
    public final Provider strings;
    public final Provider dispatchers;
    public final byte kind;

    public ContentControllerFactory(Provider profiles, Provider client, Provider strings, Provider dispatchers, byte kind) {
        this.profiles = profiles;
        this.client = client;
        this.strings = strings;
        this.dispatchers = dispatchers;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        if (this.kind != 1) {
            throw new AssertionError(this.kind);
        }
        return new AiChatController((ProfileRepository) this.profiles.get(), (ChatRequestClient) this.client.get(),
                (ResourceProvider) this.strings.get(), (AppDispatchers) this.dispatchers.get());
    }
}
