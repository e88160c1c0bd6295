package unnamed

/**
 * The settings screens. SettingsActivity opens the one its "screen" extra names (ROOT otherwise);
 * SettingsScreenContent builds each screen by ordinal, so the order is fixed: 16, 17 and 20 build
 * no list (LICENSES, 20, is the licences page, reached from ABOUT; 16 and 17 are opened by nothing).
 */
enum class SettingsCategory {
    ROOT,
    ADBLOCK,
    ADBLOCK_LISTS,
    ADBLOCK_USER_FILTERS,
    ADBLOCK_ALLOWLIST,
    GENERAL,
    BOOKMARK,
    DISPLAY,
    PRIVACY,
    AI,
    SYNC,
    PAGE_WATCH,
    PASSWORDS,
    WORKSPACES,
    AUTOMATION,
    PROXY,
    UNUSED_16,
    UNUSED_17,
    ADVANCED,
    ABOUT,
    LICENSES,
    DEBUG,
}
