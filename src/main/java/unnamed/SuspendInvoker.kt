package unnamed

object SuspendInvoker {

    suspend fun invoke(source: ValueSource, arg: Arg): Any? {
        return when (val invoke = source.execute(arg)) {
            is ImageSuccessResult -> SuccessWrapper(Lerp.convert(invoke.image, arg.context), invoke)
            is ErrorResult -> {
                // An error result may carry no image; the wrapper then gets null instead of a
                // converted drawable.
                val errorDrawable = invoke.image
                ErrorWrapper(errorDrawable?.let { Lerp.convert(it, arg.context) }, invoke)
            }
        }
    }
}
