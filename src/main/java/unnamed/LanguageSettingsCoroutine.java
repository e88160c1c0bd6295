package unnamed;

import com.zenveria.app.BrowserApp;
import com.zenveria.app.R;

import java.util.ArrayList;
import java.util.List;

public final class LanguageSettingsCoroutine extends SuspendLambda2 implements Mapper {
    public final byte mode;
    public final ServiceHolder en;

    public LanguageSettingsCoroutine(ServiceHolder serviceHolder, ContinuationHandle continuation, byte b) {
        super(1, continuation);
        this.mode = b;
        this.en = serviceHolder;
    }

    @Override // unnamed.Mapper
    public final Object apply(Object obj) {
        byte b = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        ServiceHolder serviceHolder = this.en;
        ContinuationHandle continuation = (ContinuationHandle) obj;
        switch (b) {
            case 0:
                return new LanguageSettingsCoroutine(serviceHolder, continuation, (byte) 0).invokeSuspend(unit);
            case 1:
                return new LanguageSettingsCoroutine(serviceHolder, continuation, (byte) 1).invokeSuspend(unit);
            default:
                return new LanguageSettingsCoroutine(serviceHolder, continuation, (byte) 2).invokeSuspend(unit);
        }
    }

    @Override // unnamed.SuspendLambda2
    public final Object invokeSuspend(Object obj) {
        Object apply;
        byte b = this.mode;
        AppLanguageCompanion companion = AppLanguage.Companion;
        ServiceHolder serviceHolder = this.en;
        switch (b) {
            // Mode 0 shows the chosen language's name, or the system label when none is set.
            case 0: {
                // Every branch rethrows a failed result before doing work.
                ResultChecks.throwOnFailure(obj);
                BrowserApp app = (BrowserApp) serviceHolder.application;
                companion.getClass();
                AppLanguage current = AppLanguageCompanion.fromApp(app);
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
                List systemOption = ListFactory.listOf(new PreferenceOption(resourceProvider.getString(R.string.app_language_system)));
                EnumEntryList languages = AppLanguage.ENTRIES;
                // Capacity is the entry count, or 10 when it is not known.
                ArrayList arrayList = new ArrayList(CollectionMapper.collectionSizeOrDefault(languages, 10));
                IndexedIterator iterator = new IndexedIterator(languages, (byte) 0);
                while (iterator.hasNext()) {
                    AppLanguage language = (AppLanguage) iterator.next();
                    arrayList.add(new PreferenceOption(language.getDisplayName()));
                }
                // The system option always sits at position 0, ahead of every language.
                ArrayList options = ListOps.plus(systemOption, arrayList);
                BrowserApp app = (BrowserApp) serviceHolder.application;
                companion.getClass();
                AppLanguage current = AppLanguageCompanion.fromApp(app);
                // Selection is shifted by one for the system option: the language at ENTRIES index
                // 2 selects 3, and no language selects 0.
                apply = new PreferenceOptions(title, options, current != null ? languages.indexOf(current) + 1 : 0);
                break;
            }
        }
        return apply;
    }
}
