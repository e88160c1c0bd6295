package unnamed

import com.zenveria.app.viewer.DocumentViewerActivity

/** Shows how many entries an extraction has written so far (DocumentViewerActivity.extractState). */
class ExtractProgress(private val activity: DocumentViewerActivity) : (Int) -> Unit {

	override fun invoke(count: Int) {
		(activity.extractState as ma4).value = count
	}
}
