/*
 * Runs one startup action on owner chosen by variant: 0 awaits readiness, while the others collect
 * an owner flow source through distinctBy and deliver to an OwnerCallback sink.
 */
package unnamed

class StartupTask constructor(
    val owner: FilterRequest,
    val variant: Byte
) {

    suspend operator fun invoke(scope: CoroutineScopes) {
        when (variant) {
            0.toByte() -> owner.awaitReady()
            1.toByte() -> {
                val fetch = StateHelpersKt.flowFrom(OwnerFlowSource(owner, 5))
                CrashInitializer.distinctBy(fetch, CrashInitializer.defaultSelector, FilterComparators.equivalence)
                    .invoke(CaptureSink(CaptureState(), OwnerCallback(owner, 0), 7))
            }
            else -> {
                // Any variant besides 0 and 1 lands here, using source 4 with a KeySelector.
                CrashInitializer.distinctBy(
                    StateHelpersKt.flowFrom(OwnerFlowSource(owner, 4)), KeySelector(17), CrashInitializer.defaultEquivalence
                ).invoke(OwnerCallback(owner, 1))
            }
        }
    }
}
