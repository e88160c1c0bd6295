/*
 * Builds the browser window's presenter: every get() asks each of the 42 providers once, p1
 * through p42 in order, casts each value to the AutomationViewModel constructor parameter in the
 * same place and returns a new AutomationViewModel. The factory holds only the providers, so
 * whether a dependency is shared between presenters depends on the provider that gives it.
 */
package unnamed;

import dagger.internal.Provider;

/**
 * The browser window's provider of its presenter (AutomationViewModel): each of the 42 providers
 * gives the presenter's parameter in the same place.
 */
public final class BrowserPresenterFactory implements Provider {
    /**
     * Field pN feeds the Nth constructor parameter; adding, removing or reordering a parameter
     * means shifting every later field, constructor argument and cast together, or the casts in
     * get() fail.
     */
    public final Provider p1;
    public final Provider p2;
    public final Provider p3;
    public final Provider p4;
    public final Provider p5;
    public final Provider p6;
    public final Provider p7;
    public final Provider p8;
    public final Provider p9;
    public final Provider p10;
    public final Provider p11;
    public final Provider p12;
    public final Provider p13;
    public final Provider p14;
    public final Provider p15;
    public final Provider p16;
    public final Provider p17;
    public final Provider p18;
    public final Provider p19;
    public final Provider p20;
    public final Provider p21;
    public final Provider p22;
    public final Provider p23;
    public final Provider p24;
    public final Provider p25;
    public final Provider p26;
    public final Provider p27;
    public final Provider p28;
    public final Provider p29;
    public final Provider p30;
    public final Provider p31;
    public final Provider p32;
    public final Provider p33;
    public final Provider p34;
    public final Provider p35;
    public final Provider p36;
    public final Provider p37;
    public final Provider p38;
    public final Provider p39;
    public final Provider p40;
    public final Provider p41;
    public final Provider p42;

    /**
     * Takes the providers in parameter order and resolves none of them, so a null or miswired
     * provider shows up only when get() calls it.
     */
    public BrowserPresenterFactory(Provider p1, Provider p2, Provider p3, Provider p4, Provider p5, Provider p6, Provider p7, Provider p8, Provider p9, Provider p10, Provider p11, Provider p12, Provider p13, Provider p14, Provider p15, Provider p16, Provider p17, Provider p18, Provider p19, Provider p20, Provider p21, Provider p22, Provider p23, Provider p24, Provider p25, Provider p26, Provider p27, Provider p28, Provider p29, Provider p30, Provider p31, Provider p32, Provider p33, Provider p34, Provider p35, Provider p36, Provider p37, Provider p38, Provider p39, Provider p40, Provider p41, Provider p42) {
        this.p1 = p1;
        this.p2 = p2;
        this.p3 = p3;
        this.p4 = p4;
        this.p5 = p5;
        this.p6 = p6;
        this.p7 = p7;
        this.p8 = p8;
        this.p9 = p9;
        this.p10 = p10;
        this.p11 = p11;
        this.p12 = p12;
        this.p13 = p13;
        this.p14 = p14;
        this.p15 = p15;
        this.p16 = p16;
        this.p17 = p17;
        this.p18 = p18;
        this.p19 = p19;
        this.p20 = p20;
        this.p21 = p21;
        this.p22 = p22;
        this.p23 = p23;
        this.p24 = p24;
        this.p25 = p25;
        this.p26 = p26;
        this.p27 = p27;
        this.p28 = p28;
        this.p29 = p29;
        this.p30 = p30;
        this.p31 = p31;
        this.p32 = p32;
        this.p33 = p33;
        this.p34 = p34;
        this.p35 = p35;
        this.p36 = p36;
        this.p37 = p37;
        this.p38 = p38;
        this.p39 = p39;
        this.p40 = p40;
        this.p41 = p41;
        this.p42 = p42;
    }

    /**
     * Returns a new presenter on every call; nothing is cached here.
     */
    @Override
    public final Object get() {
        // Java evaluates the arguments left to right, so p1 is asked first and p42 last, and a
        // provider whose get() has side effects runs in that order. A provider giving the wrong
        // type throws ClassCastException at its cast, while a null passes its cast unchanged. p22
        // and p23 are both Boolean and p35 and p36 both BrowserSettings, so swapping either pair
        // still compiles and runs but hands each value to the other's parameter.
        return new AutomationViewModel(
                (TabController) this.p1.get(),
                (BrowserActions) this.p2.get(),
                (BookmarkDatabase) this.p3.get(),
                (ScriptRepository) this.p4.get(),
                (EventSink) this.p5.get(),
                (HistoryRecorder) this.p6.get(),
                (QueryStateHolder) this.p7.get(),
                (DataHolder) this.p8.get(),
                (DownloadManager2) this.p9.get(),
                (BookmarkPageFactory) this.p10.get(),
                (AboutPageRouter) this.p11.get(),
                (HomePageHandler) this.p12.get(),
                (WallpaperStore) this.p13.get(),
                (HomeConfigManager) this.p14.get(),
                (HistoryPageHandler) this.p15.get(),
                (DownloadsPageHandler) this.p16.get(),
                (AddressFormatter) this.p17.get(),
                (ItemCatalog) this.p18.get(),
                (SessionTabsManager) this.p19.get(),
                (HostPermissions) this.p20.get(),
                (TypedWrapper) this.p21.get(),
                (Boolean) this.p22.get(),
                (Boolean) this.p23.get(),
                (ResourceHolder) this.p24.get(),
                (OptionsRepository) this.p25.get(),
                (PageWatchScheduler) this.p26.get(),
                (PageLoader) this.p27.get(),
                (ParserConfig) this.p28.get(),
                (BookmarkStore) this.p29.get(),
                (MacroStore) this.p30.get(),
                (MacroRecorder) this.p31.get(),
                (AppDispatchers) this.p32.get(),
                (LetterIconFactory) this.p33.get(),
                (ResourceProvider) this.p34.get(),
                (BrowserSettings) this.p35.get(),
                (BrowserSettings) this.p36.get(),
                (ThemeRepository) this.p37.get(),
                (SettingsSource) this.p38.get(),
                (AiChatController) this.p39.get(),
                (ReaderRepository) this.p40.get(),
                (ProfileRepository) this.p41.get(),
                (TransitionFlags) this.p42.get());
    }
}
