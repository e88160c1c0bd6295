package unnamed;

import android.content.Context;

import androidx.datastore.preferences.core.PreferenceDataStoreFactory;
import androidx.datastore.preferences.PreferenceDataStoreFile;

import dagger.internal.Provider;

/**
 * Builds a product from one upstream value. Kind 8 is the browser settings' DataStore, the file
 * "settings" of the application context (AppComponent2 keeps it in SingleCheck: DataStore allows
 * one instance per file).
 */
public final class WrappingFactory implements Provider {
    public final Provider upstream;
    public final byte kind;

    public WrappingFactory(Provider upstream, byte kind) {
        this.upstream = upstream;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 8: {
                Context context = (Context) this.upstream.get();
                return PreferenceDataStoreFactory.INSTANCE.create(null, kotlin.collections.CollectionsKt.emptyList(),
                        kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getIO().plus(kotlinx.coroutines.SupervisorKt.SupervisorJob(null))),
                        () -> PreferenceDataStoreFile.preferencesDataStoreFile(context, "settings"));
            }
            default:
                throw new AssertionError(this.kind);
        }
    }
}
