package unnamed

import android.webkit.URLUtil
import com.zenveria.app.R

/** Reads or writes one homepage setting; [index] selects which one. */
class HomepageSettingLambda(
    @JvmField val holder: ServiceHolder,
    completion: CoroutineContinuation?,
    @JvmField val index: Byte,
) : SuspendLambda2(1, completion), Mapper {

    /** Set once the suspending call has been issued. */
    @JvmField
    var started = false

    /**
     * Builds a fresh lambda with the same index and runs it at once, so this instance's started
     * flag is never reused. Any index outside 0..10 runs branch 11.
     */
    override fun apply(o: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val completion = o as CoroutineContinuation?
        return when (index.toInt()) {
            0 -> HomepageSettingLambda(holder, completion, 0).invokeSuspend(unit)
            1 -> HomepageSettingLambda(holder, completion, 1).invokeSuspend(unit)
            2 -> HomepageSettingLambda(holder, completion, 2).invokeSuspend(unit)
            3 -> HomepageSettingLambda(holder, completion, 3).invokeSuspend(unit)
            4 -> HomepageSettingLambda(holder, completion, 4).invokeSuspend(unit)
            5 -> HomepageSettingLambda(holder, completion, 5).invokeSuspend(unit)
            6 -> HomepageSettingLambda(holder, completion, 6).invokeSuspend(unit)
            7 -> HomepageSettingLambda(holder, completion, 7).invokeSuspend(unit)
            8 -> HomepageSettingLambda(holder, completion, 8).invokeSuspend(unit)
            9 -> HomepageSettingLambda(holder, completion, 9).invokeSuspend(unit)
            10 -> HomepageSettingLambda(holder, completion, 10).invokeSuspend(unit)
            else -> HomepageSettingLambda(holder, completion, 11).invokeSuspend(unit)
        }
    }

    /**
     * Each branch is a two-step state machine. The first call issues one suspending read or write
     * and sets started before issuing it. If that call suspends, the resume re-enters with started
     * true and the result in o. throwOnFailure rethrows a failed result in both paths.
     */
    override fun invokeSuspend(o: Any?): Any? {
        val unit: Any = UnitValue.INSTANCE
        val suspended: Any = CoroutineState.COROUTINE_SUSPENDED
        when (index.toInt()) {
            0 -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                    return o
                }
                ResultChecks.throwOnFailure(o)
                // The read's return value is passed straight through, whether it is the suspension
                // marker or the setting's value.
                val setting = (holder.appComponent as AppComponent).homeMode
                started = true
                return setting.read(this)
            }
            1 -> {
                var value = o
                if (started) {
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val source = (holder.appComponent as AppComponent).homeSource
                    started = true
                    value = source.get(this)
                    // Only a value that arrived without suspending is described here. After a
                    // resume, o already holds the value.
                    if (value === suspended) {
                        return suspended
                    }
                }
                return SettingSummaries.describeSource(value as SourceSetting?, holder.resources as ResourceProvider?)
            }
            2 -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                    return unit
                }
                ResultChecks.throwOnFailure(o)
                val setting = (holder.appComponent as AppComponent).homeTitle
                started = true
                // Only the suspension marker propagates. A write that finishes at once yields
                // Unit, just as a resumed one does.
                return if (setting.write(this, "") === suspended) suspended else unit
            }
            3 -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                    return o
                }
                ResultChecks.throwOnFailure(o)
                val setting = (holder.appComponent as AppComponent).homeStyle
                started = true
                return setting.read(this)
            }
            4 -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                    return unit
                }
                ResultChecks.throwOnFailure(o)
                val setting = (holder.appComponent as AppComponent).homepageUrl
                started = true
                // Branches 4, 5 and 6 differ only in the about: URL they store as the homepage.
                return if (setting.write(this, "about:home") === suspended) suspended else unit
            }
            5 -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                    return unit
                }
                ResultChecks.throwOnFailure(o)
                val setting = (holder.appComponent as AppComponent).homepageUrl
                started = true
                return if (setting.write(this, "about:blank") === suspended) suspended else unit
            }
            6 -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                    return unit
                }
                ResultChecks.throwOnFailure(o)
                val setting = (holder.appComponent as AppComponent).homepageUrl
                started = true
                return if (setting.write(this, "about:bookmarks") === suspended) suspended else unit
            }
            7 -> {
                // This cast runs on both the first call and the resume, before any failure check.
                val resources = holder.resources as ResourceProvider
                var value = o
                if (started) {
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val setting = (holder.appComponent as AppComponent).homepageUrl
                    started = true
                    value = setting.read(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // Any about: URL, including those stored by branches 4 to 6, is replaced with the
                // DuckDuckGo address as the editor's value. A null URL fails URLUtil.isAboutUrl
                // and is passed through as null.
                val s = value as String?
                return Preference(
                    resources.getString(R.string.title_custom_homepage),
                    null,
                    2,
                    resources.getString(R.string.hint_url),
                    if (URLUtil.isAboutUrl(s)) "https://duckduckgo.com" else s,
                )
            }
            8 -> {
                var value = o
                if (started) {
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val catalog = holder.itemCatalog as ItemCatalog
                    started = true
                    value = catalog.load(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The cast is non-null, so a null catalog result throws here. A blank option shows
                // its own label, a search engine option formats its engine name into a string, and
                // every other option uses its title resource.
                val option = value as HomeOption
                val resources = holder.resources as ResourceProvider
                return if (option is BlankHomeOption) {
                    option.label
                } else if (option is SearchEngineOption) {
                    resources.formatString(R.string.search_engine_home, option.engine.name)
                } else {
                    resources.getString(option.titleRes)
                }
            }
            9 -> {
                var value = o
                if (started) {
                    ResultChecks.throwOnFailure(o)
                } else {
                    ResultChecks.throwOnFailure(o)
                    val theme = (holder.appComponent as AppComponent).homeTheme
                    started = true
                    value = theme.get(this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                return SettingSummaries.describeTheme(value as ThemeSetting?, holder.resources as ResourceProvider?)
            }
            10 -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                    return o
                }
                ResultChecks.throwOnFailure(o)
                val setting = (holder.appComponent as AppComponent).homeLayout
                started = true
                return setting.read(this)
            }
            else -> {
                if (started) {
                    ResultChecks.throwOnFailure(o)
                    return o
                }
                ResultChecks.throwOnFailure(o)
                val setting = (holder.appComponent as AppComponent).homeBackground
                started = true
                return setting.read(this)
            }
        }
    }
}
