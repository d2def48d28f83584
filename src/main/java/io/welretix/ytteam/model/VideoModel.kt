/*
 * Holds one mutable video URL string, with equality based on it.
 */
package io.welretix.ytteam.model

data class VideoModel(
    var videoUrl: String
)
