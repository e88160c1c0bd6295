package unnamed

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * The stop indicator of a determinate LinearProgressIndicator (ComposeSwitchLambda's download
 * rows, kind 7): draws none, so the track ends plain at its end.
 */
class IndicatorLambda(private val kind: Byte) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
    }
}
