package unnamed

/**
 * A user or system event of the browser window, handed to the presenter (AutomationViewModel), which
 * runs each one on its own coroutine scope.
 */
interface MediaEvent
