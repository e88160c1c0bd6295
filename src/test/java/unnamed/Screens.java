package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.AccessibilityAction;
import androidx.compose.ui.semantics.ProgressBarRangeInfo;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.text.AnnotatedString;

import com.zenveria.app.DefaultBrowserActivity;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the screen tests share: the texts an activity's window shows, the browser window started, waiting. */
public final class Screens {
    private Screens() {
    }

    /**
     * Lets time pass until the condition holds, at most 10 s: background threads run, and the main
     * looper runs what is due as the clock moves on (delayed messages too).
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * As await, for what the app does on its own threads (downloads, fetches, files written), at most
     * 30 s under load; fails naming what did not come.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 600 && !met; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            met = condition.getAsBoolean();
        }
        assertTrue(what, met);
    }

    /** A file's text, or "" while it is not there. */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * The launcher activity once its first tab is open and has loaded its page (the presenter reads the
     * stored tabs in the background), so that a later load is not overtaken by the first one.
     */
    static DefaultBrowserActivity browser() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DefaultBrowserActivity.class);
        DefaultBrowserActivity activity = Robolectric.buildActivity(DefaultBrowserActivity.class, intent).setup().get();
        await(() -> activity.getPresenter().getCurrentTab() != null
                && shadowOf(activity.getPresenter().getCurrentTab().getWebView()).getLastLoadedUrl() != null);
        return activity;
    }

    /** Starts a presenter call in the presenter's scope, as its UI does; then idles the main looper until the condition holds. */
    static void run(AutomationViewModel presenter, Function2 block, BooleanSupplier done) throws InterruptedException {
        BuildersKt.launch(presenter.getCoroutineScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
        await(done);
    }

    /** Runs a suspending call to its end on this thread and gives its result. */
    static Object run(Function2 block) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, block);
    }

    /**
     * Clicks (or long-clicks) what shows the label (a text or a content description) as a user would:
     * the click action of the nearest node that has one.
     */
    public static void click(View window, String label, boolean longClick) {
        shadowOf(Looper.getMainLooper()).idle();
        SemanticsNode node = find(semantics(window), label);
        if (node == null) {
            throw new AssertionError("nothing shows " + label + ": " + texts(window));
        }
        SemanticsPropertyKey<AccessibilityAction<Function0<Boolean>>> key = longClick ? SemanticsActions.INSTANCE.getOnLongClick() : SemanticsActions.INSTANCE.getOnClick();
        for (; node != null; node = node.getParent()) {
            AccessibilityAction<Function0<Boolean>> action = node.getConfig().getOrElseNullable(key, () -> null);
            if (action != null) {
                action.getAction().invoke();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(label + " takes no click");
    }

    /** Clicks the button in the clickable row that shows the label (a row's trailing icon button). */
    public static void clickButtonBeside(View window, String label) {
        SemanticsNode row = find(semantics(window), label);
        while (row != null && !row.getConfig().contains(SemanticsActions.INSTANCE.getOnClick())) {
            row = row.getParent();
        }
        SemanticsNode button = row == null ? null : clickable(row.getChildren());
        if (button == null) {
            throw new AssertionError("no button beside " + label + ": " + texts(window));
        }
        button.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode clickable(List<SemanticsNode> nodes) {
        for (SemanticsNode node : nodes) {
            SemanticsNode found = node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) ? node : clickable(node.getChildren());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types the text into the field that shows the label (its text or its placeholder), as a keyboard would. */
    static void type(View window, String label, String text) {
        for (SemanticsNode node = find(semantics(window), label); node != null; node = node.getParent()) {
            AccessibilityAction<Function1<AnnotatedString, Boolean>> action = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getSetText(), () -> null);
            if (action != null) {
                action.getAction().invoke(new AnnotatedString(text, List.of()));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no field shows " + label + ": " + texts(window));
    }

    /**
     * While a pop-up (an open menu) is shown it asks for a frame at every frame, so the main looper
     * never goes idle: it runs its tasks one at a time (the clock moving on to each) until the
     * condition holds, at most 10 s.
     */
    static void step(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        for (int i = 1; !condition.getAsBoolean() && System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            if (i % 20 == 0) {
                Thread.sleep(5);
            }
        }
    }

    /** Whether the window, or a window it opened (a menu's pop-up), shows the label now (no idling: see {@link #step}). */
    static boolean shows(View window, String label) {
        return lookUp(window, label) != null;
    }

    /** Clicks what shows the label in the window or its pop-up, leaving the looper to {@link #step}. */
    static void clickNow(View window, String label) {
        for (SemanticsNode node = lookUp(window, label); node != null; node = node.getParent()) {
            AccessibilityAction<Function0<Boolean>> action = node.getConfig().getOrElseNullable(SemanticsActions.INSTANCE.getOnClick(), () -> null);
            if (action != null) {
                action.getAction().invoke();
                return;
            }
        }
        throw new AssertionError("nothing that takes a click shows " + label);
    }

    /**
     * Opens the browser window's overflow menu and clicks the entry (the menu is a pop-up: see {@link #step});
     * tells whether the entry showed as selected (marked) before the click.
     */
    public static boolean menu(View window, String entry) throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 3 && !shows(window, entry); i++) {
            clickNow(window, "More");
            step(() -> shows(window, entry));
        }
        boolean selected = lookUp(window, entry).getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getSelected(), () -> false);
        clickNow(window, entry);
        step(() -> !menuShown());
        assertFalse("the menu closes", menuShown());
        // Closed, it asks for no more frames: what is due runs to its end.
        shadowOf(Looper.getMainLooper()).idle();
        return selected;
    }

    private static boolean menuShown() {
        return WindowManagerGlobal.getInstance().getWindowViews().stream()
                .anyMatch(view -> view.getClass().getSimpleName().equals("PopupLayout"));
    }

    /** The node that shows the label in the window, or else in a window it opened; null with none. */
    private static SemanticsNode lookUp(View window, String label) {
        List<View> windows = new ArrayList<>(List.of(window));
        windows.addAll(WindowManagerGlobal.getInstance().getWindowViews());
        for (View view : windows) {
            View root = findRoot(view);
            SemanticsNode node = root == null ? null : find(semantics((ViewRootForTest) root), label);
            if (node != null) {
                return node;
            }
        }
        return null;
    }

    /** The window of the showing dialog that shows the text (a Compose dialog is a window of its own), once it shows. */
    public static View dialogShowing(String text) throws InterruptedException {
        View[] found = new View[1];
        await(() -> {
            // A copy: a dialog may open while the list is read.
            for (Dialog dialog : new ArrayList<>(ShadowDialog.getShownDialogs())) {
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    found[0] = dialog.getWindow().getDecorView();
                }
            }
            return found[0] != null;
        });
        if (found[0] == null) {
            StringBuilder shown = new StringBuilder();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                shown.append(dialog.isShowing()).append(texts(dialog.getWindow().getDecorView()));
            }
            throw new AssertionError("no dialog shows " + text + ": " + shown);
        }
        return found[0];
    }

    /** Scrolls the window's first scrollable list down, as swipes would, until something shows the label. */
    static void scrollTo(View window, String label) throws InterruptedException {
        for (int i = 0; i < 50 && find(semantics(window), label) == null; i++) {
            SemanticsNode node = scrollable(semantics(window));
            if (node == null) {
                throw new AssertionError("nothing scrolls: " + texts(window));
            }
            float before = position(node);
            if (before >= node.getConfig().get(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange()).getMaxValue().invoke()) {
                return;
            }
            node.getConfig().get(SemanticsActions.INSTANCE.getScrollBy()).getAction().invoke(0f, 300f);
            await(() -> find(semantics(window), label) != null || position(scrollable(semantics(window))) != before);
            if (position(scrollable(semantics(window))) == before) {
                throw new AssertionError("the list does not scroll to " + label + ": " + texts(window));
            }
        }
    }

    private static float position(SemanticsNode list) {
        return list.getConfig().get(SemanticsProperties.INSTANCE.getVerticalScrollAxisRange()).getValue().invoke();
    }

    private static SemanticsNode semantics(View window) {
        shadowOf(Looper.getMainLooper()).idle();
        return semantics((ViewRootForTest) findRoot(window));
    }

    /**
     * The root's semantics once its pending layout has run, as Compose's test rule does: Robolectric
     * adds windows not visible and so never draws them, and a change laid out only on the next draw
     * (rows that arrive in a list inside a full-screen box) would never compose.
     */
    private static SemanticsNode semantics(ViewRootForTest root) {
        root.measureAndLayoutForTest();
        return root.getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    private static SemanticsNode scrollable(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getScrollBy())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = scrollable(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View findRoot(View view) {
        if (view instanceof ViewRootForTest) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRoot(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The value (0 to 1) of the progress bar the window shows, null with none. */
    static Float progress(View window) {
        return progress(semantics(window));
    }

    private static Float progress(SemanticsNode node) {
        ProgressBarRangeInfo info = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getProgressBarRangeInfo(), () -> null);
        for (int i = 0; info == null && i < node.getChildren().size(); i++) {
            Float found = progress(node.getChildren().get(i));
            if (found != null) {
                return found;
            }
        }
        return info == null ? null : info.getCurrent();
    }

    private static SemanticsNode find(SemanticsNode node, String label) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        List<String> descriptions = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getContentDescription(), () -> null);
        if (texts != null && texts.stream().anyMatch(text -> text.getText().equals(label)) || descriptions != null && descriptions.contains(label)) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = find(child, label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Every text the window shows: its TextViews and its Compose text and editable text. */
    public static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    public static List<String> texts(View window) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(window, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewRootForTest) {
            collect(semantics((ViewRootForTest) view), out);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collect(SemanticsNode node, List<String> out) {
        List<AnnotatedString> texts = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getText(), () -> null);
        if (texts != null) {
            for (AnnotatedString text : texts) {
                out.add(text.getText());
            }
        }
        AnnotatedString editable = node.getConfig().getOrElseNullable(SemanticsProperties.INSTANCE.getEditableText(), () -> null);
        if (editable != null) {
            out.add(editable.getText());
        }
        for (SemanticsNode child : node.getChildren()) {
            collect(child, out);
        }
    }

    /** Types the text into the window's first editable field as a user would: a tap gives it the focus, then the keyboard the text. */
    public static void edit(View window, String text) {
        SemanticsNode field = editable(semantics(window));
        if (field == null) {
            throw new AssertionError("nothing to type into: " + texts(window));
        }
        field.getConfig().get(SemanticsActions.INSTANCE.getRequestFocus()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
        field.getConfig().get(SemanticsActions.INSTANCE.getSetText()).getAction().invoke(new AnnotatedString(text, List.of()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses the keyboard's action key (Go) in the window's first editable field. */
    public static void go(View window) {
        editable(semantics(window)).getConfig().get(SemanticsActions.INSTANCE.getOnImeAction()).getAction().invoke();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SemanticsNode editable(SemanticsNode node) {
        if (node.getConfig().contains(SemanticsActions.INSTANCE.getSetText())) {
            return node;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = editable(child);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
