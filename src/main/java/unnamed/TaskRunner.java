/*
 * Packs up to four argument objects and a byte selector into a no-argument Kotlin function whose
 * invoke runs the task the selector picks. Only selector 12 has behaviour. It reads the phase from
 * a passed-in State and, by its ordinal, starts reading a TtsController's sentences aloud, stops
 * speech, or shows a Toast. The controller's MutableStateFlow is changed through compare-and-set
 * retry loops, so a concurrent write forces a retry rather than being overwritten.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.Trace;
import android.speech.tts.TextToSpeech;
import android.text.Annotation;
import android.text.SpannableString;
import android.util.Base64;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class TaskRunner implements Function0 {
    public final byte taskId;

    public final Object third;
    public final Object first;
    public final Object second;
    public final Object fourth;

    /**
     * Fixes the selector at 12. The slots are filled in a different order from the parameters: the
     * controller goes to first, the State to second, the context to third and the message to
     * fourth, which matches the casts in invoke.
     */
    public TaskRunner(TtsController ttsController, Context context, String message, State uiState) {
        this.taskId = 12;
        this.first = ttsController;
        this.third = context;
        this.fourth = message;
        this.second = uiState;
    }
    /**
     * General form where the caller chooses the selector. Any value other than 12 makes invoke do
     * nothing but return Unit.
     */
    public TaskRunner(Object firstValue, Object secondValue, Object thirdValue, Object fourthValue, byte id) {
        this.taskId = id;
        this.first = firstValue;
        this.second = secondValue;
        this.third = thirdValue;
        this.fourth = fourthValue;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object fourthArg = this.fourth;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        switch (taskId) {
            case 12:
                TtsController ttsController = (TtsController) firstArg;
                TextToSpeech textToSpeech = ttsController.textToSpeech;
                MutableStateFlow stateCell = ttsController.state;
                Context context4 = (Context) thirdArg;
                String message2 = (String) fourthArg;
                State uiState = (State) secondArg;
                // The branch is chosen by the phase ordinal of the passed-in State. The guards
                // below check the controller's own flow instead, so both must agree before speech
                // starts or stops.
                switch (((TtsStateData) uiState.getValue()).phase.ordinal()) {
                    case 0:
                        return unit;
                    case 1:
                        ArrayList sentences = ttsController.sentences;
                        // Nothing happens unless the controller is READY and holds at least one
                        // sentence.
                        if (((TtsStateData) stateCell.getValue()).phase == TtsPhase.READY && !sentences.isEmpty()) {
                            // Read before the state is replaced, so speaking starts from the
                            // stored index. With five sentences and index 2, sentences 2, 3 and 4
                            // are queued with utterance ids "2", "3" and "4".
                            int startIndex = ((TtsStateData) stateCell.getValue()).index;
                            Object current;
                            // Repeats until compareAndSet succeeds against the value just read, so
                            // an update made in between leads to another attempt.
                            do {
                                current = stateCell.getValue();
                            } while (!stateCell.compareAndSet(current, TtsStateData.copy((TtsStateData) current, TtsPhase.SPEAKING, 0, 6)));
                            int lastIndex = sentences.size() - 1;
                            // If the stored index is past the end, no sentence is queued, although
                            // the phase has already been set to SPEAKING.
                            if (startIndex <= lastIndex) {
                                int sentenceIndex = startIndex;
                                while (true) {
                                    // The first sentence flushes the queue, the rest are appended
                                    if (sentenceIndex == startIndex) {
                                        textToSpeech.speak((CharSequence) sentences.get(sentenceIndex), 0, null, String.valueOf(sentenceIndex));
                                    } else {
                                        textToSpeech.speak((CharSequence) sentences.get(sentenceIndex), 1, null, String.valueOf(sentenceIndex));
                                    }
                                    if (sentenceIndex != lastIndex) {
                                        sentenceIndex++;
                                    } else {
                                        break;
                                    }
                                }
                            }
                        }
                        break;
                    case 2:
                        // Stops only while SPEAKING. In any other phase the request is ignored and
                        // the flow is left unchanged.
                        if (((TtsStateData) stateCell.getValue()).phase == TtsPhase.SPEAKING) {
                            textToSpeech.stop();
                            Object value;
                            do {
                                value = stateCell.getValue();
                            } while (!stateCell.compareAndSet(value, TtsStateData.copy((TtsStateData) value, TtsPhase.READY, 0, 6)));
                        }
                        break;
                    case 3:
                        // Duration 1 is Toast.LENGTH_LONG.
                        Toast.makeText(context4, message2, 1).show();
                        break;
                }
                break;
        }

        return unit;
    }
}
