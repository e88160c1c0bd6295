package unnamed

import com.zenveria.app.js.AutomationJs

/**
 * The browser presenter's macro recorder (SystemServiceFactory kind 15 over the automation script
 * bridge, AppComponent2.hostProvider; the presenter's recordingPlayer): it holds the [script] a tab
 * records its steps with. That script is blank in the first commit, so the presenter's recording
 * (syncActiveTab, loadRecordedSteps) stands in leftout/ and nothing reads this holder yet.
 */
class MacroRecorder(@JvmField val script: AutomationJs)
