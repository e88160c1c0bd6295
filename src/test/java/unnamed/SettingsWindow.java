package unnamed;

import android.content.Intent;

import androidx.lifecycle.ViewModelProvider;

import com.zenveria.app.settings.activity.SettingsActivity;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;

import org.robolectric.Robolectric;

/**
 * Opens a settings screen as the browser's menu does (SettingsActivity with its "screen" extra) and
 * taps its rows through the screen's own model, as its Compose rows do.
 */
final class SettingsWindow {
    final SettingsActivity activity;
    final SettingsScreenViewModel model;

    private SettingsWindow(SettingsActivity activity, SettingsScreenViewModel model) {
        this.activity = activity;
        this.model = model;
    }

    static SettingsWindow open(String category) throws InterruptedException {
        StartedApp.awaitProxy();
        Intent intent = new Intent(BrowserWindow.app(), SettingsActivity.class).putExtra("screen", category);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        SettingsScreenViewModel model = new ViewModelProvider(activity).get(category, SettingsScreenViewModel.class);
        return new SettingsWindow(activity, model);
    }

    /** The row titled title, once the screen has read its rows. */
    SettingsEntry row(String title) throws InterruptedException {
        SettingsEntry[] found = new SettingsEntry[1];
        BrowserWindow.await(() -> {
            for (SettingsEntry entry : (List<SettingsEntry>) model.getRows().getValue()) {
                if (entry.title.equals(title)) {
                    found[0] = entry;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** What the row shows under its title. */
    Object summary(String title) throws InterruptedException {
        Function1 summary = (Function1) row(title).summary;
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> summary.invoke(cont));
    }

    /** Taps the row: its action runs, or its dialog opens (dialog()). */
    void tap(String title) throws InterruptedException {
        RowAction action = ((SettingsItem) row(title)).action;
        BrowserWindow.onMain(activity, (scope, cont) -> model.open(action, (Continuation) cont));
        idle();
    }

    SettingsDialog dialog() {
        return model.getDialog().getValue();
    }

    /** Enters text in the open text dialog and confirms it. */
    void enter(String text) throws InterruptedException {
        model.enter(((SettingsDialog.TextInput) dialog()).getSetter(), text);
        idle();
    }

    /** Confirms the open question. */
    void confirm() throws InterruptedException {
        SettingsDialog.Confirm question = (SettingsDialog.Confirm) dialog();
        model.getDialog().setValue(null);
        model.write(question.getConfirm());
        idle();
    }

    /** What the last write answered: still in the model, or already shown as a toast. */
    String message() {
        String text = model.getMessage().getValue();
        return text != null ? text : org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Waits until the app scope's writes have run (the message of the last one, if any, is kept). */
    static void idle() throws InterruptedException {
        Thread.sleep(300);
        BrowserWindow.await(() -> true);
    }
}
