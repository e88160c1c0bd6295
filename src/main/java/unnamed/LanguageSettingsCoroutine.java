/*
 * One suspend lambda class handles three settings-screen tasks chosen by mode. Mode 0 returns the
 * summary for the current app language, mode 1 returns the Wi-Fi-only download summary, and mode 2
 * builds the language picker's title, options and selected index. invoke makes a new instance with
 * the same mode and holder and runs it at once. None of the branches suspends, so invokeSuspend
 * returns its value directly.
 */
package unnamed;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function1;

public final class LanguageSettingsCoroutine extends SuspendLambda implements Function1<Object, Object> {
    public final byte mode;
    /**
     * Holder whose app and resources fields supply the current language and the strings.
     */
    public final TouchState en;

    public LanguageSettingsCoroutine(TouchState serviceHolder, Continuation continuation, byte b) {
        super(1, continuation);
        this.mode = b;
        this.en = serviceHolder;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Unit unit = UnitValue.INSTANCE;
        TouchState serviceHolder = this.en;
        Continuation continuation = (Continuation) obj;
        switch (b) {
            case 0:
                // Each call gets a new instance so that it is bound to its own continuation.
                return new LanguageSettingsCoroutine(serviceHolder, continuation, (byte) 0).invokeSuspend(unit);
            case 1:
                return new LanguageSettingsCoroutine(serviceHolder, continuation, (byte) 1).invokeSuspend(unit);
            default:
                return new LanguageSettingsCoroutine(serviceHolder, continuation, (byte) 2).invokeSuspend(unit);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        Object apply;
        byte b = this.mode;
        AppLanguage.Companion companion = AppLanguage.Companion;
        TouchState serviceHolder = this.en;
        switch (b) {
            case 0: {
                ResultChecks.throwOnFailure(obj);
                BrowserApp app = (BrowserApp) serviceHolder.app;
                companion.getClass();
                AppLanguage current = AppLanguage.fromApp(app);
                // When fromApp gives null, the string for the system language is shown in place of
                // a language name.
                apply = current != null ? current.getDisplayName() : ((ResourceProvider) serviceHolder.resources).getString(R.string.app_language_system);
                break;
            }
            case 1:
                ResultChecks.throwOnFailure(obj);
                apply = ((ResourceProvider) serviceHolder.resources).getString(R.string.download_wifi_only_summary);
                break;
            default: {
                ResultChecks.throwOnFailure(obj);
                ResourceProvider resourceProvider = (ResourceProvider) serviceHolder.resources;
                String title = resourceProvider.getString(R.string.app_language);
                // The system option always comes first, so each option sits one place after its
                // language in ENTRIES.
                List systemOption = CollectionsKt.listOf(new PreferenceOption(resourceProvider.getString(R.string.app_language_system)));
                EnumEntries languages = AppLanguage.ENTRIES;
                ArrayList arrayList = new ArrayList(CollectionMapper.sizeOrDefault(languages, 10));
                Iterator iterator = languages.iterator();
                while (iterator.hasNext()) {
                    AppLanguage language = (AppLanguage) iterator.next();
                    arrayList.add(new PreferenceOption(language.getDisplayName()));
                }
                List options = CollectionsKt.plus(systemOption, arrayList);
                BrowserApp app = (BrowserApp) serviceHolder.app;
                companion.getClass();
                AppLanguage current = AppLanguage.fromApp(app);
                // The selected index is the language's position in ENTRIES plus one, to step over
                // the system option, or 0 when fromApp gives null. For example, the language at
                // entry index 2 is selected as 3.
                apply = new PreferenceOptions(title, options, current != null ? languages.indexOf(current) + 1 : 0);
                break;
            }
        }
        return apply;
    }
}
