/*
 * Drives a bookmark export screen. uiState starts in a loading state, and the init coroutine
 * replaces it with a built ExportState. handleEvent turns each Event into a new ExportState
 * through buildExport, passing only that event's selection, and copies most events into eventFlow.
 * buildExport reads the current uiState and reloads the options on each call. One-off UI effects
 * go out separately on channel through dispatch.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class BookmarkExportViewModel(
    private val source: ExportSource,
    private val navigator: Navigator
) : BaseViewModel() {

    /**
     * Starts with the source title and a loading placeholder. Every other field stays null until
     * buildExport produces a state.
     */
    val uiState = MutableStateFlow(run {
        ExportState(
            title = source.title,
            content = LoadingContent,
            target = null,
            mimeType = null,
            fileName = null,
            message = null
        )
    })

    // The action that is currently shown; reset to None once it is done.
    val eventFlow = MutableStateFlow<Event>(Event.None)

    private var items: List<ExportOption> = source.items

    val channel = MutableSharedFlow<UiEffect>()

    init {
        // This runs asynchronously, so uiState keeps its loading content until the build finishes.
        viewModelScope.launch { uiState.value = buildExport(source) }
    }

    /**
     * Returns the new state without writing it into uiState, so the caller has to store it. Each
     * branch passes only its own selection: a header chosen earlier becomes null after a later
     * SelectFormat.
     */
    suspend fun handleEvent(event: Event): ExportState {
        return when (event) {
            is Event.Dismiss -> {
                event.action.get()
                // Calls the dismiss action first, then clears the shown action and rebuilds with
                // every selection null.
                eventFlow.emit(Event.None)
                buildExport(source)
            }
            is Event.SelectHeader -> {
                eventFlow.emit(event)
                buildExport(source, header = event.result.get())
            }
            is Event.SelectFormat -> {
                eventFlow.emit(event)
                buildExport(source, format = event.result.get())
            }
            // Reaching None here throws IllegalStateException.
            Event.None -> error("Element is not clickable, set enabled=false to disable click events")
            is Event.ShareAsText -> {
                eventFlow.emit(event)
                buildExport(source, mimeType = "text/*")
            }
            is Event.SelectTarget -> buildExport(source, target = event.result.get())
            is Event.SelectGroup -> {
                eventFlow.emit(event)
                buildExport(source, group = event.result.get())
            }
            is Event.SaveToFile -> {
                eventFlow.emit(event)
                buildExport(source, fileName = "ExportedBookmarks.txt")
            }
            is Event.ShowMessage -> buildExport(source, message = event.message)
            is Event.SelectCount -> {
                eventFlow.emit(event)
                buildExport(source, count = CountSelection(event.result.get()))
            }
            is Event.Navigate -> {
                navigator.navigate(event.destination)
                eventFlow.emit(Event.None)
                buildExport(source)
            }
        }
    }

    suspend fun buildExport(
        source: ExportSource,
        header: HeaderSelection? = null,
        count: CountSelection? = null,
        format: FormatSelection? = null,
        group: GroupSelection? = null,
        target: TargetSelection? = null,
        mimeType: String? = null,
        fileName: String? = null,
        message: String? = null
    ): ExportState {
        // The title and any other fields not set below are carried over from the current state.
        val current = uiState.value
        // Options may be loaded lazily; fall back to the static list.
        val options = source.loadItems?.get() ?: source.items
        items = options
        val rows = options.map { option ->
            when (option) {
                is CheckOption -> {
                    // Values are read through get() on each build, so the rows show the values at
                    // the time of this call.
                    val checked = option.checked.get()
                    CheckOptionState(option.title, option.summary?.get(), checked)
                }
                is SwitchOption -> SwitchOptionState(
                    option.checked.get(),
                    option.title,
                    option.summary?.get(),
                    option.enabled.get()
                )
            }
        }
        return current.copy(
            content = LoadedContent(rows, header, count, format, group),
            target = target,
            mimeType = mimeType,
            fileName = fileName,
            message = message
        )
    }

    fun dispatch(effect: UiEffect) {
        // emit suspends, so it runs in a launched coroutine. The flow has no replay, so an effect
        // emitted while nothing collects is lost.
        viewModelScope.launch { channel.emit(effect) }
    }

}
