package unnamed

import android.webkit.PermissionRequest

/** Answers a page's permission request once Android has answered for the app: all or nothing. */
class PermissionGrant(
	private val request: PermissionRequest,
	private val resources: Array<String>,
	private val kind: Byte
) : (Any?) -> Unit {

	override fun invoke(granted: Any?) {
		if (granted == true) request.grant(resources) else request.deny()
	}
}
