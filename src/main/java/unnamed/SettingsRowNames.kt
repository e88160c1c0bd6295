package unnamed

/** The saved login's page address, as the password settings (PasswordSavePrompt) call it: its origin. */
val ResolvedLink.url: String get() = origin

/** The page a macro runs on, as the automation settings (AutomationItemsBuilder) call it. */
val Macro.url: String get() = page
