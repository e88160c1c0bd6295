/*
 * Builds a FilterSet from this load context. Inline rules and every enabled, existing list file
 * are fed into one accumulator. The network rules it yields are split into specific host, generic
 * host, document exception, other exception, important and normal groups, and each group is
 * indexed with the same token counts. Cosmetic rules are bucketed by domain, by simple class or id
 * key, into a fallback list, or into a set of selectors excepted everywhere. Cancellation is
 * checked before each list file is read.
 */
package unnamed

import android.view.textclassifier.TextClassifier
import java.io.BufferedReader
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal suspend fun FilterLoadContext.loadFilterSet(scope: CoroutineScope): FilterSet {
    val startTime = System.currentTimeMillis()

    val urls = StateHolder2(6)
    val loadedSources = source.load()

    urls.addUrls(loadedSources.rules.asSequence())

    loadedSources.lists.filter { it.enabled }
        .forEach {
            // Throws if the scope was cancelled, so no further list file is opened.
            scope.ensureActive()
            val file = source.fileFor(it)
            try {
                // A missing file is skipped without logging; only an IOException is logged.
                if (!file.exists()) return@forEach
                BufferedReader(InputStreamReader(FileInputStream(file), Charsets.UTF_8), 8192).use { reader ->
                    urls.addUrls(reader.lineSequence())
                }
            } catch (e: IOException) {
                logger.log("Unable to read ${it.name}")
            }
        }

    val rules = urls.cosmeticRules
    val allRules = urls.networkRules
    val (hostRules, otherRules) = allRules.partition { it.isHostRule }
    val (specificHosts, genericHosts) = hostRules.partition { it.isSpecific }

    // Counts how often each token occurs among rules without a host prefix
    val hostTokens = HashMap<String, Int>()
    otherRules.forEach { rule ->
        if (ViewHelpers.extractHostPrefix(rule) != null) return@forEach
        ViewHelpers.splitWildcardTokens(rule).forEach { hostTokens[it as String] = (hostTokens[it] ?: 0) + 1 }
    }

    // Exception rules whose type mask has the document bit are indexed apart from all other
    // exceptions.
    val (plainDocs, plainOthers) = otherRules.filter { it.isException }.partition {
        (it.typeMask and DocumentFlag.DOCUMENT.mask) != 0
    }
    val (importantRules, normalRules) = otherRules.filterNot { it.isException }.partition { it.isImportant }

    val myIndex = FilterIndexBuilder.build(normalRules, hostTokens)
    val myOthers = FilterIndexBuilder.build(plainOthers, hostTokens)
    val myImportants = FilterIndexBuilder.build(importantRules, hostTokens)
    val myDocs = FilterIndexBuilder.build(plainDocs, hostTokens)
    val myHosts = FilterIndexBuilder.build(genericHosts, hostTokens)
    val mySpecifics = FilterIndexBuilder.build(specificHosts, hostTokens)

    val cosmeticByClass = HashMap<String, MutableList<CosmeticFilter>>()
    val cosmeticById = HashMap<String, MutableList<CosmeticFilter>>()
    val emptyFilters = ArrayList<CosmeticFilter>()
    val genericCosmetics = HashMap<String, MutableList<CosmeticFilter>>()
    val exceptions = HashSet<String>()

    rules.forEach { filter ->
        val selector = filter.selector
        val negation = filter.isException
        val tokens = filter.domains
        // An exception rule with no domains keeps only its selector, which goes into the set of
        // selectors excepted everywhere.
        if (negation && tokens == null) {
            exceptions += selector
        } else if (negation) {
            // Domain-scoped exceptions are filed under each of their domains, so one rule can
            // appear in several lists.
            tokens!!.forEach { genericCosmetics.getOrPut(it) { mutableListOf() }.add(filter) }
        } else if (tokens != null) {
            tokens.forEach { cosmeticByClass.getOrPut(it) { mutableListOf() }.add(filter) }
        } else {
            // Unscoped rules are keyed by their leading class or id, for example ".ad-box > span"
            // under ".ad-box". Rules with no such key go to emptyFilters.
            val simpleId = simpleKey(selector)
            if (simpleId == null) emptyFilters += filter
            else cosmeticById.getOrPut(simpleId) { mutableListOf() }.add(filter)
        }
    }

    val cosmeticFilterSet = Cosmetic(cosmeticByClass, cosmeticById, emptyFilters, genericCosmetics, exceptions)
    // The count covers every cosmetic and network rule, exceptions included.
    val count = rules.size + allRules.size

    val fs = FilterSet(
        myIndex,
        myOthers,
        myImportants,
        myDocs,
        myHosts,
        mySpecifics,
        cosmeticFilterSet,
        count,
    )

    logger.log("Loaded $count filters in ${System.currentTimeMillis() - startTime} ms")
    return fs
}

// Returns the leading class or id part of a simple selector, or null if there is none
private fun simpleKey(selector: String): String? {
    // A key needs the marker plus at least one name character.
    if (selector.length < 2) return null
    val marker = selector[0]
    if (marker != '.' && marker != '#') return null
    if (selector.contains(',')) return null
    var i = 1
    while (i < selector.length) {
        val c = selector[i]
        // Any character above ASCII counts as part of the name.
        val isSafe = (c in 'a'..'z') || (c in 'A'..'Z') || (c in '0'..'9') || c == '-' || c == '_' || c > '\u007F'
        if (!isSafe) break
        i++
    }
    // A backslash right after the name means an escape continues it, so "#a\:b" gets no key.
    if (i == 1 || (i < selector.length && selector[i] == '\\')) return null
    return selector.substring(0, i)
}
