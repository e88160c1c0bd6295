/*
 * Reads and taps Compose content under Robolectric by walking semantics trees instead of drawn
 * pixels. It gathers every Compose root under the activity's own window and under any other
 * attached window whose context unwraps to the activity, such as a dialog, found through the
 * platform's window list read by reflection. Texts are collected depth-first from the unmerged
 * semantics trees; a click runs the same walk to choose the innermost clickable node over the
 * wanted text, invokes its onClick action directly and idles the main looper so the state change
 * is applied.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.RootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** What a user sees and taps on an activity's Compose screen: its texts, and a click on the node that shows a text. */
public final class ComposeScreen {
    private ComposeScreen() {
    }

    /** Lets the main looper and the background threads run for up to millis. */
    public static void settle(long millis) throws InterruptedException {
        // Each step idles the main looper and then sleeps 50 ms of real time so background threads
        // can post work; for millis 120 steps run at 0, 50 and 100, then the loop ends at 150.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A last idle runs whatever was posted during the final sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (RootForTest root : roots(activity)) {
            // Unmerged so that texts inside a merged clickable still appear as their own entries;
            // wanted and clickables are null, so no node is chosen.
            collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), texts, null, null);
        }
        return texts;
    }

    /** Clicks the innermost clickable node that holds text (or whose subtree does); false when there is none. */
    public static boolean click(Activity activity, String text) {
        List<SemanticsNode> found = new ArrayList<>();
        for (RootForTest root : roots(activity)) {
            // The texts list here is thrown away; only found matters.
            collect(root.getSemanticsOwner().getUnmergedRootSemanticsNode(), new ArrayList<>(), text, found);
        }
        if (found.isEmpty()) {
            return false;
        }
        // found holds at most one node: the first clickable that met the text in the post-order
        // walk, which is the innermost one.
        AccessibilityAction action = found.get(0).getConfig().get(SemanticsActions.INSTANCE.getOnClick());
        ((kotlin.jvm.functions.Function0) action.getAction()).invoke();
        // Idles so the effects of the click run before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return true;
    }

    /**
     * Post-order walk: a node's own texts are added, then its children are visited, and holds is
     * true when wanted appears at this node or below. Since children finish before their parent
     * can add itself, and a node is added only while clickables is empty, the deepest clickable
     * node over the text wins. With wanted null, equals is false for every text, so nothing is
     * chosen.
     */
    private static boolean collect(SemanticsNode node, List<String> texts, String wanted, List<SemanticsNode> clickables) {
        SemanticsConfiguration config = node.getConfig();
        boolean holds = false;
        if (config.contains(SemanticsProperties.INSTANCE.getText())) {
            for (AnnotatedString text : config.get(SemanticsProperties.INSTANCE.getText())) {
                texts.add(text.getText());
                holds |= text.getText().equals(wanted);
            }
        }
        for (SemanticsNode child : node.getChildren()) {
            holds |= collect(child, texts, wanted, clickables);
        }
        if (holds && clickables != null && clickables.isEmpty() && config.contains(SemanticsActions.INSTANCE.getOnClick())) {
            clickables.add(node);
        }
        return holds;
    }

    /** The Compose roots of the activity's windows: its own, then its dialogs'. */
    @SuppressWarnings("unchecked")
    private static List<RootForTest> roots(Activity activity) {
        // The activity's own decor view is walked first, so its roots come before any dialog's.
        List<RootForTest> roots = roots(activity.getWindow().getDecorView(), new ArrayList<>());
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            // The global list of attached root views is copied so the loop works on a snapshot of
            // it.
            for (View view : new ArrayList<>((List<View>) views.get(global.getMethod("getInstance").invoke(null)))) {
                Context context = view.getContext();
                // Unwraps context wrappers until it reaches the activity or a context that is not
                // a wrapper, so a dialog whose context wraps the activity counts as one of its
                // windows.
                while (context instanceof ContextWrapper && context != activity) {
                    context = ((ContextWrapper) context).getBaseContext();
                }
                // The decor view is skipped because it was already walked above.
                if (context == activity && view != activity.getWindow().getDecorView()) {
                    roots(view, roots);
                }
            }
        } catch (ReflectiveOperationException e) {
            // A reflection failure fails the test instead of silently leaving only the activity's
            // own window searched.
            throw new AssertionError(e);
        }
        return roots;
    }

    /**
     * Stops at the first RootForTest on each branch; the children of a Compose root are not
     * searched further.
     */
    private static List<RootForTest> roots(View view, List<RootForTest> roots) {
        if (view instanceof RootForTest) {
            roots.add((RootForTest) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                roots(group.getChildAt(i), roots);
            }
        }
        return roots;
    }
}
