package unnamed

import android.content.Context
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** Where reading aloud stands: the engine starting, ready, speaking, or not available on this device. */
enum class TtsPhase { STARTING, READY, SPEAKING, UNAVAILABLE }

/** The read-aloud state: its phase and the index of the sentence being (or next to be) spoken. */
data class TtsStateData(@JvmField val phase: TtsPhase, @JvmField val index: Int) {
    companion object {
        /**
         * A copy with phase and index replaced; a set bit in mask keeps the old value instead
         * (1: phase, 2: index), as the read-aloud button's callers pass it.
         */
        @JvmStatic
        fun copy(data: TtsStateData, phase: TtsPhase, index: Int, mask: Int): TtsStateData =
            TtsStateData(if (mask and 1 != 0) data.phase else phase, if (mask and 2 != 0) data.index else index)
    }
}

/**
 * Reads the reader page aloud (the reader's read-aloud button, TaskRunner kind 12): one TextToSpeech
 * engine, the page's text in sentences (title first), each queued under its index as utterance id.
 * The phase starts at STARTING and becomes READY, or UNAVAILABLE when the engine fails to start.
 */
class TtsController(context: Context, @JvmField val sentences: ArrayList<String>) {
    @JvmField
    val state = MutableStateFlow(TtsStateData(TtsPhase.STARTING, 0))

    @JvmField
    val textToSpeech: TextToSpeech = TextToSpeech(context.applicationContext) { status ->
        state.update { TtsStateData(if (status == TextToSpeech.SUCCESS) TtsPhase.READY else TtsPhase.UNAVAILABLE, it.index) }
    }

    init {
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            // The sentence now spoken is where a stop leaves off and the next start resumes.
            override fun onStart(utteranceId: String) {
                val index = utteranceId.toInt()
                state.update { if (it.phase == TtsPhase.SPEAKING) TtsStateData(it.phase, index) else it }
            }

            // After the last sentence the page is read: ready again, from the start.
            override fun onDone(utteranceId: String) {
                if (utteranceId.toInt() == sentences.size - 1) {
                    state.update { if (it.phase == TtsPhase.SPEAKING) TtsStateData(TtsPhase.READY, 0) else it }
                }
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String) {
                state.update { if (it.phase == TtsPhase.SPEAKING) TtsStateData(TtsPhase.READY, it.index) else it }
            }
        })
    }

    /** Stops speaking and frees the engine (when the reader screen leaves). */
    fun shutdown() {
        textToSpeech.stop()
        textToSpeech.shutdown()
    }
}
