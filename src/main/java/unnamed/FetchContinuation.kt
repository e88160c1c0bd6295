package unnamed

import java.util.Objects
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

// Suspend block; variant selects which of the merged bodies runs.
class FetchContinuation : SuspendBlock, Lambda2 {
	/**
	 * Set just before the first suspending call. On resumption, only a failure is rethrown and the
	 * body is not run again.
	 */
	var resumed = false
	val variant: Byte
	var receiver: Any? = null
	val first: Any?
	val longArg: Long
	val second: Any?
	val third: Any?
	val fourth: Any?

	constructor(
		resolver: SizeResolver,
		text: String,
		size: Long,
		current: PackedSize,
		layout: LayoutState,
		density: DensityScale,
		completion: ContinuationHandle
	) : super(2, completion) {
		variant = 2
		receiver = resolver
		first = text
		longArg = size
		second = current
		third = layout
		fourth = density
	}

	/**
	 * Each call builds a fresh block through create and runs that block, so this instance only
	 * carries the arguments.
	 */
	override fun invoke(value: Any?, completion: Any?): Any? {
		when (variant.toInt()) {
			0 -> {
				val sendScope = value as SendScope
				return (create(completion as ContinuationHandle, sendScope) as FetchContinuation).invokeSuspend(Unit)
			}
			1 -> {
				val scope = value as ScopeHandle
				return (create(completion as ContinuationHandle, scope) as FetchContinuation).invokeSuspend(Unit)
			}
			else -> {
				val scope = value as ScopeHandle
				return (create(completion as ContinuationHandle, scope) as FetchContinuation).invokeSuspend(Unit)
			}
		}
	}

	override fun create(completion: ContinuationHandle, value: Any?): ContinuationHandle {
		when (variant.toInt()) {
			0 -> {
				val block = FetchContinuation(
					first as TrackingState,
					second as TrackingNode,
					third as TrackingInput,
					longArg,
					fourth as TrackingOptions,
					completion
				)
				// Only the tracking variant keeps the scope argument, which it uses as its send
				// scope.
				block.receiver = value
				return block
			}
			1 -> return FetchContinuation(
				receiver as BrowserEventBus,
				first as String?,
				second as String?,
				third as String?,
				fourth as String?,
				longArg,
				completion
			)
			else -> {
				val resolver = receiver as SizeResolver
				val text = first as String
				val current = second as PackedSize
				val layout = third as LayoutState
				val density = fourth as DensityScale
				return FetchContinuation(resolver, text, longArg, current, layout, density, completion)
			}
		}
	}

	override fun invokeSuspend(result: Any?): Any? {
		when (variant.toInt()) {
			0 -> {
				val input = third as TrackingInput
				val node = second as TrackingNode
				val tracking = first as TrackingState
				if (resumed) {
					RuntimeSupport.throwOnFailure(result)
				} else {
					RuntimeSupport.throwOnFailure(result)
					val sendScope = receiver as SendScope
					tracking.current = node.initialValue(input, longArg)
					val options = fourth as TrackingOptions
					val step = TrackingStep(node, tracking, options, sendScope)
					val finish = TrackingFinish(node, tracking, input, 7.toByte())
					resumed = true
					if (tracking.track(step, finish, this) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			1 -> {
				if (resumed) {
					RuntimeSupport.throwOnFailure(result)
				} else {
					RuntimeSupport.throwOnFailure(result)
					val requests = (receiver as BrowserEventBus).downloadRequests
					// A null URL throws NullPointerException here, before anything is emitted.
					val request = DownloadRequest(
						Objects.requireNonNull(first as String?),
						second as String?,
						third as String?,
						fourth as String?,
						longArg
					)
					resumed = true
					if (requests.emit(this, request) === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				return Unit
			}
			else -> {
				val density = fourth as DensityScale
				val text = first as String
				val layout = third as LayoutState
				val outcome: Any?
				if (resumed) {
					RuntimeSupport.throwOnFailure(result)
					outcome = result
				} else {
					RuntimeSupport.throwOnFailure(result)
					val resolver = receiver as SizeResolver
					resumed = true
					val asyncResolver = resolver as AsyncSizeResolver
					// Empty text or an unspecified size resolves to null, which leaves the layout
					// unchanged.
					outcome = if (text.length != 0 && !PackedSize.isUnspecified(longArg)) {
						val request = SizeRequest(longArg, null, asyncResolver, text)
						CoroutineBuilders.withContext(
							asyncResolver.dispatcher,
							ResolveTask(asyncResolver, request, null, 7.toByte()),
							this
						)
					} else {
						null
					}
					if (outcome === COROUTINE_SUSPENDED) {
						return COROUTINE_SUSPENDED
					}
				}
				val resolved = outcome as PackedSize?
				if (resolved != null) {
					// The first value is in the high 32 bits and the second in the low 32 bits.
					// For example, 0x0000006400000032 gives 100 and 50, and each is scaled by
					// density.
					val packed = resolved.packed
					val scaled = RuntimeSupport.pack(
						density.scale((packed shr 32).toInt()),
						density.scale((packed and 0xffffffffL).toInt())
					)
					// The result is stored only if it differs from the current size and the layout
					// still shows the same text and density, so a result computed for stale input
					// is dropped.
					if (!PackedSize.equalsPacked(scaled, second as PackedSize) &&
						layout.snapshot().value.text == text &&
						density === layout.density
					) {
						layout.store.set(LayoutState.withSize(layout.snapshot().value, scaled))
						layout.measuredSize = PackedSize(scaled)
					}
				}
				return Unit
			}
		}
	}

	constructor(
		events: BrowserEventBus,
		url: String?,
		userAgent: String?,
		contentDisposition: String?,
		mimeType: String?,
		contentLength: Long,
		completion: ContinuationHandle
	) : super(2, completion) {
		variant = 1
		receiver = events
		first = url
		second = userAgent
		third = contentDisposition
		fourth = mimeType
		longArg = contentLength
	}

	constructor(
		tracking: TrackingState,
		node: TrackingNode,
		input: TrackingInput,
		start: Long,
		options: TrackingOptions,
		completion: ContinuationHandle
	) : super(2, completion) {
		variant = 0
		first = tracking
		second = node
		third = input
		longArg = start
		fourth = options
	}
}
