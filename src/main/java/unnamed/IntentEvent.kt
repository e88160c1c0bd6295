package unnamed

/** An intent the browser window received (a link, a web search or a panic trigger), for the presenter. */
data class IntentEvent(val request: LaunchRequest) : MediaEvent
