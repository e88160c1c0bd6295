package unnamed;

import android.app.Application;

import dagger.internal.Provider;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;

/**
 * One of the browser window's switching providers over two providers; kind picks the product,
 * built anew on each get().
 */
public final class DualFactory implements Provider {
    public final Provider first;
    public final Provider second;
    public final byte kind;

    public DualFactory(Provider first, Provider second, byte kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 6:
                return new HistoryRecorder((EventSink) this.first.get(), (CoroutineScope) this.second.get());
            case 16:
                return new AddressFormatter((BrowserSettings) this.first.get(), (Application) this.second.get());
            case 18: {
                // The tabs' script request executor (TabsModuleFactory's scriptStore): the app's shared
                // client, waited for here as the executor takes the client itself, and the io dispatcher.
                Releasable http = (Releasable) this.first.get();
                AppDispatchers dispatchers = (AppDispatchers) this.second.get();
                return new WebRequestExecutor(sharedClient(http), dispatchers.getIo());
            }
            case 19:
                return new ResourceHolder((Releasable) this.first.get(), (AppDispatchers) this.second.get());
            default:
                throw new AssertionError(this.kind);
        }
    }

    /** The shared client on the calling thread, waiting for its first build. */
    private static OkHttpClient sharedClient(Releasable http) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (Function2<CoroutineScope, Continuation<? super OkHttpClient>, Object>) (scope, continuation) -> http.baseClient(continuation));
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }
}
