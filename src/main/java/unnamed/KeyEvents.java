package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Helpers the decompiled code reaches under this name. */
public final class KeyEvents {
    private KeyEvents() {
    }

    /** The URL without its scheme ("https://a.example/x" gives "a.example/x"), so that http and https forms compare equal. */
    public static String stripScheme(String url) {
        int colon = url.indexOf("://");
        return colon >= 0 ? url.substring(colon + 3) : url;
    }

    /**
     * The first view with this id below one of root's children, as view binding looks them up
     * (androidx.viewbinding's ViewBindings.findChildViewById, which is not served here).
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** A key event's Compose KeyEventType as an int: 2 key down, 1 key up, 0 unknown. */
    public static int getEventType(android.view.KeyEvent event) {
        return KeyCodeSet.eventType(event);
    }
}
