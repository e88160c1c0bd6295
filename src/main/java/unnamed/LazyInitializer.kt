package unnamed

import com.zenveria.app.browser.BrowserActivity
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Values made on first use, by kind. Kind 5 (BrowserActivity.lazyTabs): whether the window still has
 * to ask for the privacy consent, as a state its content follows (the consent dialog shows while it
 * is true; BrowserAction 1 and 2 clear it once answered).
 */
class LazyInitializer(private val owner: Any?, private val kind: Byte) : () -> Any? {
    override fun invoke(): Any? =
        when (kind.toInt()) {
            5 -> MutableStateFlow(PrivacyConsent.pending(owner as BrowserActivity))
            else -> throw AssertionError(kind)
        }
}
