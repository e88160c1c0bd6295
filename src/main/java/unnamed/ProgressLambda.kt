package unnamed

/**
 * The progress a determinate LinearProgressIndicator reads: the fraction captured when the lambda
 * was remembered (it is remembered again whenever the fraction changes). [kind] tells the places
 * apart (0 a download row, 1 the update screen); both read the same way.
 */
class ProgressLambda(private val progress: Float, private val kind: Byte) : () -> Float {
    override fun invoke(): Float = progress
}
