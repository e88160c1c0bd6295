package unnamed

import com.zenveria.app.R
import kotlin.coroutines.Continuation

/**
 * The automation settings rows' parts (AutomationItemsBuilder.buildItems): kind 1 is a macro row's
 * summary, the page it runs on as shown (host and path); kind 2 the macro's menu, its mode and
 * delete labels with the current mode selected (LambdaCoroutine 2 applies the pick).
 */
class CaptureConfigTask private constructor(
    private val display: String?,
    private val builder: AutomationItemsBuilder,
    private val macro: Macro,
    private val labels: List<Int>?,
    private val kind: Int,
) : suspend () -> Any? {
    constructor(display: String, builder: AutomationItemsBuilder, macro: Macro, completion: Continuation<*>?, kind: Int) :
        this(display, builder, macro, null as List<Int>?, kind)

    constructor(macro: Macro, labels: List<Int>, builder: AutomationItemsBuilder, completion: Continuation<*>?, kind: Int) :
        this(null, builder, macro, labels, kind)

    override suspend fun invoke(): Any? = when (kind) {
        1 -> display
        // The labels are manual only, run automatically, delete: the first two are the modes.
        else -> PreferenceOptions(
            macro.name,
            labels!!.map { PreferenceOption(builder.resources.getString(it)) },
            if (macro.autoRun) 1 else 0,
        )
    }
}

/** Kind 1: the summary of the automation list's placeholder row when no macro is saved. */
class PreviewTask(
    private val builder: AutomationItemsBuilder,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = builder.resources.getString(R.string.automation_settings_empty_summary)
}
