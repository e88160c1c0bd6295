package unnamed

/**
 * Collecting this flow collects source through a StageCollector that holds the given collector,
 * sink and mapped stage.
 */
class StageInvoker constructor(
    val source: ChannelFlow,
    val sink: WebTabController,
    val stage: Byte
) : ChannelFlow {

    override suspend fun invoke(collector: EmittedValue) {
        // Any stage other than 0 or 1 is collected as stage 2
        val collectorStage: Byte = when (stage) {
            0.toByte() -> 0
            1.toByte() -> 1
            else -> 2
        }
        source.invoke(StageCollector(collector, sink, collectorStage))
    }
}
