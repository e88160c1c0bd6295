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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * This is a single Producer whose taskId selects one of several actions in invoke(). The four
 * Object slots are cast differently per id, so each slot must hold exactly the type its case
 * expects, or invoke() fails with ClassCastException.
 */
public final class TaskRunner implements Producer {
    public final byte taskId;

    public final Object third;
    public final Object first;
    public final Object second;
    public final Object fourth;

    public TaskRunner(LaunchCoordinator coordinator, LaunchParams launchParams, Callback callback, Callback callback2, Callback callback3) {
        this.taskId = 11;
        this.first = coordinator;
        this.second = launchParams;
        this.third = callback;
        this.fourth = callback2;
    }

    /**
     * The context goes into third and the config into second. invoke() reads the slots in that
     * same layout for id 6.
     */
    public TaskRunner(CameraPipeRoot cameraPipeRoot, Context context, CameraConfig cameraConfig, CameraPipeOptions cameraPipeOptions) {
        this.taskId = 6;
        this.first = cameraPipeRoot;
        this.third = context;
        this.second = cameraConfig;
        this.fourth = cameraPipeOptions;
    }

    public TaskRunner(ChannelProcessor channelProcessor, Producer producer, ChannelRequest channelRequest, String str, ScopeHolder scopeHolder) {
        this.taskId = 2;
        first = channelProcessor;
        second = producer;
        this.third = channelRequest;
        this.fourth = scopeHolder;
    }

    /**
     * For id 12 the message goes in fourth and the UI state in second, matching the casts in
     * invoke().
     */
    public TaskRunner(TtsController ttsController, Context context, String message, MutableValue uiState) {
        this.taskId = 12;
        this.first = ttsController;
        this.third = context;
        this.fourth = message;
        this.second = uiState;
    }

    /**
     * For id 5 the context sits in third and the config in first, a different layout from id 6.
     */
    public TaskRunner(Context context, CameraConfig cameraConfig, CameraComponents cameraComponents, CameraSettings cameraSettings) {
        this.taskId = 5;
        this.third = context;
        this.first = cameraConfig;
        this.second = cameraComponents;
        this.fourth = cameraSettings;
    }

    /**
     * The caller must pass an id whose case casts the four values in this exact slot order.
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
        VoidResult unit = VoidResult.INSTANCE;
        Object fourthArg = this.fourth;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        // Each case reads the slot locals captured above. Ids other than 0 to 12 fall to the
        // default sheet task.
        switch (taskId) {
            case 0:
                ClipboardProvider clipboardProvider = (ClipboardProvider) firstArg;
                ClipItem clipItem = (ClipItem) secondArg;
                Context context = (Context) thirdArg;
                String message = (String) fourthArg;

                String text = clipItem.text;
                CharSequence annotatedString = text;
                AnnotatedText annotatedText = new AnnotatedText(text);
                ClipboardManager clipboardManager = clipboardProvider.getClipboardManager();
                List list;
                List spanStyles = annotatedText.spanStyles;
                // A null style list counts as empty. The clip then carries the plain String with
                // no SpannableString or parcel work.
                if (spanStyles != null) {
                    list = spanStyles;
                } else {
                    list = EmptyLists.EMPTY;
                }
                if (!list.isEmpty()) {
                    SpannableString spannableString = new SpannableString(annotatedString);
                    ParcelWriter parcelWriter = new ParcelWriter((byte) 0);
                    parcelWriter.parcel = Parcel.obtain();
                    if (spanStyles == null) {
                        spanStyles = list;
                    }
                    int size = spanStyles.size();
                    int index = 0;
                    while (index < size) {
                        SpanRange spanRange = (SpanRange) spanStyles.get(index);
                        SpanStyleData spanStyleData = (SpanStyleData) spanRange.item;
                        int start = spanRange.start;
                        int end = spanRange.end;
                        Parcel parcel = parcelWriter.parcel;
                        // The previous span's parcel is recycled and a fresh one obtained, so each
                        // annotation holds only the current span's fields. On the first pass this
                        // recycles the parcel created before the loop.
                        parcel.recycle();
                        parcelWriter.parcel = Parcel.obtain();

                        TextForegroundStyle fg = spanStyleData.foreground;

                        long background = spanStyleData.background;
                        long letterSpacing = spanStyleData.letterSpacing;
                        long fontSize = spanStyleData.fontSize;
                        String encodeToString;
                        {
                            long colorValue = fg.getColor();
                            long unspecifiedColor = ColorValues.UNSPECIFIED;
                            if (!ColorMath.sameColor(colorValue, unspecifiedColor)) {
                                // Each present field is written as a tag byte (1 to 12) followed
                                // by its value, and absent fields are left out entirely. A reader
                                // must dispatch on the tag and expect the same tag order and value
                                // widths as written here.
                                parcelWriter.writeByte((byte) 1);
                                long packedColor = ColorSpaceUtils.toBits(spanStyleData.foreground.getColor());
                                Parcel parcel2 = parcelWriter.parcel;
                                parcel2.writeLong(packedColor);
                            }
                            long unspecifiedUnit = TextUnits.UNSPECIFIED;
                            if (!TextUnits.same(fontSize, unspecifiedUnit)) {
                                parcelWriter.writeByte((byte) 2);
                                parcelWriter.writeUnit(fontSize);
                            }
                            FontStyleValue styleValue = spanStyleData.fontWeight;
                            if (styleValue != null) {
                                parcelWriter.writeByte((byte) 3);
                                int weight = styleValue.value;
                                Parcel parcel3 = parcelWriter.parcel;
                                parcel3.writeInt(weight);
                            }
                            TextDecorationValue value = spanStyleData.fontStyle;
                            if (value != null) {
                                int styleCode = value.value;
                                parcelWriter.writeByte((byte) 4);
                                byte styleByte = 0;
                                // Style code 1 becomes byte 1, and every other code becomes 0.
                                if (styleCode != 0 && styleCode == 1) {
                                    styleByte = 1;
                                }
                                parcelWriter.writeByte(styleByte);
                            }
                            TextAlignValue alignValue = spanStyleData.fontSynthesis;
                            if (alignValue != null) {
                                int synthesis = alignValue.value;
                                parcelWriter.writeByte((byte) 5);
                                byte synthesisByte;
                                // Synthesis maps 0 to 0, 65535 to 1, 1 to 2 and 2 to 3. Any other
                                // value falls back to 0, the same byte as 0.
                                if (synthesis == 0) {
                                    synthesisByte = 0;
                                } else if (synthesis == 65535) {
                                    synthesisByte = 1;
                                } else if (synthesis == 1) {
                                    synthesisByte = 2;
                                } else if (synthesis == 2) {
                                    synthesisByte = 3;
                                } else {
                                    synthesisByte = 0;
                                }
                                parcelWriter.writeByte(synthesisByte);
                            }
                            String featureSettings = spanStyleData.fontFeatureSettings;
                            if (featureSettings != null) {
                                parcelWriter.writeByte((byte) 6);
                                Parcel parcel4 = parcelWriter.parcel;
                                parcel4.writeString(featureSettings);
                            }
                            // Letter spacing is compared against the same unspecified unit taken
                            // for font size, so both are omitted under the same rule.
                            if (!TextUnits.same(letterSpacing, unspecifiedUnit)) {
                                parcelWriter.writeByte((byte) 7);
                                parcelWriter.writeUnit(letterSpacing);
                            }
                            LetterSpacingValue spacingValue = spanStyleData.baselineShift;
                            if (spacingValue != null) {
                                float shift = spacingValue.shift;
                                parcelWriter.writeByte((byte) 8);
                                parcelWriter.writeFloat(shift);
                            }
                            PairDimension pairDimension = spanStyleData.geometricTransform;
                            if (pairDimension != null) {
                                parcelWriter.writeByte((byte) 9);
                                float firstDimension = pairDimension.first;
                                parcelWriter.writeFloat(firstDimension);
                                float secondDimension = pairDimension.second;
                                parcelWriter.writeFloat(secondDimension);
                            }
                            if (!ColorMath.sameColor(background, unspecifiedColor)) {
                                parcelWriter.writeByte((byte) 10);
                                long packedBackground = ColorSpaceUtils.toBits(background);
                                Parcel parcel5 = parcelWriter.parcel;
                                parcel5.writeLong(packedBackground);
                            }
                            TextDirectionValue directionValue = spanStyleData.textDecoration;
                            if (directionValue != null) {
                                parcelWriter.writeByte((byte) 11);
                                int mask = directionValue.mask;
                                Parcel parcel6 = parcelWriter.parcel;
                                parcel6.writeInt(mask);
                            }
                            ShadowData shadowData = spanStyleData.shadow;
                            if (shadowData != null) {
                                parcelWriter.writeByte((byte) 12);
                                long packedShadowColor = ColorSpaceUtils.toBits(shadowData.color);
                                Parcel parcel7 = parcelWriter.parcel;
                                parcel7.writeLong(packedShadowColor);
                                long offset = shadowData.offset;
                                // The offset packs two floats: high 32 bits and low 32 bits
                                int highBits = (int) (offset >> 32);
                                // Shadow offset example: 0x3F80000040000000 splits into high bits
                                // 0x3F800000, which is 1.0f, and low bits 0x40000000, which is
                                // 2.0f. The mask keeps only the low 32 bits, and the cast after
                                // the shift keeps the high 32.
                                int lowBits = (int) (4294967295L & offset);
                                parcelWriter.writeFloat(Float.intBitsToFloat(highBits));
                                parcelWriter.writeFloat(Float.intBitsToFloat(lowBits));
                                float blurRadius = shadowData.blurRadius;
                                parcelWriter.writeFloat(blurRadius);
                            }

                            byte[] data = parcelWriter.parcel.marshall();
                            // Flag 0 is Base64.DEFAULT, which inserts line breaks into longer
                            // output. A decoder must tolerate those newlines.
                            encodeToString = Base64.encodeToString(data, 0);
                        }
                        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed at either edge of the
                        // range does not inherit the style.
                        spannableString.setSpan(new Annotation("androidx.compose.text.SpanStyle", encodeToString), start, end, 33);
                        index++;
                    }
                    annotatedString = spannableString;
                }

                // When no spans exist, this copies the raw text. Otherwise it copies the
                // SpannableString with one Annotation per span.
                clipboardManager.setPrimaryClip(ClipData.newPlainText("plain text", annotatedString));
                Toast.makeText(context, message, 0).show();
                break;
            case 1:
                ((AppStateCallback) firstArg).handle((Producer) secondArg, (ViewCallback) thirdArg, (ScopeHolder) fourthArg);
                break;
            case 2:
                ((ChannelProcessor) firstArg).process((Producer) secondArg, (ChannelRequest) thirdArg, (ScopeHolder) fourthArg);
                break;
            case 3:
                AutomationViewModel automationViewModel = (AutomationViewModel) firstArg;
                PlayerSnapshot playerSnapshot = (PlayerSnapshot) secondArg;
                SessionHolder sessionHolder = (SessionHolder) thirdArg;
                MutableStateValue mutableStateValue = (MutableValue) fourthArg;
                automationViewModel.launchTask(new SessionEvent(
                        playerSnapshot.name,
                        playerSnapshot.items,
                        sessionHolder.current().text.toString(),
                        ((Boolean) mutableStateValue.getValue()).booleanValue()
                ));
                break;
            case 4:
                AutomationViewModel automationViewModel2 = (AutomationViewModel) firstArg;
                SessionKey sessionKey = (SessionKey) secondArg;
                TaskScope coroutineScope = (TaskScope) thirdArg;
                ScopeProvider scopeProvider = (ScopeProvider) fourthArg;
                // The launch event is dispatched before the coroutine starts, so the view model
                // sees it first.
                automationViewModel2.launchTask(new SessionLaunch(sessionKey));
                Closeables.launch(coroutineScope, null, null, new SessionCoroutine(scopeProvider, automationViewModel2, null, (byte) 3), 3);
                break;
            case 5:
                Context context2 = (Context) thirdArg;
                CameraConfig cameraConfig = (CameraConfig) firstArg;
                CameraComponents cameraComponents = (CameraComponents) secondArg;
                CameraSettings cameraSettings = (CameraSettings) fourthArg;
                Trace.beginSection("CameraFactoryAdapter#appComponent");
                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();

                CameraPipeLib cameraPipeValue = (CameraPipeLib) ((ValueHolder) cameraComponents.pipe).getValue();
                CameraDepsA depsA = (CameraDepsA) cameraComponents.depsA;
                CameraDepsB depsB = (CameraDepsB) cameraComponents.depsB;
                BookmarkExporter bookmarkExporter = new BookmarkExporter(
                        context2, cameraConfig, cameraPipeValue, cameraSettings, depsA, depsB
                );
                AppComponentHolder cameraFactory = new AppComponentHolder(bookmarkExporter);

                if (DebugFlags.isLoggable("CXCP")) {
                    // Nanoseconds divided by 1e6 give milliseconds, so 2,500,000 ns becomes "2.500
                    // ms".
                    double newNanos = (double) (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos) / 1000000.0d;
                    String.format(null, "%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(newNanos)}, 1));
                }
                // This must pair with the beginSection above on the same thread. Unlike the camera
                // pipe branch, it is not inside a finally.
                Trace.endSection();
                return cameraFactory;
            case 6:
                CameraPipeRoot cameraPipeRoot = (CameraPipeRoot) firstArg;
                Context context3 = (Context) thirdArg;
                CameraConfig cameraConfig3 = (CameraConfig) secondArg;
                CameraPipeOptions cameraPipeOptions = (CameraPipeOptions) fourthArg;
                CameraPipeLib cameraPipe;
                try {
                    Trace.beginSection("Create CameraPipe");
                    long elapsedRealtimeNanos2 = SystemClock.elapsedRealtimeNanos();

                    Context appContext = ContextHelper.unwrap(context3);
                    // Calling getClass() forces a NullPointerException if unwrap yields null,
                    // before any camera objects are built.
                    appContext.getClass();
                    Executor executor = cameraConfig3.executor;
                    ThreadLimit cameraDispatcherParams = new ThreadLimit(new ExecutorWrapper(executor), 119);
                    CameraSettings cameraSettings2 = cameraPipeRoot.settings;
                    CameraBackendConfig backendConfig = new CameraBackendConfig(
                            (CameraFeature) cameraSettings2.feature,
                            (CameraSettings) cameraSettings2.parent,
                            cameraPipeOptions
                    );
                    CameraGraphFactory cameraConfig4 = new CameraGraphFactory(
                            appContext,
                            cameraDispatcherParams,
                            backendConfig
                    );

                    cameraPipe = CameraPipeCreator.create(cameraConfig4);

                    if (DebugFlags.isLoggable("CXCP")) {
                        double newNanos2 = (double) (SystemClock.elapsedRealtimeNanos() - elapsedRealtimeNanos2) / 1000000.0d;
                        String.format(null, "%.3f ms", Arrays.copyOf(new Object[]{Double.valueOf(newNanos2)}, 1));
                    }
                } finally {
                    // The section is closed in finally, so a failure in create() still leaves
                    // begin and end balanced on this thread.
                    Trace.endSection();
                }
                return cameraPipe;
            case 7:
                Integer selectedIndex = (Integer) firstArg;
                MutableValue visibleState = (MutableValue) secondArg;
                TaskScope indexScope = (TaskScope) thirdArg;
                IndexTarget indexTarget = (IndexTarget) fourthArg;
                // Visibility is cleared even when no index is selected. The follow-up task is
                // launched only for a non-null index.
                visibleState.setValue(Boolean.FALSE);
                if (selectedIndex != null) {
                    int intValue = selectedIndex.intValue();
                    Closeables.launch(indexScope, null, null, new IndexTask(indexTarget, intValue, null, (byte) 1), 3);
                }
                break;
            case 8:
                Float startValue = (Float) firstArg;
                DataMask dataMask = (DataMask) secondArg;
                Float endValue = (Float) thirdArg;
                DataSpec dataSpec = (DataSpec) fourthArg;
                // Float.equals compares by bit pattern, so NaN equals NaN but 0.0 and -0.0 count
                // as a change. A null startValue throws here.
                if (!startValue.equals(dataMask.startValue) || !endValue.equals(dataMask.endValue)) {
                    dataMask.startValue = startValue;
                    dataMask.endValue = endValue;
                    // A new animation is built only when a bound actually changed, so repeated
                    // calls with the same pair leave a running animation alone.
                    dataMask.animation = new DataValue(dataSpec, DataConstants.DEFAULT_SPEC, startValue, endValue, null);
                    ((StateValue) dataMask.status.running).setValue(Boolean.TRUE);
                    dataMask.finished = false;
                    dataMask.pending = true;
                }
                break;
            case 9:
                SheetState sheetState = (SheetState) firstArg;
                TaskScope coroutineScope2 = (TaskScope) secondArg;
                FloatHolder floatHolder = (FloatHolder) thirdArg;
                Producer onHidden = (Producer) fourthArg;
                SheetPosition sheetValue = (SheetPosition) ((StateValue) (MutableValue) sheetState.dragState.currentValue).getValue();
                SheetPosition sheetValue2 = SheetPosition.Expanded;

                boolean canCollapse = false;
                // Collapsing to the partial position is allowed only from Expanded when the
                // anchors include PartiallyExpanded. Every other case hides the sheet.
                if (sheetValue == sheetValue2) {
                    if (sheetState.dragState.anchors().positions.containsKey(SheetPosition.PartiallyExpanded)) {
                        canCollapse = true;
                    }
                }
                if (canCollapse) {
                    Closeables.launch(coroutineScope2, null, null, new AnimationAction(floatHolder, null, (byte) 24), 3);
                    Closeables.launch(coroutineScope2, null, null, new SheetAnimation(sheetState, null, (byte) 0), 3);
                } else {
                    // onHidden runs only after the hide animation job completes, and never on the
                    // collapse path.
                    Closeables.launch(coroutineScope2, null, null, new SheetAnimation(sheetState, null, (byte) 1), 3)
                            .whenDone(new ActivityCallback(onHidden, (byte) 2));
                }
                break;
            case 10:
                SheetState sheetState2 = (SheetState) firstArg;
                Callback expandCallback = (Callback) secondArg;
                Callback collapseCallback = (Callback) thirdArg;
                Callback dismissCallback = (Callback) fourthArg;
                sheetState2.onExpand = expandCallback;
                sheetState2.onCollapse = collapseCallback;
                sheetState2.onDismiss = dismissCallback;
                break;
            case 11:
                LaunchCoordinator coordinator = (LaunchCoordinator) firstArg;
                LaunchParams launchParams = (LaunchParams) secondArg;
                Callback callback = (Callback) thirdArg;
                Callback callback2 = (Callback) fourthArg;
                ((StateValue) coordinator.params).setValue(launchParams);
                coordinator.primaryCallback = callback;
                coordinator.secondaryCallback = callback2;
                break;
            case 12:
                TtsController ttsController = (TtsController) firstArg;
                TextToSpeech textToSpeech = ttsController.textToSpeech;
                StateCell stateCell = ttsController.state;
                Context context4 = (Context) thirdArg;
                String message2 = (String) fourthArg;
                MutableValue uiState = (MutableValue) secondArg;
                switch (((TtsStateData) uiState.getValue()).phase.ordinal()) {
                    case 0:
                        return unit;
                    case 1:
                        ArrayList sentences = ttsController.sentences;
                        // Speaking starts only from READY with at least one sentence. Any other
                        // combination leaves both the state and the engine untouched.
                        if (((TtsStateData) stateCell.getValue()).phase == TtsPhase.READY && !sentences.isEmpty()) {
                            int startIndex = ((TtsStateData) stateCell.getValue()).index;
                            Object current;
                            do {
                                current = stateCell.getValue();
                            } while (!stateCell.compareAndSet(current, TtsStateData.copy((TtsStateData) current, TtsPhase.SPEAKING, 0, 6)));
                            int lastIndex = sentences.size() - 1;
                            if (startIndex <= lastIndex) {
                                int sentenceIndex = startIndex;
                                while (true) {
                                    // The first sentence flushes the queue, the rest are appended
                                    if (sentenceIndex == startIndex) {
                                        // The utterance id is the sentence index as a decimal
                                        // string, for example "3", so each queued item can be
                                        // traced back to its position in the list.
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
                        // The engine is stopped and the state returned to READY only while
                        // SPEAKING. In any other phase this branch does nothing.
                        if (((TtsStateData) stateCell.getValue()).phase == TtsPhase.SPEAKING) {
                            textToSpeech.stop();
                            Object value;
                            do {
                                value = stateCell.getValue();
                            } while (!stateCell.compareAndSet(value, TtsStateData.copy((TtsStateData) value, TtsPhase.READY, 0, 6)));
                        }
                        break;
                    case 3:
                        // Duration 1 is Toast.LENGTH_LONG, while the clipboard branch uses 0,
                        // LENGTH_SHORT.
                        Toast.makeText(context4, message2, 1).show();
                        break;
                    default:
                        // A phase ordinal outside 0 to 3 returns null instead of the unit value.
                        ErrorHandler.noBranchMatched();
                        return null;
                }
                break;
            // Any id outside 0 to 12 lands here, including ids passed through the generic
            // constructor.
            default:
                TaskScope coroutineScope3 = (TaskScope) firstArg;
                SheetState sheetState3 = (SheetState) secondArg;
                SheetHandler sheetHandler = (SheetHandler) thirdArg;
                SheetOptions sheetOptions = (SheetOptions) fourthArg;
                Closeables.launch(coroutineScope3, null, null, new SheetTask(sheetState3, sheetHandler, sheetOptions, null, (byte) 11), 3);
                break;
        }

        // Every branch returns the unit value, except the camera branches, which return what they
        // built, and an unmatched speech phase, which returns null.
        return unit;
    }
}
