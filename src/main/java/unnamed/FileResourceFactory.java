package unnamed;

import android.app.Application;

import dagger.internal.Provider;

/**
 * The app graph's providers of the responders for the app's own files that a tab's web client
 * answers requests with (AppComponent2.sessionStore and tabThumbnails, handed to the window's tab
 * maker): kind 0 serves the cache folder, kind 1 the files folder.
 */
public final class FileResourceFactory implements Provider {
    public final Provider app;
    public final byte kind;

    public FileResourceFactory(Provider app, byte kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        Application application = (Application) this.app.get();
        switch (this.kind) {
            case 0:
                return new FileResource(application, application.getCacheDir());
            case 1:
                return new FileResource(application, application.getFilesDir());
            default:
                throw new AssertionError(this.kind);
        }
    }
}
