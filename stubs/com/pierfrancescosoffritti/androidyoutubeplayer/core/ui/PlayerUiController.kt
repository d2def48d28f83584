// Stand-in for android-youtube-player 10.x (not served at that API; the player is a renderer):
// the player's controls view.
package com.pierfrancescosoffritti.androidyoutubeplayer.core.ui

import android.view.View

class PlayerUiController(private val fullScreenButton: View) {
    fun setFullScreenButtonClickListener(listener: View.OnClickListener) {
        fullScreenButton.setOnClickListener(listener)
    }
}
