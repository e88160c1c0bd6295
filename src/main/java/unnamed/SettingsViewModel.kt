package unnamed

import androidx.lifecycle.ViewModel

/**
 * The settings screen's sections, made once by SettingsActivity in this order and read by
 * SettingsScreenContent by category: each section holds what its rows read and write.
 */
class SettingsViewModel(
    @JvmField val rootSettings: RootSettings,
    @JvmField val aboutSettings: UpdateChecker,
    @JvmField val adblockSettings: AdblockRepository,
    @JvmField val advancedSettings: DataHolder,
    @JvmField val aiSettings: AiSettingsContent,
    @JvmField val syncSettings: SyncTimeLabel,
    @JvmField val pageWatchSettings: PageWatchSettings,
    @JvmField val passwordSettings: PasswordSavePrompt,
    @JvmField val workspaceSettings: WorkspaceSettings,
    @JvmField val automationSettings: AutomationItemsBuilder,
    @JvmField val bookmarkSettings: DataHolder,
    @JvmField val debugSettings: RootComponent,
    @JvmField val displaySettings: RootComponent,
    @JvmField val generalSettings: TouchState,
    @JvmField val privacySettings: TouchState,
    @JvmField val proxySettings: TouchState,
    /** SettingsActivity's SettingsAction(24) marker: it only tells this constructor apart; nothing reads it. */
    @JvmField val action: Any,
) : ViewModel()
