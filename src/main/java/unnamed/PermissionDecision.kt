package unnamed

import android.webkit.PermissionRequest

/**
 * The user's answer to the prompt for a page's permission request: allowed, the host keeps the
 * resources for this session and Android is asked for the app's permissions; refused, the page is
 * denied.
 */
class PermissionDecision(
	private val client: BrowserChromeClient,
	private val permissions: HashSet<String>,
	private val request: PermissionRequest,
	private val store: SitePermissions,
	private val host: String,
	private val resources: Array<String>,
	private val kind: Byte
) : (Boolean) -> Unit {

	override fun invoke(allowed: Boolean) {
		if (allowed) {
			store.grant(host, resources)
			client.requestMissingPermissions(permissions, PermissionGrant(request, resources, 22))
		} else {
			request.deny()
		}
	}
}
