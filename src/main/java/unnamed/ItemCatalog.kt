/*
 * Builds the list of home options and picks the current option and provider from stored statuses.
 * buildItemList creates all twelve options in a fixed order. mapStatus returns the option whose
 * slot in that list equals the status ordinal, so the two must change together. Only the
 * search-engine option needs the bundle configuration, which is loaded on the IO dispatcher.
 */
package unnamed

import dagger.internal.Provider
import kotlinx.coroutines.withContext

class ItemCatalog internal constructor(
    private val appComponents: BrowserSettings,
    private val firstProvider: Provider<*>,
    private val secondProvider: Provider<*>,
    private val thirdProvider: Provider<*>,
    private val fourthProvider: Provider<*>,
    private val fifthProvider: Provider<*>,
    private val context: HomeConfigManager
) {
    public final suspend fun buildItemList(): List<HomeOption> {
        // Every slot is filled below, so filterNotNull returns all twelve options and only narrows
        // the element type.
        val arrayOfNulls = arrayOfNulls<HomeOption>(12);
        val bundleConfiguration: HomeConfig =
            withContext(context.dispatchers.io) { context.processBundleConfiguration() };
        val searchEngine: SearchEngine = bundleConfiguration.getSearchEngine();
        arrayOfNulls[0] = SearchEngineOption(searchEngine);
        arrayOfNulls[1] =
            BlankHomeOption(appComponents.stateHolder.fetchData());
        arrayOfNulls[2] = HomeOptionItem(4);
        arrayOfNulls[3] = HomeOptionItem(1);
        arrayOfNulls[4] = HomeOptionItem(8);
        arrayOfNulls[5] = HomeOptionItem(7);
        arrayOfNulls[6] = HomeOptionItem(3);
        arrayOfNulls[7] = HomeOptionItem(2);
        arrayOfNulls[8] = HomeOptionItem(0);
        arrayOfNulls[9] = HomeOptionItem(9);
        arrayOfNulls[10] = HomeOptionItem(6);
        arrayOfNulls[11] = HomeOptionItem(5);
        return arrayOfNulls.filterNotNull();
    }

    public final suspend fun mapStatus(): HomeOption {
        // Ordinal 0 loads the configuration on the IO dispatcher, the same way the list does. For
        // example, ordinal 2 gives HomeOptionItem(4), matching list slot 2. Ordinals above 11
        // throw NoWhenBranchMatchedException.
        return when (appComponents.services.fetchStatus().ordinal) {
            0 -> {
                val bundleConfiguration: HomeConfig =
                    withContext(context.dispatchers.io) { context.processBundleConfiguration() }
                SearchEngineOption(bundleConfiguration.getSearchEngine())
            }

            1 -> {
                BlankHomeOption(appComponents.stateHolder.fetchData())
            }

            2 -> {
                HomeOptionItem(4)
            }

            3 -> {
                HomeOptionItem(1)
            }

            4 -> {
                HomeOptionItem(8)
            }

            5 -> {
                HomeOptionItem(7)
            }

            6 -> {
                HomeOptionItem(3)
            }

            7 -> {
                HomeOptionItem(2)
            }

            8 -> {
                HomeOptionItem(0)
            }

            9 -> {
                HomeOptionItem(9)
            }

            10 -> {
                HomeOptionItem(6)
            }

            11 -> {
                HomeOptionItem(5)
            }

            else -> throw NoWhenBranchMatchedException();
        }
    }

    public final suspend fun selectProvider(): Any? {
        // Ordinal 0 creates a new FallbackProvider on each call. Ordinals 1 to 5 read the injected
        // providers in constructor order, and any other ordinal throws.
        return when (appComponents.providerSelection.fetchStatus().ordinal) {
            0 -> FallbackProvider()
            1 -> firstProvider.get()
            2 -> secondProvider.get()
            3 -> thirdProvider.get()
            4 -> fourthProvider.get()
            5 -> fifthProvider.get()
            else -> throw NoWhenBranchMatchedException();
        }
    }
}
