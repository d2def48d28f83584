/*
 * Plays one YouTube video full screen in immersive mode, using the video id from the launching
 * intent's YOUTUBE_ID extra. The injected presenter drives the player view. A listener built in
 * onCreate is added in onStart and removed in onStop, and it closes the activity when the
 * presenter reports a full-screen event. Both the back arrow and that listener stop the presenter
 * before finishing, and onDestroy releases the player view.
 */
package io.welretix.ytteam.view.home

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import io.welretix.ytteam.R
import io.welretix.ytteam.YTteamApp
import io.welretix.ytteam.presenter.YoutubePresenter
import javax.inject.Inject

class YoutubeFullScreenActivity : AppCompatActivity() {

    @Inject
    lateinit var youtubePresenter: YoutubePresenter

    private val TAG: String = "YoutubePresenter"

    var listenerYoutube: YoutubePresenter.YoutubePresenterListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.youtube_fullscreen_fragment)

        (application as YTteamApp).injectHomeComponent(this)
        // The click handler and iniYouTubeVideo both use the lateinit presenter, so injection has
        // to come first.
        findViewById<ImageView>(R.id.arrow_back)?.setOnClickListener {
            youtubePresenter.onStop()
            finish()
        }

        iniYouTubeVideo()
    }

    fun iniYouTubeVideo() {

        Log.d(TAG, "YoutubeFullScreenActivity onCreate: ")


        val id = intent.getStringExtra(YOUTUBE_ID)
        val playerView = findViewById<YouTubePlayerView>(R.id.youtubePlayer)
        youtubePresenter.initYoutubePlayer(playerView,id,false)


        // The listener is built here, during onCreate, so it is already set when onStart passes it
        // to addListener.
        listenerYoutube = object : YoutubePresenter.YoutubePresenterListener {
            override fun getTag(): String {
                return this@YoutubeFullScreenActivity.javaClass.name
            }

            override fun onFullScreenOpen(timeLine: Float?, videoId: String?) {
                youtubePresenter.onStop()
                finish()
            }

        }

    }
    override fun onResume() {
        Log.d(TAG, "YoutubeFullScreenActivity onResume: ")
        super.onResume()
        // These flags are set again on each resume so the system bars stay hidden after returning
        // to the activity.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)

        youtubePresenter.onResume()
    }
    override fun onStart() {
        super.onStart()
        youtubePresenter.addListener(listenerYoutube)
    }
    override fun onStop() {
        youtubePresenter.onStop()
        youtubePresenter.removeListener(listenerYoutube)
        super.onStop()
    }
    override fun onDestroy() {
        findViewById<YouTubePlayerView>(R.id.youtubePlayer).release()
        super.onDestroy()
    }
}
