/*
 * Delivers one frame to an analyzer's consumer. If the analyzer is still active, it wraps
 * processedProxy in a ProcessedFrame that carries imageProxy's tags, timestamp and rotation, the
 * sensor matrix and a target rotation, with the crop rectangle clipped to the frame when one is
 * given. It then hands the frame to the consumer and reports success to completer. If the analyzer
 * is no longer active, completer gets an ImageAnalysisException instead and the consumer is not
 * called.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;

public final class ImageAnalysisTask implements Runnable {
    public final ImageAnalyzer analyzer;
    public final ImageFrame imageProxy;
    public final Matrix sensorMatrix;
    public final ImageFrame processedProxy;
    public final Rect cropRect;
    public final FrameConsumer consumer;
    public final ResultCallback completer;

    public ImageAnalysisTask(ImageAnalyzer imageAnalyzer, ImageFrame imageProxy, Matrix sensorMatrix, ImageFrame processedProxy, Rect rect, FrameConsumer frameConsumer, ResultCallback completer) {
        this.analyzer = imageAnalyzer;
        this.imageProxy = imageProxy;
        this.sensorMatrix = sensorMatrix;
        this.processedProxy = processedProxy;
        this.cropRect = rect;
        this.consumer = frameConsumer;
        this.completer = completer;
    }

    @Override
    public final void run() {
        ImageAnalyzer imageAnalyzer = this.analyzer;
        ImageFrame frameIn = this.imageProxy;
        Matrix matrix = this.sensorMatrix;
        ImageFrame processedProxy = this.processedProxy;
        Rect rect = this.cropRect;
        FrameConsumer listener = this.consumer;
        ResultCallback completer = this.completer;
        if (imageAnalyzer.active) {
            FrameTags tags = frameIn.getInfo().getTagBundle();
            long timestamp = frameIn.getInfo().getTimestamp();
            // ignoreRotation forces a target rotation of 0. Otherwise the analyzer's rotation is
            // read when the task runs, not when it was built.
            int rotation = imageAnalyzer.ignoreRotation ? 0 : imageAnalyzer.rotation;
            int rotationDegrees = frameIn.getInfo().getRotationDegrees();
            FrameTransform transform = new FrameTransform(tags, timestamp, rotation, matrix, rotationDegrees);
            ProcessedFrame frame = new ProcessedFrame(processedProxy, null, transform);
            // An empty rect leaves frame.cropRect untouched.
            if (!rect.isEmpty()) {
                // clip the crop rectangle to the frame bounds
                Rect bounded = new Rect(rect);
                // For a 640x480 frame, rect (600, 400, 700, 500) clips to (600, 400, 640, 480). A
                // rect lying wholly outside makes intersect return false, and the crop becomes
                // empty.
                if (!bounded.intersect(0, 0, frame.width, frame.height)) {
                    bounded.setEmpty();
                }
                Object lock = frame.lock;
                synchronized (lock) {
                    frame.cropRect = bounded;
                }
            }
            listener.accept(frame);
            // Success is reported only after the consumer returns. If accept throws, neither
            // callback is called.
            completer.onSuccess(null);
            return;
        }
        completer.onError(new ImageAnalysisException("ImageAnalysis is detached"));
    }
}
