/*
 * Creates HTTP fetchers for http and https URIs only, returning null for any other scheme. Three
 * lazies are built once per factory and shared by every fetcher. The context-bound one is filled
 * on the first create call, and a new lazy wrapping the given loader is made per request.
 */
package unnamed;

import android.content.Context;

public final class HttpLoaderFactory implements FetcherFactory {
    public final LazyValue suppliedLazy;
    public final LazyValue defaultLazy;
    public final LazyHolder contextLazy;
    public final LazyValue auxiliaryLazy;

    public HttpLoaderFactory(InitializerLambda initializer) {
        InitializerLambda firstInitializer = new InitializerLambda((byte) 15);
        SingletonLambdas contextFactory = SingletonLambdas.FROM_CONTEXT;
        InitializerLambda secondInitializer = new InitializerLambda((byte) 16);
        this.suppliedLazy = new LazyValue(initializer);
        this.defaultLazy = LazyFactory.create(firstInitializer);
        // contextLazy is filled from the context of the first options seen and its initializer is
        // dropped afterwards, so later calls with another context get the same value.
        LazyHolder holder = new LazyHolder((byte) 17, false);
        holder.initializer = contextFactory;
        holder.value = Marker.UNINITIALIZED;
        this.contextLazy = holder;
        this.auxiliaryLazy = LazyFactory.create(secondInitializer);
    }

    @Override
    public final ResourceFetcher create(Object obj, FetchOptions options, ImageLoaderHandle loader) {
        ParsedUri uri = (ParsedUri) obj;
        if (!Objects2.areEqual(uri.scheme, "http") && !Objects2.areEqual(uri.scheme, "https")) {
            return null;
        }
        String url = uri.text;
        LazyValue suppliedLazy = this.suppliedLazy;
        LoaderLambda loaderLambda = new LoaderLambda(loader, (byte) 26);
        LazyValue loaderLazy = new LazyValue(loaderLambda);
        LazyValue defaultLazy = this.defaultLazy;
        LazyHolder contextLazy = this.contextLazy;
        Context context = options.context;
        // UNINITIALIZED is a sentinel, so a factory result of null still counts as initialised and
        // is not recomputed.
        Object value = contextLazy.value;
        Marker uninitialized = Marker.UNINITIALIZED;
        // Double-checked initialisation of the context-bound value
        if (value == uninitialized) {
            synchronized (contextLazy) {
                value = contextLazy.value;
                if (value == uninitialized) {
                    SingleArgFunction factory = (SingleArgFunction) contextLazy.initializer;
                    factory.getClass();
                    value = contextLazy.value = factory.invoke(context);
                    contextLazy.initializer = null;
                }
            }
        }
        // FixedLazy wraps the value already computed, so the fetcher never runs the initializer
        // itself.
        FixedLazy contextValue = new FixedLazy(value);
        LazyValue auxiliaryLazy = this.auxiliaryLazy;
        return new HttpFetcher(url, options, suppliedLazy, loaderLazy, defaultLazy, contextValue, auxiliaryLazy);
    }
}
