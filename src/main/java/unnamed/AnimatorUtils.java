package unnamed;

import android.content.Context;

import com.zenveria.app.BrowserApp;

/**
 * Reaches the app's dependency graph (the AppComponent2 that BrowserApp builds in onCreate) from
 * the application itself or from any of its services and activities.
 */
public final class AnimatorUtils {
    private AnimatorUtils() {
    }

    public static AppComponent2 createComponent(BrowserApp app) {
        AppComponent2 component = app.diComponent;
        if (component == null) {
            throw new IllegalStateException("The app component is built in BrowserApp.onCreate");
        }
        return component;
    }

    public static AppComponent2 getAppComponent(Context context) {
        return createComponent((BrowserApp) context.getApplicationContext());
    }
}
