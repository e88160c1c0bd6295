package unnamed

/** What ListMerger.invoke hands its task: the holder's request. */
interface RequestHolder {
    val request: Any?
}
