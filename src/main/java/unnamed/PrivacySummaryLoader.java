/*
 * A suspend lambda that returns one privacy-settings value, chosen by its variant byte. That value
 * is a summary string from the resource provider, the text of a yes/no dialog for clearing history
 * or cookies, or a boolean from shared preferences that says whether usage stats are on. invoke
 * binds a fresh instance with the same services and variant to the given continuation and runs it
 * at once. invokeSuspend produces its value directly, without suspension points. Any variant
 * outside 0–6 ends up in the default branch, which returns the HTTPS-first summary.
 */
package unnamed;

import android.content.Context;

import com.zenveria.app.R;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

public final class PrivacySummaryLoader extends SuspendLambda implements Function1<Object, Object> {
    public final byte variant;
    public final TouchState services;

    public PrivacySummaryLoader(TouchState services, Continuation continuation, byte variant) {
        // Arity 1, because the lambda's only parameter is its continuation.
        super(1, continuation);
        this.variant = variant;
        this.services = services;
    }

    @Override
    public final Object invoke(Object arg) {
        // The single argument is the continuation that the new instance resumes.
        Continuation continuation = (Continuation) arg;
        switch (this.variant) {
            case 0:
                return new PrivacySummaryLoader(this.services, continuation, (byte) 0).invokeSuspend(UnitValue.INSTANCE);
            case 1:
                return new PrivacySummaryLoader(this.services, continuation, (byte) 1).invokeSuspend(UnitValue.INSTANCE);
            case 2:
                return new PrivacySummaryLoader(this.services, continuation, (byte) 2).invokeSuspend(UnitValue.INSTANCE);
            case 3:
                return new PrivacySummaryLoader(this.services, continuation, (byte) 3).invokeSuspend(UnitValue.INSTANCE);
            case 4:
                return new PrivacySummaryLoader(this.services, continuation, (byte) 4).invokeSuspend(UnitValue.INSTANCE);
            case 5:
                return new PrivacySummaryLoader(this.services, continuation, (byte) 5).invokeSuspend(UnitValue.INSTANCE);
            case 6:
                return new PrivacySummaryLoader(this.services, continuation, (byte) 6).invokeSuspend(UnitValue.INSTANCE);
            default:
                // Any other variant is normalized to 7, which invokeSuspend handles in its default
                // branch.
                return new PrivacySummaryLoader(this.services, continuation, (byte) 7).invokeSuspend(UnitValue.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failure result is rethrown before any branch runs.
        ResultChecks.throwOnFailure(result);
        switch (this.variant) {
            case 0:
                return ((ResourceProvider) this.services.resources).getString(R.string.fingerprint_protection_summary);
            case 1:
                return ((ResourceProvider) this.services.resources).getString(R.string.incognito_lock_summary);
            case 2:
                return ((ResourceProvider) this.services.resources).getString(R.string.usage_stats_summary);
            case 3:
                // The usage-stats flag defaults to true when unset, but consent defaults to
                // version 0 and not agreed. A fresh install with no stored preferences therefore
                // yields FALSE.
                Context app = this.services.app;
                // Usage stats count as enabled only with an agreed privacy consent of version 1 or later
                if (!app.getSharedPreferences("usage_stats", 0).getBoolean("enabled", true) || app.getSharedPreferences("privacy_consent", 0).getInt("version", 0) < 1 || !app.getSharedPreferences("privacy_consent", 0).getBoolean("agreed", false)) {
                    return Boolean.FALSE;
                }
                return Boolean.TRUE;
            case 4: {
                ResourceProvider resourceProvider = (ResourceProvider) this.services.resources;
                String title = resourceProvider.getString(R.string.title_clear_history);
                String message = resourceProvider.getString(R.string.dialog_history);
                String no = resourceProvider.getString(R.string.no);
                String yes = resourceProvider.getString(R.string.yes);
                // Yes is passed before no, even though the strings are fetched in the opposite
                // order.
                return new DialogContent(title, message, yes, no);
            }
            case 5: {
                ResourceProvider resourceProvider2 = (ResourceProvider) this.services.resources;
                String title = resourceProvider2.getString(R.string.title_clear_cookies);
                String message = resourceProvider2.getString(R.string.dialog_cookies);
                String no = resourceProvider2.getString(R.string.no);
                String yes = resourceProvider2.getString(R.string.yes);
                // Same dialog shape as variant 4, with the cookie title and message.
                return new DialogContent(title, message, yes, no);
            }
            case 6:
                return ((ResourceProvider) this.services.resources).getString(R.string.remove_tracking_parameters_summary);
            default:
                return ((ResourceProvider) this.services.resources).getString(R.string.https_first_summary);
        }
    }
}
