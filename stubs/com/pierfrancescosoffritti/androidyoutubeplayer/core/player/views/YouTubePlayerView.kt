// Stand-in for android-youtube-player 10.x (not served at that API; the player is a renderer):
// a plain player that plays no picture. It becomes ready on the main thread; on loadVideo it
// reports the video id, a fixed duration and the PLAYING state, then the current second once a
// second of main-looper time; pause stops it; at the end it reports ENDED and the last second.
// A play/pause button and a full-screen button stand for the player's controls.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.PlayerUiController

class YouTubePlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs), YouTubePlayer {

    companion object {
        /** Every video lasts this long, in seconds. */
        const val DURATION_SECONDS = 30f
    }

    private val handler = Handler(Looper.getMainLooper())
    private val listeners = LinkedHashSet<YouTubePlayerListener>()
    private val readyCallbacks = ArrayList<YouTubePlayerCallback>()
    private val screen = TextView(context)
    private val playButton = Button(context)
    private val fullScreenButton = Button(context)
    private var ready = false
    private var state = PlayerState.UNSTARTED
    private var videoId: String? = null
    private var second = 0f

    val playerUiController = PlayerUiController(fullScreenButton)

    private val tick = object : Runnable {
        override fun run() {
            second = minOf(second + 1, DURATION_SECONDS)
            show()
            listeners.toList().forEach { it.onCurrentSecond(this@YouTubePlayerView, second) }
            if (second >= DURATION_SECONDS) {
                setState(PlayerState.ENDED)
                listeners.toList().forEach { it.onCurrentSecond(this@YouTubePlayerView, second) }
            } else if (state == PlayerState.PLAYING) {
                handler.postDelayed(this, 1000)
            }
        }
    }

    init {
        orientation = VERTICAL
        playButton.text = "▶"
        playButton.setOnClickListener { if (state == PlayerState.PLAYING) pause() else play() }
        fullScreenButton.text = "⛶"
        addView(screen)
        addView(playButton)
        addView(fullScreenButton)
        show()
        handler.post {
            ready = true
            // Callbacks first, so the listeners they add hear the events that onReady starts.
            readyCallbacks.toList().forEach { it.onYouTubePlayer(this) }
            readyCallbacks.clear()
            listeners.toList().forEach { it.onReady(this) }
        }
    }

    fun addYouTubePlayerListener(listener: YouTubePlayerListener) = addListener(listener)

    fun removeYouTubePlayerListener(listener: YouTubePlayerListener) = removeListener(listener)

    fun getYouTubePlayerWhenReady(callback: YouTubePlayerCallback) {
        if (ready) callback.onYouTubePlayer(this) else readyCallbacks.add(callback)
    }

    fun onResume() {
        show()
    }

    fun release() {
        handler.removeCallbacksAndMessages(null)
        listeners.clear()
        readyCallbacks.clear()
    }

    override fun addListener(listener: YouTubePlayerListener) = listeners.add(listener)

    override fun removeListener(listener: YouTubePlayerListener) = listeners.remove(listener)

    override fun loadVideo(videoId: String, startSeconds: Float) {
        this.videoId = videoId
        second = minOf(startSeconds, DURATION_SECONDS)
        listeners.toList().forEach {
            it.onVideoId(this, videoId)
            it.onVideoDuration(this, DURATION_SECONDS)
        }
        play()
    }

    override fun play() {
        if (videoId == null || state == PlayerState.PLAYING) return
        if (state == PlayerState.ENDED) second = 0f
        setState(PlayerState.PLAYING)
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    override fun pause() {
        if (state != PlayerState.PLAYING) return
        handler.removeCallbacks(tick)
        setState(PlayerState.PAUSED)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        pause()
    }

    private fun setState(newState: PlayerState) {
        state = newState
        show()
        listeners.toList().forEach { it.onStateChange(this, newState) }
    }

    private fun show() {
        screen.text = "${videoId ?: ""} ${state.name} ${second.toInt()} / ${DURATION_SECONDS.toInt()}"
        playButton.text = if (state == PlayerState.PLAYING) "❚❚" else "▶"
    }
}
