package unnamed

import com.zenveria.app.js.FingerprintProtectionJs
import kotlin.random.Random

/**
 * Fingerprint protection: the page script of FingerprintProtectionJs called with the seed of this
 * app session, so that a site sees the same slight noise until the app restarts.
 */
class FingerprintProtectionHandler(@JvmField val owner: FingerprintProtectionJs) {
    /** Drawn once for the app session (the app graph makes one handler). */
    @JvmField
    val sessionSeed: Int = Random.nextInt()

    /** The script to run in each page (SwitchTask kind 6 builds it once). */
    val script: String by lazy(SwitchTask(this, 6) as () -> String)
}
