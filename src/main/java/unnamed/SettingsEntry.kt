package unnamed

/**
 * One row of a settings screen (SettingsScreenContent's fixed lists, and the rows the sections'
 * entries methods build: AiSettingsContent, PasswordSavePrompt, AutomationItemsBuilder, ...). A row
 * has a title and may have a summary read when it is shown; [enabled], when set, says whether the
 * row can be used. The summary and value readers are the sections' suspend lambdas.
 */
sealed class SettingsEntry(
    @JvmField val enabled: (suspend () -> Any?)?,
    @JvmField val title: String,
    @JvmField val summary: (suspend () -> Any?)?,
)

/**
 * A row that runs its [action] when tapped. The decompiled calls pass a trailing default mask
 * (1: no enabled check, 5: neither enabled check nor summary); the summary given decides.
 */
class SettingsItem(
    enabled: (suspend () -> Any?)? = null,
    title: String,
    content: (suspend () -> Any?)? = null,
    actions: RowAction,
) : SettingsEntry(enabled, title, content) {
    @JvmField val action: RowAction = actions

    constructor(title: String, summary: (suspend () -> Any?)?, action: RowAction, defaults: Int) :
        this(null, title, summary, action)
}

/** The name AiSettingsContent gives a SettingsItem. */
typealias SettingItem = SettingsItem

/**
 * A row with a switch: [value] reads whether it is on, [setter] stores a new state. AiSettingsContent
 * names the summary, value and setter init, confirm and cancel.
 */
class ToggleItem(
    enabled: (suspend () -> Any?)? = null,
    title: String,
    init: (suspend () -> Any?)? = null,
    confirm: suspend () -> Any?,
    cancel: suspend (Boolean) -> Any?,
) : SettingsEntry(enabled, title, init) {
    @JvmField val value: suspend () -> Any? = confirm
    @JvmField val setter: suspend (Boolean) -> Any? = cancel

    constructor(title: String, summary: (suspend () -> Any?)?, value: suspend () -> Any?, setter: suspend (Boolean) -> Any?, defaults: Int) :
        this(null, title, summary, value, setter)

    /** Stores the new state; the row is read again afterwards. */
    suspend fun onToggle(checked: Boolean): Any? = setter(checked)
}

/** What tapping a SettingsItem does. */
sealed interface RowAction

/** Opens another settings category. */
class CategoryAction(@JvmField val category: SettingsCategory) : RowAction

/** Opens a web address outside the app. */
class ExternalScreen(@JvmField val url: String) : RowAction

/** Runs [block] at once. */
class RunAction(@JvmField val block: suspend () -> Any?) : RowAction

/** Asks first: [message] reads the question, [confirm] runs when the user agrees. */
class ConfirmAction(@JvmField val message: suspend () -> Any?, @JvmField val confirm: suspend () -> Any?) : RowAction

/**
 * Offers a list: [options] reads the choices, [select] stores the chosen one. [select] is a suspend
 * (index) -> Any?: a Kotlin lambda or one of the decompiled Java suspend lambdas (LambdaCoroutine),
 * which Kotlin cannot type as one, hence Any here.
 */
class ChoiceAction(@JvmField val options: suspend () -> Any?, @JvmField val select: Any) : RowAction

/** Asks for a text: [current] reads the text shown first, [setter] stores the one entered. */
class TextInputAction(@JvmField val current: suspend () -> Any?, @JvmField val setter: suspend (Any?) -> Any?) : RowAction

/** Shows a slider: [current] reads the value, [setter] stores the one picked. */
class SliderAction(@JvmField val current: suspend () -> Any?, @JvmField val setter: suspend (Any?) -> Any?) : RowAction

/** Tapping does nothing: the row only shows its text. */
object NoAction : RowAction
