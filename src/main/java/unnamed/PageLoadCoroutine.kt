package unnamed

/**
 * Hands a text input to the owner's source as a [SourceRequest]; the byte passed
 * to the request selects its kind.
 */

internal suspend fun syncIfNotEmpty(input: String, owner: SyncTimeLabel) {
    // Empty input is dropped without building a request; the other variants always send one.
    if (input.isNotEmpty()) {
        val controller = owner.source
        controller.execute(SourceRequest(controller, input, 0))
    }
}

internal suspend fun syncWithOption2(input: String, owner: SyncTimeLabel) {
    val controller = owner.source
    controller.execute(SourceRequest(controller, input, 2))
}

internal suspend fun syncWithOption3(input: String, owner: SyncTimeLabel) {
    val controller = owner.source
    controller.execute(SourceRequest(controller, input, 3))
}

internal suspend fun syncTrimmed(input: String, owner: SyncTimeLabel) {
    val controller = owner.source
    // Only this variant trims the input, and it sends kind 1.
    controller.execute(SourceRequest(controller, input.trim(), 1))
}
