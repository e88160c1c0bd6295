package unnamed

import com.zenveria.app.BrowserApp
import java.util.Locale
import kotlin.enums.EnumEntries

/**
 * The languages the app-language setting offers besides the system language, by BCP 47 tag. The
 * Indonesian, Chinese and Portuguese entries are the ones ConfigHelper.findMatchingLanguage tells
 * apart (its "in"/"id", simplified/traditional and country checks).
 */
enum class AppLanguage(@JvmField val tag: String) {
    ENGLISH("en"),
    INDONESIAN("id"),
    PORTUGUESE_BRAZIL("pt-BR"),
    PORTUGUESE_PORTUGAL("pt-PT"),
    CHINESE_SIMPLIFIED("zh-CN"),
    CHINESE_TRADITIONAL("zh-TW");

    /** The language's name in that language, as the settings list shows it. */
    fun getDisplayName(): String {
        val locale = Locale.forLanguageTag(tag)
        return locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) }
    }

    companion object {
        @JvmField
        val ENTRIES: EnumEntries<AppLanguage> = entries

        /** The language the app is set to, or null when it follows the system. */
        @JvmStatic
        fun fromApp(app: BrowserApp): AppLanguage? = ConfigHelper.findMatchingLanguage(app)
    }
}
