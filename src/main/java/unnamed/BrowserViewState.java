/*
 * Holds one immutable snapshot of the browser screen state, from the address and search text
 * through tab, bookmark, dialog and toolbar state, and compares it by value. copy$default builds a
 * changed snapshot: each bit set in its two masks keeps the source field, and a clear bit takes
 * the matching argument. equals and hashCode cover all 35 fields in the same order, and toString
 * lists them by name. Fields compared with a plain equals call must be non-null, while themeColor,
 * readerArticle, sniffedMedia, findInPage, dialog and ephemeral are compared in a null-tolerant
 * way.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import kotlin.Pair;

public final class BrowserViewState {
    /**
     * displayUrl and searchQuery must be non-null, because equals and hashCode call methods on
     * them.
     */
    public final String displayUrl;
    public final String searchQuery;
    /**
     * Compared and hashed through Pair's own equals and hashCode, so it must not be null.
     */
    public final Pair searchQuerySelection;
    public final SslState sslState;
    public final boolean isRefresh;
    public final int progress;
    public final boolean enableFullMenu;
    /**
     * May be null; equals uses Objects2.equal, and hashCode counts null as 0.
     */
    public final Integer themeColor;
    public final boolean isSearchBarExpanded;
    public final int blockedRequestCount;
    /**
     * Nullable like themeColor; a null article hashes to 0.
     */
    public final ReaderState readerArticle;
    public final boolean isAiPanelOpen;
    public final boolean showAiButton;
    public final UserScriptPage userScriptPage;
    /**
     * Nullable list compared through Objects2.equal; unlike bookmarks and tabs, equals never calls
     * a method on it directly.
     */
    public final List sniffedMedia;
    public final boolean isForwardEnabled;
    public final boolean isBackEnabled;
    /**
     * List equality is order-sensitive, so the same bookmarks in another order make a different
     * state.
     */
    public final List bookmarks;
    public final boolean isBookmarked;
    public final boolean isBookmarkEnabled;
    public final boolean isRootFolder;
    /**
     * May be null and then adds 0 to the hash.
     */
    public final String findInPage;
    /**
     * isIncognito and isWebApp cannot be changed through copy$default; a state with other values
     * needs the constructor.
     */
    public final boolean isIncognito;
    public final boolean isWebApp;
    public final boolean isRecordingMacro;
    /**
     * copy$default accepts this as an ArrayList, and equals compares it as a list, in order.
     */
    public final List<TabItem> tabs;
    public final String tabCountText;
    public final boolean canReopenTab;
    /**
     * dialog and ephemeral are both nullable and compared through Objects2.equal.
     */
    public final DialogState dialog;
    public final EphemeralState ephemeral;
    public final boolean openBookmarks;
    public final boolean openTabs;
    public final boolean showCustomView;
    public final int scrollToTab;
    /**
     * Compared by reference in equals, so equal states must hold the same instance; hashCode calls
     * a method on it, so null is not allowed.
     */
    public final ToolbarVisibility toolbarVisibility;

    /**
     * Returns a new state built from the source plus the arguments, choosing per field by two
     * bitmasks. In i4, bit n stands for the n-th constructor field, from displayUrl at bit 0
     * through openTabs at bit 31. A set bit keeps the source value and ignores the argument, so
     * callers may pass null or zero there. Bits 22 and 23 are never read. In i5, bit 0 is
     * showCustomView, bit 1 scrollToTab and bit 2 toolbarVisibility. Example: i4 = 33 (bits 0 and
     * 5) with i5 = 7 keeps displayUrl, progress, the last three fields and the two flags from the
     * source, and takes every other argument as given.
     */
    public static BrowserViewState copy$default(BrowserViewState browserViewState, String str, String str2, Pair filterOption, SslState sslState, boolean z, int i, boolean z2, Integer num, boolean z3, int i2, ReaderState readerState, boolean z4, boolean z5, UserScriptPage userScriptPage, List list, boolean z6, boolean z7, List list2, boolean z8, boolean z9, boolean z10, String str3, boolean z11, ArrayList list3, String str4, boolean z12, DialogState dialogState, EphemeralState ephemeralState, boolean z13, boolean z14, boolean z15, int i3, ToolbarVisibility toolbarVisibility, int i4, int i5) {
        String str5;
        String str6;
        Pair filterOption2;
        SslState sslState2;
        boolean z16;
        int i6;
        boolean z17;
        Integer num2;
        boolean z18;
        int i7;
        ReaderState readerState2;
        boolean z19;
        boolean z20;
        UserScriptPage userScriptPage2;
        List list4;
        boolean z21;
        boolean z22;
        boolean z23;
        boolean z24;
        boolean z25;
        boolean z26;
        boolean z27;
        boolean z28;
        List list5;
        String str7;
        boolean z30;
        DialogState dialogState2;
        EphemeralState ephemeralState2;
        boolean z31;
        boolean z32;
        boolean z33;
        int i8;
        ToolbarVisibility toolbarVisibility2;
        // Local copies of the two masks; each ternary below tests one bit written as its decimal
        // power of two, e.g. 16384 is bit 14 for sniffedMedia and Integer.MIN_VALUE is bit 31 for
        // openTabs.
        int i9 = i4;
        int i10 = i5;
        String str8 = (i9 & 1) != 0 ? browserViewState.displayUrl : str;
        String str9 = (i9 & 2) != 0 ? browserViewState.searchQuery : str2;
        Pair filterOption3 = (i9 & 4) != 0 ? browserViewState.searchQuerySelection : filterOption;
        SslState sslState3 = (i9 & 8) != 0 ? browserViewState.sslState : sslState;
        boolean z34 = (i9 & 16) != 0 ? browserViewState.isRefresh : z;
        int i11 = (i9 & 32) != 0 ? browserViewState.progress : i;
        boolean z35 = (i9 & 64) != 0 ? browserViewState.enableFullMenu : z2;
        Integer num3 = (i9 & 128) != 0 ? browserViewState.themeColor : num;
        boolean z36 = (i9 & 256) != 0 ? browserViewState.isSearchBarExpanded : z3;
        int i12 = (i9 & 512) != 0 ? browserViewState.blockedRequestCount : i2;
        ReaderState readerState3 = (i9 & 1024) != 0 ? browserViewState.readerArticle : readerState;
        boolean z37 = (i9 & 2048) != 0 ? browserViewState.isAiPanelOpen : z4;
        boolean z38 = (i9 & 4096) != 0 ? browserViewState.showAiButton : z5;
        UserScriptPage userScriptPage3 = (i9 & 8192) != 0 ? browserViewState.userScriptPage : userScriptPage;
        List list6 = (i9 & 16384) != 0 ? browserViewState.sniffedMedia : list;
        boolean z39 = (i9 & 32768) != 0 ? browserViewState.isForwardEnabled : z6;
        boolean z40 = (i9 & 65536) != 0 ? browserViewState.isBackEnabled : z7;
        List list7 = (i9 & 131072) != 0 ? browserViewState.bookmarks : list2;
        boolean z41 = (i9 & 262144) != 0 ? browserViewState.isBookmarked : z8;
        boolean z42 = (i9 & 524288) != 0 ? browserViewState.isBookmarkEnabled : z9;
        boolean z43 = (i9 & 1048576) != 0 ? browserViewState.isRootFolder : z10;
        String str10 = (i9 & 2097152) != 0 ? browserViewState.findInPage : str3;
        // incognito and web app flags are always taken over from the source state
        boolean z44 = browserViewState.isIncognito;
        boolean z45 = browserViewState.isWebApp;
        boolean z46 = (i9 & 16777216) != 0 ? browserViewState.isRecordingMacro : z11;
        List list8 = (i9 & 33554432) != 0 ? browserViewState.tabs : list3;
        String str11 = (i9 & 67108864) != 0 ? browserViewState.tabCountText : str4;
        boolean z47 = (i9 & 134217728) != 0 ? browserViewState.canReopenTab : z12;
        DialogState dialogState3 = (i9 & 268435456) != 0 ? browserViewState.dialog : dialogState;
        EphemeralState ephemeralState3 = (i9 & 536870912) != 0 ? browserViewState.ephemeral : ephemeralState;
        boolean z48 = (i9 & 1073741824) != 0 ? browserViewState.openBookmarks : z13;
        boolean z49 = (i9 & Integer.MIN_VALUE) != 0 ? browserViewState.openTabs : z14;
        // The second mask continues the numbering after bit 31, so its bit 0 selects the 33rd
        // field, showCustomView.
        boolean z50 = (i10 & 1) != 0 ? browserViewState.showCustomView : z15;
        int i13 = (i10 & 2) != 0 ? browserViewState.scrollToTab : i3;
        // Both branches assign the same values to every local except toolbarVisibility2, so this
        // test only decides whether toolbar visibility comes from the source or from the argument.
        if ((i10 & 4) != 0) {
            z16 = z45;
            str5 = str10;
            i6 = i13;
            z17 = z34;
            i7 = i11;
            z18 = z35;
            num2 = num3;
            z19 = z37;
            z20 = z38;
            userScriptPage2 = userScriptPage3;
            list4 = list6;
            z21 = z40;
            list5 = list7;
            z22 = z41;
            z23 = z42;
            z24 = z43;
            z27 = z44;
            z28 = z46;
            str6 = str8;
            str7 = str9;
            filterOption2 = filterOption3;
            sslState2 = sslState3;
            i8 = i12;
            readerState2 = readerState3;
            z25 = z36;
            z26 = z47;
            z30 = z48;
            dialogState2 = dialogState3;
            ephemeralState2 = ephemeralState3;
            z31 = z49;
            z32 = z50;
            z33 = z39;
            toolbarVisibility2 = browserViewState.toolbarVisibility;
        } else {
            z16 = z45;
            str5 = str10;
            i6 = i13;
            toolbarVisibility2 = toolbarVisibility;
            z17 = z34;
            i7 = i11;
            z18 = z35;
            num2 = num3;
            z19 = z37;
            z20 = z38;
            userScriptPage2 = userScriptPage3;
            list4 = list6;
            z21 = z40;
            list5 = list7;
            z22 = z41;
            z23 = z42;
            z24 = z43;
            z27 = z44;
            z28 = z46;
            str6 = str8;
            str7 = str9;
            filterOption2 = filterOption3;
            sslState2 = sslState3;
            i8 = i12;
            readerState2 = readerState3;
            z25 = z36;
            z26 = z47;
            z30 = z48;
            dialogState2 = dialogState3;
            ephemeralState2 = ephemeralState3;
            z31 = z49;
            z32 = z50;
            z33 = z39;
        }
        // Arguments are passed in constructor order, but the locals' numbering does not follow
        // field order: z33 carries isForwardEnabled and z21 isBackEnabled. Match names against the
        // assignments above when editing.
        return new BrowserViewState(str6, str7, filterOption2, sslState2, z17, i7, z18, num2, z25, i8, readerState2, z19, z20, userScriptPage2, list4, z33, z21, list5, z22, z23, z24, str5, z27, z16, z28, list8, str11, z26, dialogState2, ephemeralState2, z30, z31, z32, i6, toolbarVisibility2);
    }

    /**
     * Stores each argument as given, with no null checks. The lists are kept by reference, so
     * later changes a caller makes to them show through this state and through its equals and
     * hashCode.
     */
    public BrowserViewState(String displayUrl2, String searchQuery2, Pair searchQuerySelection2, SslState sslState2, boolean isRefresh2, int progress2, boolean enableFullMenu2, Integer themeColor2, boolean isSearchBarExpanded2, int blockedRequestCount2, ReaderState readerArticle2, boolean isAiPanelOpen2, boolean showAiButton2, UserScriptPage userScriptPage2, List sniffedMedia2, boolean isForwardEnabled2, boolean isBackEnabled2, List bookmarks2, boolean isBookmarked2, boolean isBookmarkEnabled2, boolean isRootFolder2, String findInPage2, boolean isIncognito2, boolean isWebApp2, boolean isRecordingMacro2, List tabs2, String tabCountText2, boolean canReopenTab2, DialogState dialog2, EphemeralState ephemeral2, boolean openBookmarks2, boolean openTabs2, boolean showCustomView2, int scrollToTab2, ToolbarVisibility toolbarVisibility2) {
        this.displayUrl = displayUrl2;
        this.searchQuery = searchQuery2;
        this.searchQuerySelection = searchQuerySelection2;
        this.sslState = sslState2;
        this.isRefresh = isRefresh2;
        this.progress = progress2;
        this.enableFullMenu = enableFullMenu2;
        this.themeColor = themeColor2;
        this.isSearchBarExpanded = isSearchBarExpanded2;
        this.blockedRequestCount = blockedRequestCount2;
        this.readerArticle = readerArticle2;
        this.isAiPanelOpen = isAiPanelOpen2;
        this.showAiButton = showAiButton2;
        this.userScriptPage = userScriptPage2;
        this.sniffedMedia = sniffedMedia2;
        this.isForwardEnabled = isForwardEnabled2;
        this.isBackEnabled = isBackEnabled2;
        this.bookmarks = bookmarks2;
        this.isBookmarked = isBookmarked2;
        this.isBookmarkEnabled = isBookmarkEnabled2;
        this.isRootFolder = isRootFolder2;
        this.findInPage = findInPage2;
        this.isIncognito = isIncognito2;
        this.isWebApp = isWebApp2;
        this.isRecordingMacro = isRecordingMacro2;
        this.tabs = tabs2;
        this.tabCountText = tabCountText2;
        this.canReopenTab = canReopenTab2;
        this.dialog = dialog2;
        this.ephemeral = ephemeral2;
        this.openBookmarks = openBookmarks2;
        this.openTabs = openTabs2;
        this.showCustomView = showCustomView2;
        this.scrollToTab = scrollToTab2;
        this.toolbarVisibility = toolbarVisibility2;
    }

    /**
     * Returns true at once on identity and false for other types, then checks the fields in
     * declaration order and stops at the first difference. Booleans, ints and toolbarVisibility
     * use ==, the nullable fields go through Objects2.equal, and the rest call equals on this
     * instance's value, which must therefore be non-null.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BrowserViewState)) {
            return false;
        }
        BrowserViewState browserViewState = (BrowserViewState) other;
        // A single chained condition; reordering its terms changes only which difference is found
        // first, not the result.
        if (!this.displayUrl.equals(browserViewState.displayUrl) || !this.searchQuery.equals(browserViewState.searchQuery) || !this.searchQuerySelection.equals(browserViewState.searchQuerySelection) || !this.sslState.equals(browserViewState.sslState) || this.isRefresh != browserViewState.isRefresh || this.progress != browserViewState.progress || this.enableFullMenu != browserViewState.enableFullMenu || !Objects2.equal(this.themeColor, browserViewState.themeColor) || this.isSearchBarExpanded != browserViewState.isSearchBarExpanded || this.blockedRequestCount != browserViewState.blockedRequestCount || !Objects2.equal(this.readerArticle, browserViewState.readerArticle) || this.isAiPanelOpen != browserViewState.isAiPanelOpen || this.showAiButton != browserViewState.showAiButton || !this.userScriptPage.equals(browserViewState.userScriptPage) || !Objects2.equal(this.sniffedMedia, browserViewState.sniffedMedia) || this.isForwardEnabled != browserViewState.isForwardEnabled || this.isBackEnabled != browserViewState.isBackEnabled || !this.bookmarks.equals(browserViewState.bookmarks) || this.isBookmarked != browserViewState.isBookmarked || this.isBookmarkEnabled != browserViewState.isBookmarkEnabled || this.isRootFolder != browserViewState.isRootFolder || !Objects2.equal(this.findInPage, browserViewState.findInPage) || this.isIncognito != browserViewState.isIncognito || this.isWebApp != browserViewState.isWebApp || this.isRecordingMacro != browserViewState.isRecordingMacro || !this.tabs.equals(browserViewState.tabs) || !this.tabCountText.equals(browserViewState.tabCountText) || this.canReopenTab != browserViewState.canReopenTab || !Objects2.equal(this.dialog, browserViewState.dialog) || !Objects2.equal(this.ephemeral, browserViewState.ephemeral) || this.openBookmarks != browserViewState.openBookmarks || this.openTabs != browserViewState.openTabs || this.showCustomView != browserViewState.showCustomView || this.scrollToTab != browserViewState.scrollToTab || this.toolbarVisibility != browserViewState.toolbarVisibility) {
            return false;
        }
        return true;
    }

    /**
     * Folds the 35 fields in declaration order into one int. Each step multiplies by 31 directly
     * or hands 31 to a ResourceUtils, MiscUtils or HashUtils helper, and a null nullable field
     * adds 0. A field folded in here must also be compared in equals; otherwise two equal states
     * could get different hashes.
     */
    @Override
    public int hashCode() {
        // The fold starts from displayUrl's hash times 31 and then takes in searchQuery.
        int result = ResourceUtils.hashString(this.displayUrl.hashCode() * 31, this.searchQuery, 31);
        int i = (this.searchQuerySelection.hashCode() + result) * 31;
        int i2 = MiscUtils.combineHashBool((this.sslState.hashCode() + i) * 31, 31, this.isRefresh);
        int i3 = MiscUtils.combineHashBool(MiscUtils.combineHashInt(this.progress, i2, 31), 31, this.enableFullMenu);
        Integer num = this.themeColor;
        int i4 = MiscUtils.combineHashBool((i3 + (num == null ? 0 : num.hashCode())) * 31, 31, this.isSearchBarExpanded);
        int i5 = MiscUtils.combineHashInt(this.blockedRequestCount, i4, 31);
        ReaderState readerState = this.readerArticle;
        int i6 = MiscUtils.combineHashBool(MiscUtils.combineHashBool((i5 + (readerState == null ? 0 : readerState.hashCode())) * 31, 31, this.isAiPanelOpen), 31, this.showAiButton);
        // From userScriptPage through isRootFolder the helper calls nest inside out: the innermost
        // call runs first, so the field order reads from the inside.
        int i7 = MiscUtils.combineHashBool(MiscUtils.combineHashBool(MiscUtils.combineHashBool(HashUtils.combineHashList(MiscUtils.combineHashBool(MiscUtils.combineHashBool(HashUtils.combineHashList((this.userScriptPage.hashCode() + i6) * 31, 31, this.sniffedMedia), 31, this.isForwardEnabled), 31, this.isBackEnabled), 31, this.bookmarks), 31, this.isBookmarked), 31, this.isBookmarkEnabled), 31, this.isRootFolder);
        String str = this.findInPage;
        int i8 = MiscUtils.combineHashBool(ResourceUtils.hashString(HashUtils.combineHashList(MiscUtils.combineHashBool(MiscUtils.combineHashBool(MiscUtils.combineHashBool((i7 + (str == null ? 0 : str.hashCode())) * 31, 31, this.isIncognito), 31, this.isWebApp), 31, this.isRecordingMacro), 31, this.tabs), this.tabCountText, 31), 31, this.canReopenTab);
        DialogState dialogState = this.dialog;
        int i9 = (i8 + (dialogState == null ? 0 : dialogState.hashCode())) * 31;
        EphemeralState ephemeralState = this.ephemeral;
        int i10 = MiscUtils.combineHashBool(MiscUtils.combineHashBool(MiscUtils.combineHashBool((i9 + (ephemeralState != null ? ephemeralState.hashCode() : 0)) * 31, 31, this.openBookmarks), 31, this.openTabs), 31, this.showCustomView);
        int i11 = MiscUtils.combineHashInt(this.scrollToTab, i10, 31);
        // The last field is added without a further multiply, which ends the fold.
        return this.toolbarVisibility.hashCode() + i11;
    }

    /**
     * Lists every field as name=value in declaration order; null fields print as null.
     */
    @Override
    public String toString() {
        return "BrowserViewState(displayUrl=" + this.displayUrl + ", searchQuery=" + this.searchQuery + ", searchQuerySelection=" + this.searchQuerySelection + ", sslState=" + this.sslState + ", isRefresh=" + this.isRefresh + ", progress=" + this.progress + ", enableFullMenu=" + this.enableFullMenu + ", themeColor=" + this.themeColor + ", isSearchBarExpanded=" + this.isSearchBarExpanded + ", blockedRequestCount=" + this.blockedRequestCount + ", readerArticle=" + this.readerArticle + ", isAiPanelOpen=" + this.isAiPanelOpen + ", showAiButton=" + this.showAiButton + ", userScriptPage=" + this.userScriptPage + ", sniffedMedia=" + this.sniffedMedia + ", isForwardEnabled=" + this.isForwardEnabled + ", isBackEnabled=" + this.isBackEnabled + ", bookmarks=" + this.bookmarks + ", isBookmarked=" + this.isBookmarked + ", isBookmarkEnabled=" + this.isBookmarkEnabled + ", isRootFolder=" + this.isRootFolder + ", findInPage=" + this.findInPage + ", isIncognito=" + this.isIncognito + ", isWebApp=" + this.isWebApp + ", isRecordingMacro=" + this.isRecordingMacro + ", tabs=" + this.tabs + ", tabCountText=" + this.tabCountText + ", canReopenTab=" + this.canReopenTab + ", dialog=" + this.dialog + ", ephemeral=" + this.ephemeral + ", openBookmarks=" + this.openBookmarks + ", openTabs=" + this.openTabs + ", showCustomView=" + this.showCustomView + ", scrollToTab=" + this.scrollToTab + ", toolbarVisibility=" + this.toolbarVisibility + ")";
    }
}
