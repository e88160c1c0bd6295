/*
 * Renders one settings category as a Compose screen. It is invoked with a modifier, a category,
 * the composer and change flags, and it either skips recomposition or builds the screen for that
 * category. The licenses category gets its own presenter view model and LicensesScreen. Every
 * other category goes through a second switch on the enum ordinal, which builds a
 * SettingsScreenState holding a title, a static list of entries and, for some screens, a third
 * argument that supplies entries separately. That state is wrapped in a remembered supplier,
 * passed through SettingsScreenFactory into a SettingsScreenViewModel keyed by the category name,
 * and drawn by SettingsScreen with a remembered navigation lambda. The activity supplies the back
 * dispatcher and three late-initialized fields: settingsRepository, viewModel and themeController,
 * each of which must be set before its branch composes.
 */
package unnamed;

import com.zenveria.app.R;
import com.zenveria.app.settings.activity.SettingsActivity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Reflection;

/**
 * Composable body held as a four-argument function. The caller passes a Modifier, the
 * SettingsCategory to show, the Composer and an Integer of change flags, in that order. invoke
 * casts each one back, so an argument of the wrong type fails with ClassCastException before
 * anything is drawn.
 */
public final class SettingsScreenContent implements Function4 {
    /**
     * Supplies the back dispatcher and the late-initialized settingsRepository, viewModel and
     * themeController. It is also the object whose composer-reported changes decide when the
     * remembered lambdas below are rebuilt.
     */
    public final SettingsActivity activity;
    /**
     * Category fixed at construction, which can differ from the category passed to invoke. Both
     * are handed to the navigation lambda built near the end of invoke, and this one's ordinal is
     * also fed to composer.changed there.
     */
    public final SettingsCategory category;

    /**
     * Stores both references as given, with no null check. A null activity only fails later, when
     * invoke dereferences it to get the back dispatcher or one of its fields.
     */
    public SettingsScreenContent(SettingsActivity settingsActivity, SettingsCategory settingsCategory) {
        this.activity = settingsActivity;
        this.category = settingsCategory;
    }

    /**
     * Draws the screen for categoryArg or lets the composer skip it, and returns z07.a on both of
     * those paths. The paths that call v12.m return null instead: no ViewModelStoreOwner, or an
     * ordinal listed as unsupported.
     */
    @Override
    public final Object invoke(Object scopeArg, Object categoryArg, Object composerArg, Object flagsArg) {
        Modifier modifier = (Modifier) scopeArg;
        SettingsCategory settingsCategory = (SettingsCategory) categoryArg;
        Composer composer = (Composer) composerArg;
        // Unboxing the flags Integer throws NullPointerException if the caller passed null.
        int intValue = ((Integer) flagsArg).intValue();
        int defaultCode = SettingsActivity.DEFAULT_CODE;
        // Calling getClass() on a null reference throws NullPointerException, so these two calls
        // reject a null modifier or category before any composer work starts.
        modifier.getClass();
        settingsCategory.getClass();
        // When neither bit of 48 is set in the incoming flags, the composer is asked whether the
        // category ordinal differs from the stored one. The answer is recorded as 32 for changed
        // or 16 for unchanged. For example, flags 0 with a new ordinal become 32, and flags 0 with
        // the same ordinal become 16.
        if ((intValue & 48) == 0) {
            intValue |= composer.changed(settingsCategory.ordinal()) ? 32 : 16;
        }
        // This value is reused at the end of the default branch, where bits 112 are tested against
        // 32 to tell whether the category argument changed.
        int changedFlags = intValue;
        // The first argument is false only when the flags masked by 145 equal exactly 144. For
        // example, flags 32 give 32 & 145 = 0, which is not 144, so the body must run. Flags 144
        // give 144, so the composer may skip, with the low bit (changedFlags & 1) passed as its
        // second argument.
        if (!composer.shouldExecute((changedFlags & 145) != 144, changedFlags & 1)) {
            // Skipping leaves every remembered slot and child group of this call as it was, so the
            // screen from the previous composition stays on display.
            composer.skipToGroupEnd();
        } else {
            SettingsActivity settingsActivity = this.activity;
            // Composer.Empty is what rememberedValue returns for a slot never written. Each
            // remember block below compares against it, so the value is built on first composition
            // even when nothing is reported as changed.
            Object empty = Composer.Companion.getEmpty();
            // Java's switch on the enum sends LICENSES to its own branch and every other constant
            // to default. The default branch then dispatches again on the ordinal, so its numbered
            // cases depend on the enum's declaration order.
            switch (settingsCategory) {
                case LICENSES: {
                    // The two branches open replace groups with different keys, so moving between
                    // LICENSES and another category does not reuse the other branch's remembered
                    // slots. Each branch closes its group with endReplaceGroup before break.
                    composer.startReplaceGroup(1724035617);
                    OnBackPressedDispatcher dispatcher = settingsActivity.getOnBackPressedDispatcher();
                    // settingsRepository is read straight from the activity field. If it is null,
                    // Objects2.throwUninitialized is called with the field name, and if that
                    // returns, throw null raises a NullPointerException, so no path continues with
                    // a null factory.
                    SettingsRepository presenterFactory = settingsActivity.settingsRepository;
                    if (presenterFactory == null) {
                        Objects2.throwUninitialized("settingsRepository");
                        throw null;
                    }
                    // Reads the nearest owner from the composition locals. A null result skips
                    // this block and falls through to the v12.m call, which ends the method with
                    // null.
                    ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
                    if (storeOwner != null) {
                        // Owners that provide a default factory also provide their default
                        // creation extras. Any other owner gets CreationExtras.Empty, so the
                        // presenter factory receives extras in both cases.
                        CreationExtras extras = storeOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                        // The presenter is requested under the fixed key "licenses". The store
                        // returns the instance already held under that key, and presenterFactory
                        // is only used when none exists yet, so recomposition keeps the same
                        // presenter.
                        LicensesScreenPresenter presenter = (LicensesScreenPresenter) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(LicensesScreenPresenter.class), storeOwner, "licenses", presenterFactory, extras, composer, 0, 0);
                        // The callback is rebuilt only when the composer reports a different
                        // activity or the slot is still empty. Otherwise the instance remembered
                        // from an earlier composition is reused, which keeps the argument to
                        // LicensesScreen stable.
                        boolean activityChanged = composer.changed(settingsActivity);
                        Object firstCallback = composer.rememberedValue();
                        if (activityChanged || firstCallback == empty) {
                            firstCallback = new ActivityActionLambda(settingsActivity, (byte) 14);
                            composer.updateRememberedValue(firstCallback);
                        }
                        Function1 activityCallback = (Function1) firstCallback;
                        // Both remember blocks run in the same order on every composition. Each
                        // rememberedValue call reads the next slot of the current group, so
                        // reordering them or making one conditional would hand a callback the
                        // other's stored value.
                        boolean activityChangedAgain = composer.changed(settingsActivity);
                        Object secondCallback = composer.rememberedValue();
                        if (activityChangedAgain || secondCallback == empty) {
                            secondCallback = new CapturedValueLambda(settingsActivity, (byte) 16);
                            composer.updateRememberedValue(secondCallback);
                        }
                        // The first remembered lambda goes in as a Function1 and the second as a
                        // Function0, matching the casts made when they were read back from the
                        // composer.
                        ScreenComposables.LicensesScreen(dispatcher, presenter, activityCallback, (Function0) secondCallback, composer, 64);
                        composer.endReplaceGroup();
                        break;
                    }
                    // Reached only when no ViewModelStoreOwner was found, in which case the method
                    // returns null here rather than z07.a.
                    v12.m("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return null;
                }
                default: {
                    composer.startReplaceGroup(1906100147);
                    // The activity's viewModel field must be initialized for every category except
                    // LICENSES. A null value goes through the same throwUninitialized and throw
                    // null path as the repository check above.
                    SettingsViewModel stateProvider = settingsActivity.viewModel;
                    if (stateProvider == null) {
                        Objects2.throwUninitialized("viewModel");
                        throw null;
                    }
                    // The adblock repository and its resources are read before the ordinal switch
                    // because cases 1 to 4 share them. As a result, adblockSettings must be
                    // non-null even when a category that never uses it is shown.
                    AdblockRepository adblock = stateProvider.adblockSettings;
                    StringResources adblockResources = adblock.resources;
                    // The ordinal switch mirrors the enum's declaration order. Adding or moving an
                    // enum constant shifts which case builds which screen, while LICENSES is still
                    // routed by name in the outer switch.
                    int ordinal = settingsCategory.ordinal();
                    // The single EmptyList instance serves as the static list for screens whose
                    // entries come only from the third argument of SettingsScreenState, and as the
                    // right-hand side of the plus calls.
                    EmptyList emptyList = EmptyList.INSTANCE;
                    // Every case that reaches break assigns this. Cases 16, 17 and 20 return early
                    // and ordinals above 21 throw, so the code after the switch never sees it
                    // unassigned.
                    SettingsScreenState screenState;
                    switch (ordinal) {
                        // Root screen titled by R.string.settings, listing one item per top-level
                        // category followed by the about and FAQ entries.
                        case 0: {
                            RootSettings rootSettings = stateProvider.rootSettings;
                            // The array is sized exactly 15, and slots 0 through 14 are all filled
                            // below, so no null reaches Objects2.listOf.
                            SettingsItem[] items = new SettingsItem[15];
                            StringResources resources = (StringResources) rootSettings.resources;
                            String title = resources.getString(R.string.settings);
                            // Across this file, an item whose second argument is null ends with 5,
                            // and an item that passes a second argument ends with 1. The about and
                            // FAQ items below follow that rule.
                            SettingsItem adblockItem = new SettingsItem(resources.getString(R.string.settings_adblock), null, new CategoryAction(SettingsCategory.ADBLOCK), 5);
                            SettingsItem aiItem = new SettingsItem(resources.getString(R.string.settings_ai), null, new CategoryAction(SettingsCategory.AI), 5);
                            SettingsItem passwordsItem = new SettingsItem(resources.getString(R.string.password_settings), null, new CategoryAction(SettingsCategory.PASSWORDS), 5);
                            SettingsItem workspacesItem = new SettingsItem(resources.getString(R.string.workspace_settings), null, new CategoryAction(SettingsCategory.WORKSPACES), 5);
                            SettingsItem automationItem = new SettingsItem(resources.getString(R.string.automation_settings), null, new CategoryAction(SettingsCategory.AUTOMATION), 5);
                            SettingsItem syncItem = new SettingsItem(resources.getString(R.string.settings_sync), null, new CategoryAction(SettingsCategory.SYNC), 5);
                            SettingsItem pageWatchItem = new SettingsItem(resources.getString(R.string.page_watch_settings), null, new CategoryAction(SettingsCategory.PAGE_WATCH), 5);
                            SettingsItem generalItem = new SettingsItem(resources.getString(R.string.settings_general), null, new CategoryAction(SettingsCategory.GENERAL), 5);
                            SettingsItem bookmarkItem = new SettingsItem(resources.getString(R.string.bookmark_settings), null, new CategoryAction(SettingsCategory.BOOKMARK), 5);
                            SettingsItem displayItem = new SettingsItem(resources.getString(R.string.settings_display), null, new CategoryAction(SettingsCategory.DISPLAY), 5);
                            SettingsItem privacyItem = new SettingsItem(resources.getString(R.string.settings_privacy), null, new CategoryAction(SettingsCategory.PRIVACY), 5);
                            SettingsItem proxyItem = new SettingsItem(resources.getString(R.string.settings_proxy), null, new CategoryAction(SettingsCategory.PROXY), 5);
                            SettingsItem advancedItem = new SettingsItem(resources.getString(R.string.settings_advanced), null, new CategoryAction(SettingsCategory.ADVANCED), 5);
                            // Unlike the thirteen category links above, the about and FAQ items
                            // pass ProviderAction objects bound to rootSettings as their second
                            // argument, tagged 0 and 1. The FAQ item opens an ExternalScreen for a
                            // fixed address rather than another category.
                            SettingsItem aboutItem = new SettingsItem(resources.getString(R.string.settings_about), new ProviderAction(rootSettings, null, (byte) 0), new CategoryAction(SettingsCategory.ABOUT), 1);
                            SettingsItem faqItem = new SettingsItem(resources.getString(R.string.faq), new ProviderAction(rootSettings, null, (byte) 1), new ExternalScreen("http://browser-help.example/faq"), 1);
                            items[0] = adblockItem;
                            items[1] = aiItem;
                            items[2] = passwordsItem;
                            items[3] = workspacesItem;
                            items[4] = automationItem;
                            items[5] = syncItem;
                            items[6] = pageWatchItem;
                            items[7] = generalItem;
                            items[8] = bookmarkItem;
                            items[9] = displayItem;
                            items[10] = privacyItem;
                            items[11] = proxyItem;
                            items[12] = advancedItem;
                            items[13] = aboutItem;
                            items[14] = faqItem;
                            // Appending EmptyList adds no entries, so the result holds the same 15
                            // items in array order.
                            List list = CollectionsKt.plus(Objects2.listOf(items), emptyList);
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        case 1: {
                            // Adblock screen: one toggle, three links to the filter-list,
                            // user-filter and allowlist categories, and an update-all item. All
                            // five are built from the same adblock repository.
                            String title = adblockResources.getString(R.string.settings_adblock);
                            ToggleItem blockAdsItem = new ToggleItem(adblockResources.getString(R.string.block_ads), new AdblockTextLambda(adblock, null, (byte) 1), new AdblockStateLambda(adblock, null, (byte) 0), new SwitchSetterLambda(adblock, null, (byte) 0), 1);
                            SettingsItem filterListsItem = new SettingsItem(adblockResources.getString(R.string.block_filter_lists), new AdblockStateLambda(adblock, null, (byte) 1), new CategoryAction(SettingsCategory.ADBLOCK_LISTS), 1);
                            SettingsItem userFiltersItem = new SettingsItem(adblockResources.getString(R.string.block_user_filters), new AdblockStateLambda(adblock, null, (byte) 2), new CategoryAction(SettingsCategory.ADBLOCK_USER_FILTERS), 1);
                            SettingsItem allowlistItem = new SettingsItem(adblockResources.getString(R.string.block_allowlist), new AdblockTextLambda(adblock, null, (byte) 2), new CategoryAction(SettingsCategory.ADBLOCK_ALLOWLIST), 1);
                            // The update-all item wraps AdblockStateLambda tag 3 in a RunAction,
                            // while the three link items use CategoryAction. The list holds five
                            // entries in the order written.
                            List list = Objects2.listOf(new SettingsEntry[]{blockAdsItem, filterListsItem, userFiltersItem, allowlistItem,
                                    new SettingsItem(adblockResources.getString(R.string.block_update_all), new AdblockTextLambda(adblock, null, (byte) 3), new RunAction(new AdblockStateLambda(adblock, null, (byte) 3)), 1)});
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        case 2: {
                            // Filter-list screen: the static list is empty, so every entry comes
                            // from the ActionHandler bound to the adblock repository.
                            String title = adblockResources.getString(R.string.block_filter_lists);
                            // The descriptor names a method whose only parameter is a Continuation
                            // and whose return type is Object, which is how a Kotlin suspend
                            // function with no other parameters appears on the JVM. The name
                            // string must match that member of AdblockRepository.
                            ActionHandler entries = new ActionHandler(1, adblock, AdblockRepository.class, "filterListEntries",
                                    "filterListEntries(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0,
                                    (byte) 2);
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 3: {
                            // User-filter screen, built the same way as case 2 but pointing at
                            // userFilterEntries with tag 3.
                            String title = adblockResources.getString(R.string.block_user_filters);
                            ActionHandler entries = new ActionHandler(1, adblock, AdblockRepository.class, "userFilterEntries",
                                    "userFilterEntries(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0,
                                    (byte) 3);
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 4: {
                            String title = adblockResources.getString(R.string.block_allowlist);
                            // The allowlist screen passes an AdblockTextLambda in the entries
                            // position, not a ActionHandler.
                            AdblockTextLambda entries = new AdblockTextLambda(adblock, null, (byte) 0);
                            // As in cases 2 and 3 the static list is empty, so every entry on this
                            // screen comes through the third argument.
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 5: {
                            // General screen, with all twelve items bound to the one settings
                            // object read from generalSettings.
                            TouchState general = stateProvider.generalSettings;
                            // The resources field is cast to StringResources. An object of another
                            // type fails here with ClassCastException before any item is built.
                            StringResources resources = (StringResources) general.resources;
                            String title = resources.getString(R.string.settings_general);
                            SettingsItem languageItem = new SettingsItem(resources.getString(R.string.app_language), new LanguageSettingsCoroutine(general, null, (byte) 0), new ChoiceAction(new LanguageSettingsCoroutine(general, null, (byte) 2), new GeneralSelectLambda(general, null, (byte) 7)), 1);
                            SettingsItem imagesItem = new SettingsItem(resources.getString(R.string.data_saver_images), new DetailLambda(general, null, (byte) 2), new ChoiceAction(new GeneralOptionsLambda(general, null, (byte) 2), new GeneralSelectLambda(general, null, (byte) 8)), 1);
                            // The save-data, JavaScript and color-mode toggles pass null as their
                            // second argument and therefore end with 5. The wifi-only toggle
                            // further down passes a LanguageSettingsCoroutine there and ends with
                            // 1.
                            ToggleItem saveDataItem = new ToggleItem(resources.getString(R.string.save_data), null, new GeneralValueLambda(general, null, (byte) 10), new GeneralToggleLambda(general, null, (byte) 3), 5);
                            ToggleItem javaScriptItem = new ToggleItem(resources.getString(R.string.java), null, new GeneralValueLambda(general, null, (byte) 11), new GeneralToggleLambda(general, null, (byte) 0), 5);
                            ToggleItem colorModeItem = new ToggleItem(resources.getString(R.string.color_mode), null, new GeneralValueLambda(general, null, (byte) 0), new GeneralToggleLambda(general, null, (byte) 1), 5);
                            SettingsItem userAgentItem = new SettingsItem(resources.getString(R.string.title_user_agent), new GeneralValueLambda(general, null, (byte) 1), new ChoiceAction(new GeneralOptionsLambda(general, null, (byte) 0), new GeneralSelectLambda(general, null, (byte) 0)), 1);
                            // The download and home items take their option source from
                            // SettingsOptionsProvider, whose constructor puts the byte tag first
                            // and the settings object second, the reverse of the lambdas around
                            // it.
                            SettingsItem downloadItem = new SettingsItem(resources.getString(R.string.download), new DownloadSummaryLambda(general, null), new ChoiceAction(new SettingsOptionsProvider((byte) 0, general), new GeneralSelectLambda(general, null, (byte) 1)), 1);
                            SettingsItem threadsItem = new SettingsItem(resources.getString(R.string.download_threads), new ThreadsSummaryLoader(general), new ChoiceAction(new ResultLoader(general, null, (byte) 3), new GeneralSelectLambda(general, null, (byte) 2)), 1);
                            ToggleItem wifiOnlyItem = new ToggleItem(resources.getString(R.string.download_wifi_only), new LanguageSettingsCoroutine(general, null, (byte) 1), new GeneralValueLambda(general, null, (byte) 3), new GeneralToggleLambda(general, null, (byte) 2), 1);
                            SettingsItem homeItem = new SettingsItem(resources.getString(R.string.home), new SummaryLambda(general, null, (byte) 8), new ChoiceAction(new SettingsOptionsProvider((byte) 1, general), new GeneralSelectLambda(general, null, (byte) 3)), 1);
                            SettingsItem searchEngineItem = new SettingsItem(resources.getString(R.string.title_search_engine), new GeneralValueLambda(general, null, (byte) 8), new ChoiceAction(new SearchSuggestionChoice(general, null), new GeneralSelectLambda(general, null, (byte) 5)), 1);
                            // The list holds twelve entries in the order written, with the
                            // search-suggestions item built inline as the last one.
                            List list = Objects2.listOf(new SettingsEntry[]{languageItem, imagesItem, saveDataItem, javaScriptItem, colorModeItem, userAgentItem, downloadItem, threadsItem, wifiOnlyItem, homeItem, searchEngineItem,
                                    new SettingsItem(resources.getString(R.string.search_suggestions), new GeneralValueLambda(general, null, (byte) 9), new ChoiceAction(new GeneralOptionsLambda(general, null, (byte) 1), new GeneralSelectLambda(general, null, (byte) 6)), 1)});
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        case 6: {
                            // Bookmark screen with three action items and no toggles.
                            DataHolder bookmarks = stateProvider.bookmarkSettings;
                            SettingsItem[] items = new SettingsItem[3];
                            // This screen reads its resources from the holder's second field
                            // rather than a resources field, cast to StringResources.
                            StringResources resources = (StringResources) bookmarks.second;
                            String title = resources.getString(R.string.bookmark_settings);
                            // Export and import wrap BookmarkLambda tags 0 and 1 in different
                            // wrapper types. Delete-all pairs two lambdas inside a ConfirmAction.
                            items[0] = new SettingsItem(resources.getString(R.string.export_bookmarks), null, new ExportWrapper(new BookmarkLambda(bookmarks, null, (byte) 0)), 5);
                            items[1] = new SettingsItem(resources.getString(R.string.import_backup), null, new ImportWrapper(new BookmarkLambda(bookmarks, null, (byte) 1)), 5);
                            items[2] = new SettingsItem(resources.getString(R.string.action_delete_all_bookmarks), null, new ConfirmAction(new BookmarkDeleteLambda(bookmarks, null, (byte) 2), new ConfirmLambda(bookmarks, null, (byte) 4)), 5);
                            List list = Objects2.listOf(items);
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        case 7: {
                            // Display screen: seven toggles, two choice items and a text-size
                            // slider, all bound to displaySettings.
                            RootComponent display = stateProvider.displaySettings;
                            StringResources resources = (StringResources) display.resources;
                            String title = resources.getString(R.string.settings_display);
                            // Each toggle's third argument is a ThemeLabelCoroutine whose
                            // constructor takes the byte tag before the settings object. The
                            // fourth argument is a DisplayToggleLambda with its own tag.
                            ToggleItem fullScreenOptionItem = new ToggleItem(resources.getString(R.string.fullScreenOption), null, new ThemeLabelCoroutine((byte) 4, display), new DisplayToggleLambda(display, null, (byte) 3), 5);
                            ToggleItem fullscreenItem = new ToggleItem(resources.getString(R.string.fullscreen), null, new ThemeLabelCoroutine((byte) 8, display), new DisplayToggleLambda(display, null, (byte) 4), 5);
                            ToggleItem blackStatusBarItem = new ToggleItem(resources.getString(R.string.settings_black_status_bar), null, new ThemeLabelCoroutine((byte) 9, display), new DisplayToggleLambda(display, null, (byte) 5), 5);
                            ToggleItem wideViewPortItem = new ToggleItem(resources.getString(R.string.wideViewPort), new DisplaySummaryLambda(display, null, (byte) 2), new ThemeLabelCoroutine((byte) 10, display), new DisplayToggleLambda(display, null, (byte) 6), 1);
                            ToggleItem overViewModeItem = new ToggleItem(resources.getString(R.string.overViewMode), new DisplaySummaryLambda(display, null, (byte) 0), new ThemeLabelCoroutine((byte) 0, display), new DisplayToggleLambda(display, null, (byte) 0), 1);
                            ToggleItem reflowItem = new ToggleItem(resources.getString(R.string.reflow), null, new ThemeLabelCoroutine((byte) 1, display), new DisplayToggleLambda(display, null, (byte) 1), 5);
                            // This toggle uses a different ToggleItem constructor: a
                            // StaticTextLambda comes first and the label second, with no trailing
                            // int. Argument order therefore differs from the items around it.
                            ToggleItem darkeningItem = new ToggleItem(new StaticTextLambda(1, null, (byte) 2), resources.getString(R.string.algorithmic_darkening_title), new DisplaySummaryLambda(display, null, (byte) 1), new ThemeLabelCoroutine((byte) 2, display), new DisplayToggleLambda(display, null, (byte) 2));
                            SettingsItem themeItem = new SettingsItem(resources.getString(R.string.theme), new ThemeLabelCoroutine((byte) 3, display), new ChoiceAction(new ThemeOptionsLoader(display, (byte) 0), new DisplaySelectLambda(display, null, (byte) 0)), 1);
                            SettingsItem tabStyleItem = new SettingsItem(resources.getString(R.string.tab_style_title), new ThemeLabelCoroutine((byte) 5, display), new ChoiceAction(new ThemeOptionsLoader(display, (byte) 1), new DisplaySelectLambda(display, null, (byte) 1)), 1);
                            // The list holds ten entries. The last one pairs a ThemeLabelCoroutine
                            // with a DisplaySelectLambda in a SliderAction instead of a
                            // ChoiceAction.
                            List list = Objects2.listOf(new SettingsEntry[]{fullScreenOptionItem, fullscreenItem, blackStatusBarItem, wideViewPortItem, overViewModeItem, reflowItem, darkeningItem, themeItem, tabStyleItem,
                                    new SettingsItem(resources.getString(R.string.title_text_size), new ThemeLabelCoroutine((byte) 6, display), new SliderAction(new ThemeLabelCoroutine((byte) 7, display), new DisplaySelectLambda(display, null, (byte) 2)), 1)});
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        case 8: {
                            // Privacy screen: fourteen toggles followed by four clear actions, all
                            // bound to the same privacySettings object.
                            TouchState privacy = stateProvider.privacySettings;
                            StringResources resources = (StringResources) privacy.resources;
                            String title = resources.getString(R.string.settings_privacy);
                            // The usage-stats toggle uses PrivacySummaryLoader and
                            // PrivacySetterLambda. The toggles after it use ClearDataCoroutine for
                            // their current value and IncognitoLockCheck for their setter.
                            ToggleItem usageStatsItem = new ToggleItem(resources.getString(R.string.usage_stats), new PrivacySummaryLoader(privacy, null, (byte) 2), new PrivacySummaryLoader(privacy, null, (byte) 3), new PrivacySetterLambda(privacy, null, (byte) 1), 1);
                            // IncognitoLockCheck takes an int tag. Tags 0 to 12 appear below with
                            // no repeats, each paired with a different ClearDataCoroutine tag.
                            ToggleItem trackingParametersItem = new ToggleItem(resources.getString(R.string.remove_tracking_parameters), new PrivacySummaryLoader(privacy, null, (byte) 6), new ClearDataCoroutine(privacy, (byte) 15), new IncognitoLockCheck(privacy, 12), 1);
                            ToggleItem httpsFirstItem = new ToggleItem(resources.getString(R.string.https_first), new PrivacySummaryLoader(privacy, null, (byte) 7), new ClearDataCoroutine(privacy, (byte) 16), new IncognitoLockCheck(privacy, 0), 1);
                            ToggleItem fingerprintItem = new ToggleItem(resources.getString(R.string.fingerprint_protection), new PrivacySummaryLoader(privacy, null, (byte) 0), new ClearDataCoroutine(privacy, (byte) 0), new IncognitoLockCheck(privacy, 1), 1);
                            ToggleItem incognitoLockItem = new ToggleItem(resources.getString(R.string.incognito_lock), new PrivacySummaryLoader(privacy, null, (byte) 1), new ClearDataCoroutine(privacy, (byte) 1), new IncognitoLockCheck(privacy, 2), 1);
                            ToggleItem locationItem = new ToggleItem(resources.getString(R.string.location), null, new ClearDataCoroutine(privacy, (byte) 2), new IncognitoLockCheck(privacy, 3), 5);
                            ToggleItem thirdPartyItem = new ToggleItem(resources.getString(R.string.third_party), null, new ClearDataCoroutine(privacy, (byte) 3), new IncognitoLockCheck(privacy, 4), 5);
                            ToggleItem doNotTrackItem = new ToggleItem(resources.getString(R.string.do_not_track), null, new ClearDataCoroutine(privacy, (byte) 4), new IncognitoLockCheck(privacy, 5), 5);
                            ToggleItem identifyingHeadersItem = new ToggleItem(resources.getString(R.string.remove_identifying_headers), new StaticTextLambda(1, null, (byte) 3), new ClearDataCoroutine(privacy, (byte) 5), new IncognitoLockCheck(privacy, 6), 1);
                            ToggleItem webRtcItem = new ToggleItem(resources.getString(R.string.webrtc_support), null, new ClearDataCoroutine(privacy, (byte) 6), new IncognitoLockCheck(privacy, 7), 5);
                            ToggleItem cacheItem = new ToggleItem(resources.getString(R.string.cache), null, new ClearDataCoroutine(privacy, (byte) 7), new IncognitoLockCheck(privacy, 8), 5);
                            ToggleItem clearHistoryExitItem = new ToggleItem(resources.getString(R.string.clear_history_exit), null, new ClearDataCoroutine(privacy, (byte) 8), new IncognitoLockCheck(privacy, 9), 5);
                            ToggleItem clearCookiesExitItem = new ToggleItem(resources.getString(R.string.clear_cookies_exit), null, new ClearDataCoroutine(privacy, (byte) 9), new IncognitoLockCheck(privacy, 10), 5);
                            ToggleItem clearWebStorageExitItem = new ToggleItem(resources.getString(R.string.clear_web_storage_exit), null, new ClearDataCoroutine(privacy, (byte) 10), new IncognitoLockCheck(privacy, 11), 5);
                            // Clear-cache and clear-web-storage run directly through RunAction,
                            // while clear-history and clear-cookies go through ConfirmAction with
                            // two lambdas.
                            SettingsItem clearCacheItem = new SettingsItem(resources.getString(R.string.clear_cache), null, new RunAction(new ClearDataCoroutine(privacy, (byte) 11)), 5);
                            SettingsItem clearHistoryItem = new SettingsItem(resources.getString(R.string.title_clear_history), null, new ConfirmAction(new PrivacySummaryLoader(privacy, null, (byte) 4), new PrivacySetterLambda(privacy, null, (byte) 0)), 5);
                            SettingsItem clearCookiesItem = new SettingsItem(resources.getString(R.string.clear_cookies), null, new ConfirmAction(new PrivacySummaryLoader(privacy, null, (byte) 5), new PrivacySetterLambda(privacy, null, (byte) 2)), 5);
                            // filterNotNull copies the array into a List. All eighteen slots are
                            // non-null, so the screen gets eighteen entries in array order.
                            List list = ArraysKt.filterNotNull(new SettingsEntry[]{usageStatsItem, trackingParametersItem, httpsFirstItem, fingerprintItem, incognitoLockItem, locationItem, thirdPartyItem, doNotTrackItem, identifyingHeadersItem, webRtcItem,
                                    cacheItem, clearHistoryExitItem, clearCookiesExitItem, clearWebStorageExitItem, clearCacheItem, clearHistoryItem, clearCookiesItem,
                                    new SettingsItem(resources.getString(R.string.clear_web_storage), null, new RunAction(new ClearDataCoroutine(privacy, (byte) 14)), 5)});
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        case 9: {
                            AiSettingsContent aiSettings = stateProvider.aiSettings;
                            // AI screen: only a title and an empty static list, with its entries
                            // supplied by the entries suspend method of AiSettingsContent.
                            String title = aiSettings.resources.getString(R.string.settings_ai);
                            ActionHandler entries = new ActionHandler(1, aiSettings, AiSettingsContent.class, "entries",
                                    "entries(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 4);
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 10: {
                            SyncTimeLabel syncSettings = stateProvider.syncSettings;
                            // Sync screen, built the same way as the AI screen but bound to
                            // SyncTimeLabel with tag 14.
                            String title = syncSettings.resources.getString(R.string.settings_sync);
                            ActionHandler entries = new ActionHandler(1, syncSettings, SyncTimeLabel.class, "entries",
                                    "entries(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 14);
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 11: {
                            PageWatchSettings pageWatchSettings = stateProvider.pageWatchSettings;
                            // Page-watch screen, again title plus empty list, with entries loaded
                            // through PageWatchSettings tag 11.
                            String title = pageWatchSettings.resources.getString(R.string.page_watch_settings);
                            ActionHandler entries = new ActionHandler(1, pageWatchSettings, PageWatchSettings.class, "entries",
                                    "entries(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 11);
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 12: {
                            PasswordSavePrompt passwordSettings = stateProvider.passwordSettings;
                            // Password screen, with entries loaded through PasswordSavePrompt tag
                            // 12.
                            String title = passwordSettings.resources.getString(R.string.password_settings);
                            ActionHandler entries = new ActionHandler(1, passwordSettings, PasswordSavePrompt.class, "entries",
                                    "entries(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 12);
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 13: {
                            WorkspaceSettings workspaceSettings = stateProvider.workspaceSettings;
                            // Workspace screen, with entries loaded through WorkspaceSettings tag
                            // 23.
                            String title = workspaceSettings.resources.getString(R.string.workspace_settings);
                            ActionHandler entries = new ActionHandler(1, workspaceSettings, WorkspaceSettings.class, "entries",
                                    "entries(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 23);
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 14: {
                            AutomationItemsBuilder automationSettings = stateProvider.automationSettings;
                            // Automation screen, with entries loaded through
                            // AutomationItemsBuilder tag 5.
                            String title = automationSettings.resources.getString(R.string.automation_settings);
                            ActionHandler entries = new ActionHandler(1, automationSettings, AutomationItemsBuilder.class, "entries",
                                    "entries(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0, (byte) 5);
                            screenState = new SettingsScreenState(title, emptyList, entries);
                            break;
                        }
                        case 15: {
                            // Proxy screen: an enable toggle, a type choice, and host and port
                            // text inputs, all bound to proxySettings.
                            TouchState proxy = stateProvider.proxySettings;
                            StringResources resources = (StringResources) proxy.resources;
                            String title = resources.getString(R.string.settings_proxy);
                            ToggleItem proxyEnabledItem = new ToggleItem(resources.getString(R.string.proxy_enabled), new ProxySummaryLambda(proxy, null, (byte) 1), new ProxyStatusFetcher(proxy, (byte) 1), new ProxyToggleLambda(proxy, null, (byte) 1), 1);
                            SettingsItem proxyTypeItem = new SettingsItem(resources.getString(R.string.proxy_type), new SummaryLambda(proxy, null, (byte) 11), new ChoiceAction(new ResultLoader(proxy, null, (byte) 4), new SelectSetterLambda(proxy, null, (byte) 3)), 1);
                            // Host and port use TextInputAction, each pairing a
                            // ProxySettingsCoroutine with a ProxySetterLambda. Tag 1 is used for
                            // host and tag 0 for port.
                            SettingsItem proxyHostItem = new SettingsItem(resources.getString(R.string.proxy_host), new ProxyStatusFetcher(proxy, (byte) 2), new TextInputAction(new ProxySettingsCoroutine(proxy, (byte) 1), new ProxySetterLambda(proxy, null, (byte) 1)), 1);
                            // Appending EmptyList leaves the four entries unchanged.
                            List list = CollectionsKt.plus(Objects2.listOf(new SettingsEntry[]{proxyEnabledItem, proxyTypeItem, proxyHostItem,
                                    new SettingsItem(resources.getString(R.string.proxy_port), new ProxyStatusFetcher(proxy, (byte) 0), new TextInputAction(new ProxySettingsCoroutine(proxy, (byte) 0), new ProxySetterLambda(proxy, null, (byte) 0)), 1)}), emptyList);
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        // These two ordinals build no screen. They call v12.m with "Unsupported"
                        // and return null before any state, view model or group end is reached.
                        case 16:
                        case 17:
                            v12.m("Unsupported");
                            return null;
                        case 18: {
                            // Advanced screen: five toggles and three choice items. As with
                            // bookmarks, the resources come from the holder's second field.
                            DataHolder advanced = stateProvider.advancedSettings;
                            StringResources resources = (StringResources) advanced.second;
                            String title = resources.getString(R.string.settings_advanced);
                            ToggleItem windowItem = new ToggleItem(resources.getString(R.string.window), new AdvancedSummaryLambda(advanced, null, (byte) 2), new AdvancedValueLambda(advanced, null, (byte) 5), new AdvancedToggleLambda(advanced, null, (byte) 2), 1);
                            ToggleItem cookiesItem = new ToggleItem(resources.getString(R.string.cookies), new AdvancedSummaryLambda(advanced, null, (byte) 3), new AdvancedValueLambda(advanced, null, (byte) 6), new AdvancedToggleLambda(advanced, null, (byte) 3), 1);
                            ToggleItem restoreItem = new ToggleItem(resources.getString(R.string.restore), new AdvancedSummaryLambda(advanced, null, (byte) 4), new AdvancedValueLambda(advanced, null, (byte) 7), new AdvancedToggleLambda(advanced, null, (byte) 4), 1);
                            ToggleItem availableAppsItem = new ToggleItem(resources.getString(R.string.open_available_apps), new AdvancedSummaryLambda(advanced, null, (byte) 0), new AdvancedValueLambda(advanced, null, (byte) 0), new AdvancedToggleLambda(advanced, null, (byte) 0), 1);
                            ToggleItem limitTabsItem = new ToggleItem(resources.getString(R.string.limit_active_tabs), new AdvancedSummaryLambda(advanced, null, (byte) 1), new AdvancedValueLambda(advanced, null, (byte) 1), new AdvancedToggleLambda(advanced, null, (byte) 1), 1);
                            // Text encoding takes its options from ResultLoader, while rendering
                            // mode and URL contents use RenderingAction tags 0 and 1. All three
                            // use SelectSetterLambda tags 0 to 2.
                            SettingsItem textEncodingItem = new SettingsItem(resources.getString(R.string.text_encoding), new AdvancedValueLambda(advanced, null, (byte) 2), new ChoiceAction(new ResultLoader(advanced, null, (byte) 0), new SelectSetterLambda(advanced, null, (byte) 0)), 1);
                            SettingsItem renderingItem = new SettingsItem(resources.getString(R.string.rendering_mode), new AdvancedValueLambda(advanced, null, (byte) 3), new ChoiceAction(new RenderingAction(advanced, null, (byte) 0), new SelectSetterLambda(advanced, null, (byte) 1)), 1);
                            // The list holds eight entries, with the URL-contents item built
                            // inline last.
                            List list = Objects2.listOf(new SettingsEntry[]{windowItem, cookiesItem, restoreItem, availableAppsItem, limitTabsItem, textEncodingItem, renderingItem,
                                    new SettingsItem(resources.getString(R.string.url_contents), new AdvancedValueLambda(advanced, null, (byte) 4), new ChoiceAction(new RenderingAction(advanced, null, (byte) 1), new SelectSetterLambda(advanced, null, (byte) 2)), 1)});
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        case 19: {
                            // Nine slots are allocated but only eight hold items. Slot 6 is set to
                            // null below.
                            SettingsItem[] items = new SettingsItem[9];
                            UpdateChecker about = stateProvider.aboutSettings;
                            StringResources resources = about.resources;
                            String title = resources.getString(R.string.settings_about);
                            // Tapping the version runs checkForUpdate through a
                            // ActionHandler. The same rule as for the entries methods
                            // applies: the name and descriptor strings must match the method.
                            SettingsItem versionItem = new SettingsItem(resources.getString(R.string.version), new AboutLambda(about, null, (byte) 1),
                                    new RunAction(new ActionHandler(1, about, UpdateChecker.class, "checkForUpdate",
                                            "checkForUpdate(Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0,
                                            (byte) 0)), 1);
                            // The user-agreement and privacy-policy items run AboutLambda tags 2
                            // and 3 directly, with a null second argument and a trailing 5.
                            SettingsItem userAgreementItem = new SettingsItem(resources.getString(R.string.user_agreement), null, new RunAction(new AboutLambda(about, null, (byte) 2)), 5);
                            SettingsItem privacyPolicyItem = new SettingsItem(resources.getString(R.string.privacy_policy), null, new RunAction(new AboutLambda(about, null, (byte) 3)), 5);
                            // This item navigates to LICENSES, which the outer switch handles
                            // separately with its own presenter rather than through this ordinal
                            // switch.
                            SettingsItem licensesItem = new SettingsItem(resources.getString(R.string.licenses), null, new CategoryAction(SettingsCategory.LICENSES), 5);
                            // The credit items each open an ExternalScreen for a fixed address and
                            // take a line of text from an AboutLambda tag.
                            SettingsItem basedOnItem = new SettingsItem(resources.getString(R.string.about_based_on), new AboutLambda(about, null, (byte) 4), new ExternalScreen("https://github.com/sample-author/Lightning-Browser"), 1);
                            SettingsItem aospItem = new SettingsItem(resources.getString(R.string.android_open_source_project), new AboutLambda(about, null, (byte) 5), new ExternalScreen("https://www.apache.org/licenses/LICENSE-2.0"), 1);
                            resources.getString(R.string.about_xray);
                            SettingsItem readabilityItem = new SettingsItem(resources.getString(R.string.about_readability), new AboutLambda(about, null, (byte) 6), new ExternalScreen("https://github.com/mozilla/readability"), 1);
                            SettingsItem filterListsItem = new SettingsItem(resources.getString(R.string.about_filter_lists), new AboutLambda(about, null, (byte) 0), new ExternalScreen("https://easylist.to/pages/licence.html"), 1);
                            items[0] = versionItem;
                            items[1] = userAgreementItem;
                            items[2] = privacyPolicyItem;
                            items[3] = licensesItem;
                            items[4] = basedOnItem;
                            items[5] = aospItem;
                            // This slot stays empty and is dropped from the list
                            items[6] = null;
                            items[7] = readabilityItem;
                            items[8] = filterListsItem;
                            // With slot 6 null, nine slots yield eight entries in array order:
                            // version through AOSP, then readability and filter lists.
                            List list = ArraysKt.filterNotNull(items);
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        // Same handling as ordinals 16 and 17: v12.m is called with "Unsupported"
                        // and null is returned.
                        case 20:
                            v12.m("Unsupported");
                            return null;
                        case 21: {
                            // Debug screen, titled by R.string.debug_title, holding a single
                            // toggle.
                            RootComponent debug = stateProvider.debugSettings;
                            StringResources resources = (StringResources) debug.resources;
                            String title = resources.getString(R.string.debug_title);
                            // Objects2.listOfOne wraps the single toggle as the whole list.
                            List list = Objects2.listOfOne(new ToggleItem(resources.getString(R.string.debug_leak_canary), null, new DebugLambda(debug, null, (byte) 5), new SwitchSetterLambda(debug, null, (byte) 3), 5));
                            screenState = new SettingsScreenState(title, list, null);
                            break;
                        }
                        // Any ordinal above 21 lands here and throws NoWhenBranchMatchedException
                        // instead of drawing a screen.
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // The steps from here on are shared by every category whose case reached
                    // break.
                    OnBackPressedDispatcher dispatcher = settingsActivity.getOnBackPressedDispatcher();
                    // The enum constant's name becomes the view-model key, so each category keeps
                    // its own SettingsScreenViewModel within the same store owner.
                    String key = settingsCategory.name();
                    // screenState is a new object on every composition. The supplier lambda is
                    // rebuilt only when the composer reports it as changed from the stored value,
                    // or the slot is empty.
                    boolean stateChanged = composer.changed(screenState);
                    Object remembered = composer.rememberedValue();
                    if (stateChanged || remembered == empty) {
                        remembered = new CapturedValueLambda(screenState, (byte) 17);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 stateSupplier = (Function0) remembered;
                    // themeController must also be initialized. A null value fails through the
                    // same throwUninitialized and throw null path as the other activity fields.
                    SettingsNavigator navigator = settingsActivity.themeController;
                    if (navigator == null) {
                        Objects2.throwUninitialized("themeController");
                        throw null;
                    }
                    // The factory carries the state supplier and the navigator into view-model
                    // creation.
                    SettingsScreenFactory factory = new SettingsScreenFactory(stateSupplier, navigator);
                    // The default branch needs its own owner lookup. A null owner skips the
                    // view-model block and ends at the v12.m call below with null.
                    ViewModelStoreOwner storeOwner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, 6);
                    if (storeOwner != null) {
                        CreationExtras extras = storeOwner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) storeOwner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                        // The store returns the view model already held under this category's
                        // name. The factory, and the supplier inside it, is only consulted when no
                        // view model exists under that key yet.
                        SettingsScreenViewModel screenViewModel = (SettingsScreenViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(SettingsScreenViewModel.class), storeOwner, key, factory, extras, composer, 0, 0);
                        boolean categoryChanged = (changedFlags & 112) == 32;
                        SettingsCategory currentCategory = this.category;
                        // Non-short-circuit | is used so that both composer.changed calls run on
                        // every composition. Each call records its value in the next slot, and
                        // skipping one would shift every later slot read.
                        boolean changed = composer.changed(currentCategory.ordinal()) | categoryChanged | composer.changed(settingsActivity);
                        Object navigation = composer.rememberedValue();
                        if (changed || navigation == empty) {
                            // The navigation lambda captures the shown category, this instance's
                            // fixed category and the activity. It is recreated whenever any of
                            // those is reported changed, so it never holds a stale activity.
                            navigation = new CategoryNavigationLambda(settingsCategory, currentCategory, settingsActivity, (byte) 18);
                            composer.updateRememberedValue(navigation);
                        }
                        SettingsScreenComposables.SettingsScreen(dispatcher, screenViewModel, (Function0) navigation, composer, 64);
                        composer.endReplaceGroup();
                        break;
                    }
                    // Reached only when no ViewModelStoreOwner exists, in which case null is
                    // returned instead of z07.a.
                    v12.m("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return null;
                }
            }
        }
        // Reached after a skip or a completed draw. Every path that calls v12.m has already
        // returned null before this line.
        return z07.a;
    }
}
