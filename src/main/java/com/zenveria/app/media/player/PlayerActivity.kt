package com.zenveria.app.media.player

import android.net.Uri
import android.os.Bundle
import android.text.format.DateUtils
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.PlayerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppDispatchers
import unnamed.GestureMode
import unnamed.PlayHistoryRecorder
import unnamed.PlayHistoryStore
import unnamed.PlayerGestureListener

/**
 * The media player: plays the intent's data (a file or a stream) through Media3's ExoPlayer with
 * the "headers" extra on its requests, titled by the "title" extra; resumes from the position the
 * play history keeps, and records the position when it stops unless "record_history" is false.
 * Double tap, swipes and the label over the picture are PlayerGestureListener's; lifting the finger
 * applies a seek swipe and hides the label. A ComponentActivity: PlayerView's own views need no AppCompat
 * inflater (which would make them Material buttons).
 */
class PlayerActivity : ComponentActivity() {

    @JvmField
    var player: ExoPlayer? = null

    @JvmField
    var playerView: PlayerView? = null

    @JvmField
    var gestureLabel: TextView? = null

    lateinit var playHistory: PlayHistoryStore

    private var mediaUri: Uri? = null

    private var recordHistory = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data ?: return finish()
        mediaUri = uri
        recordHistory = intent.getBooleanExtra("record_history", true)
        playHistory = PlayHistoryStore(application, AppDispatchers(Dispatchers.Main, Dispatchers.IO, Dispatchers.Default))
        val bundle = intent.getBundleExtra("headers")
        val headers = bundle?.keySet()?.associateWith { bundle.getString(it).orEmpty() }.orEmpty()
        val http = DefaultHttpDataSource.Factory().setDefaultRequestProperties(headers)
        val exoPlayer = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(DefaultDataSource.Factory(this, http)))
            .build()
        player = exoPlayer
        val view = PlayerView(this)
        view.player = exoPlayer
        playerView = view
        val label = TextView(this)
        label.visibility = View.GONE
        gestureLabel = label
        val root = FrameLayout(this)
        root.addView(view)
        root.addView(label, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setContentView(root)
        val gestures = PlayerGestureListener(this)
        val detector = GestureDetector(this, gestures)
        view.setOnTouchListener { _, event ->
            val handled = detector.onTouchEvent(event)
            // Lifting the finger ends a swipe: a seek swipe goes to the position its label showed,
            // and the label hides.
            if (event.actionMasked == MotionEvent.ACTION_UP || event.actionMasked == MotionEvent.ACTION_CANCEL) {
                if (gestures.gestureMode == GestureMode.SEEK) exoPlayer.seekTo(gestures.seekTargetPosition)
                gestures.gestureMode = GestureMode.NONE
                label.visibility = View.GONE
            }
            handled
        }
        title = intent.getStringExtra("title") ?: uri.lastPathSegment
        lifecycleScope.launch { playUri(uri) }
    }

    /** Starts the media, from the saved position when there is one (under 5 s counts as none). */
    suspend fun playUri(uri: Uri) {
        val start = if (recordHistory) playHistory.getPlayedMillis(uri.toString()) else 0L
        val exoPlayer = player ?: return
        val item = MediaItem.Builder().setUri(uri)
            .setMediaMetadata(MediaMetadata.Builder().setTitle(title).build())
            .build()
        exoPlayer.setMediaItem(item, start)
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun onStop() {
        super.onStop()
        val exoPlayer = player ?: return
        exoPlayer.pause()
        val uri = mediaUri
        if (recordHistory && uri != null) {
            val recorder = PlayHistoryRecorder(this, uri, exoPlayer.currentPosition, exoPlayer.duration.coerceAtLeast(0L))
            lifecycleScope.launch { recorder.recordPlay() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        player?.release()
        player = null
    }

    companion object {
        /** The file extensions the player plays (MediaUtils.isMediaFile asks it). */
        @JvmField
        val mediaExtensions: Set<String> = setOf(
            "mp4", "m4v", "mkv", "webm", "mov", "3gp", "ts", "m3u8",
            "mp3", "m4a", "aac", "ogg", "oga", "opus", "flac", "wav",
        )

        /** A media position as the gesture label shows it: 125000 ms is "02:05". */
        @JvmStatic
        fun formatMediaTime(millis: Long): String = DateUtils.formatElapsedTime(millis / 1000L)
    }
}
