/*
 * Drives an embedded YouTube player and reports watch progress to the server. initYoutubePlayer
 * registers a ready listener that loads the video at the saved second, and a player callback that
 * attaches youTubePlayerListener. That listener writes position and state into the shared
 * YouTubeVideoState. For a logged-in user with a known duration, it starts a 5-second interval
 * that posts the timeline through AuthApi. A true response marks the video watched, notifies the
 * registered listeners and stops tracking, and any player state change also stops it until the
 * next second tick restarts it. onStop detaches the listeners and pauses the player; onDestroy
 * resets every field and releases the view.
 */
package io.welretix.ytteam.presenter

import android.util.Log
import android.view.View
import com.ironz.binaryprefs.Preferences
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackQuality
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlaybackRate
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerError
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants.PlayerState
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.welretix.ytteam.data.auth.auth_network.AuthApi
import io.welretix.ytteam.service.model.profile.VideoTimelineResponse
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject

class YoutubePresenter @Inject
constructor(
    private val api: AuthApi,
    private val preferences: Preferences,
    private var state: YouTubeVideoState
) {
    // Observers are identified by getTag; addListener keeps only the first listener seen for each
    // tag.
    interface YoutubePresenterListener {
        fun getTag(): String

        fun onFullScreenOpen(timeLine: Float?, videoId: String?) {}

        fun onVideoWatched() {}
    }

    val TAG = "YoutubePresenter"
    var youTubePlayerView: YouTubePlayerView? = null
    var youTubePlayerCallback: YouTubePlayerCallback? = null
    var youtubePlayer: YouTubePlayer? = null
    var videoId: String? = null

    var listenersList = Collections.synchronizedList(ArrayList<YoutubePresenterListener>())
    var isYouTubePlayerReady = false
    var isStarted = false
    // Set in initYoutubePlayer when the saved state was not PLAYING; the first onCurrentSecond
    // tick pauses the player and clears it, so a restored video stays paused at its saved
    // position.
    var isVideoPaused = false
    var isVideoWatched = false
    var youtubePlayerReadyListener: AbstractYouTubePlayerListener? = null
    var disposable: CompositeDisposable? = CompositeDisposable()
    // Read once at construction, where 0 means no logged-in user; it is refreshed only by
    // resetYoutubePresenter.
    var userId = preferences.getInt("id_user", 0)
    var isUserLoggedIn = userId != 0
    var duration: Float? = null

    fun initYoutubePlayer(youTubePlayerView: YouTubePlayerView, videoLink: String?, isVideoLink: Boolean = true) {
        this.youTubePlayerView = youTubePlayerView
        // After resetYoutubePresenter the saved state is PAUSED, so the next init starts paused.
        isVideoPaused = state.lastPlayerState != PlayerState.PLAYING
        Log.d(TAG, "youtubePlayer: initYoutubePlayer " + isVideoPaused)
        isYouTubePlayerReady = false

        youtubePlayerReadyListener = object : AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                Log.v(TAG, "OnReady")
                isYouTubePlayerReady = true
                // With a null link the player is marked ready but nothing is loaded, and videoId
                // keeps its previous value.
                if (videoLink == null) return
                videoId = if (isVideoLink) getYouTubeId(videoLink) else videoLink
                Log.v("YOUTUBE_LOG", "Video id:" + videoId)
                // Resumes from the saved second, or from 0 when none is stored.
                youTubePlayer.loadVideo(videoId!!, state.currentSecond ?: 0F)
            }
        }

        youTubePlayerView?.let {
            it.playerUiController.setFullScreenButtonClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    // Full-screen clicks that arrive before onReady are ignored.
                    if (isYouTubePlayerReady) {
                        notifyFullScreenClick()
                    }

                }
            })
            // This is the only place youTubePlayerListener is attached, so position updates and
            // tracking begin only after this callback fires.
            youTubePlayerCallback = YouTubePlayerCallback {
                youtubePlayer = it
                youtubePlayer?.addListener(youTubePlayerListener)
            }
            it.addYouTubePlayerListener(youtubePlayerReadyListener!!)
            it.getYouTubePlayerWhenReady(youTubePlayerCallback!!)
        }
    }

    // As a property initializer this runs during construction, so it is already non-null when the
    // callback in initYoutubePlayer attaches it.
    var youTubePlayerListener: YouTubePlayerListener = object : YouTubePlayerListener {
        override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerState) {
            Log.d(TAG, "PLAYER STATE: $state")
            this@YoutubePresenter.state.lastPlayerState = state
            // Every state change, playing included, cancels the interval; the next onCurrentSecond
            // tick restarts it because isStarted is now false.
            stopVideoTracking()
        }

        override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
            Log.d(TAG, "Current second: $second")
            if (isVideoPaused) {
                youTubePlayer.pause()
                isVideoPaused = false
            }
            state.currentSecond = second
            // Tracking starts at most once per run: isStarted blocks duplicates, and
            // isVideoWatched blocks restarts after the server has returned a true result.
            if (!isStarted && isUserLoggedIn && !isVideoWatched) {
                startTimelineTracker()
            }

        }

        override fun onApiChange(youTubePlayer: YouTubePlayer) {

        }

        override fun onError(youTubePlayer: YouTubePlayer, error: PlayerError) {

        }

        override fun onPlaybackQualityChange(youTubePlayer: YouTubePlayer, playbackQuality: PlaybackQuality) {

        }

        override fun onPlaybackRateChange(youTubePlayer: YouTubePlayer, playbackRate: PlaybackRate) {

        }

        override fun onReady(youTubePlayer: YouTubePlayer) {

        }

        override fun onVideoDuration(youTubePlayer: YouTubePlayer, duration: Float) {
            Log.v(TAG, "Duration:$duration ")
            // Stored in seconds; startTimelineTracker converts it to milliseconds.
            this@YoutubePresenter.duration = duration
        }

        override fun onVideoId(youTubePlayer: YouTubePlayer, videoId: String) {

        }

        override fun onVideoLoadedFraction(youTubePlayer: YouTubePlayer, loadedFraction: Float) {

        }
    }

    // The composite is replaced, not just cleared, because a disposed CompositeDisposable
    // immediately disposes anything added to it later.
    internal fun stopVideoTracking() {
        disposable?.clear()
        disposable?.dispose()
        disposable = CompositeDisposable()
        isStarted = false
    }

    private fun startTimelineTracker() {
        // Used only in the log line. For example, 12.7 s becomes 12 and then 12000 ms.
        val timeline = state.currentSecond?.toLong()?.times(1000)
        // Duration is fixed, in milliseconds, when tracking starts, so a later onVideoDuration
        // only takes effect after a restart. Until the player reports it, no tracking starts and
        // the next tick tries again.
        val duration = duration?.toLong()?.times(1000)
        Log.d(TAG, "StartTimelineTracker: userId:$userId videoId:$videoId timeline:$timeline duration:$duration")
        if (userId == 0 || duration == null) return
        isStarted = true
        // Each tick fires on the io scheduler and is moved to the main thread. It reads the
        // current second afresh, so 42.9 s is sent as 42000 ms next to the fixed duration. map
        // only builds the Single; the outer subscribe subscribes to it and adds it to the same
        // composite, so stopVideoTracking also cancels requests in flight.
        disposable?.add(Observable.interval(5, TimeUnit.SECONDS, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter {
                    videoId != null
                }.map {
                    sendTimeLine(userId, videoId!!, (state.currentSecond?.toLong()?.times(1000)
                            ?: 0), duration)
                }
                .subscribe({ response ->
                    disposable?.add(response.subscribe({
                        Log.d(TAG, "Response: $it")
                        // A true result ends tracking until resetYoutubePresenter clears
                        // isVideoWatched. Errors are only logged, and the interval keeps running.
                        if (it.result) {
                            isVideoWatched = true
                            notifyVideoWatched()
                            stopVideoTracking()
                        }
                    }, {
                        Log.d(TAG, "Response error:$it: ")
                    }))
                }))

    }

    // The request runs on the io scheduler and its result is delivered on the main thread.
    private fun sendTimeLine(userId: Int, videoId: String, timeLine: Long, duration: Long): Single<VideoTimelineResponse> {
        return api.sendVideoTimeLine(userId, videoId, timeLine, duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
    }

    fun onResume() {
        youTubePlayerView?.onResume()
    }

    fun onStop() {
        Log.d(TAG, "onStop: ")
        // Tracking is stopped first, then the listeners are removed so that no later tick can
        // restart it, and only then is the player paused.
        stopVideoTracking()
        youtubePlayer?.removeListener(youTubePlayerListener)
        youtubePlayerReadyListener?.let {
            youTubePlayerView?.removeYouTubePlayerListener(it)
        }
        Log.d(TAG, "onPause : youtubePlayer")
        youtubePlayer?.pause()
    }

    fun onDestroy() {
        Log.d(TAG, "onDestroy: ")
        resetYoutubePresenter()
        youTubePlayerView?.release()
    }

    // userId is reloaded from preferences so that a login change takes effect. The shared state is
    // reset to PAUSED with no saved second, so the next init starts from 0 and stays paused.
    fun resetYoutubePresenter() {
        youTubePlayerView = null
        listenersList.clear()
        disposable?.clear()
        disposable = CompositeDisposable()
        userId = preferences.getInt("id_user", 0)
        isUserLoggedIn = userId != 0
        videoId = null
        duration = null
        youtubePlayer = null
        isYouTubePlayerReady = false
        isStarted = false
        isVideoWatched = false
        state.currentSecond = null
        state.lastPlayerState = PlayerState.PAUSED
    }

    // The lookbehind takes what follows one of the prefixes up to '#', '&' or '?'. For example,
    // "youtu.be/abc123?t=5" gives "abc123". Input with no matching prefix returns the literal
    // "error".
    fun getYouTubeId(youTubeUrl: String): String {
        val pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*"
        val compiledPattern = Pattern.compile(pattern)
        val matcher = compiledPattern.matcher(youTubeUrl)
        return if (matcher.find()) {
            matcher.group()
        } else "error"
    }

    // A null listener is ignored, and a later listener that has an existing tag is dropped rather
    // than replacing the stored one.
    fun addListener(listener: YoutubePresenterListener?) {
        listener?.let {
            var contains = false
            for (item in listenersList) {
                if (item.getTag() == it.getTag()) {
                    contains = true
                    break
                }
            }
            if (!contains) listenersList.add(listener)
        }

    }

    // Removal uses equality of the object, not the tag match that addListener uses.
    fun removeListener(listener: YoutubePresenterListener?) {
        listenersList.remove(listener)
    }

    fun notifyFullScreenClick() {
        // The position is passed in seconds, not in the milliseconds sent to the server.
        listenersList.forEach { it.onFullScreenOpen(state.currentSecond, videoId) }
    }

    fun notifyVideoWatched() {
        listenersList.forEach { it.onVideoWatched() }
    }
}
