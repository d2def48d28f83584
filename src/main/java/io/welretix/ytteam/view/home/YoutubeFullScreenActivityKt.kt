/*
 * Holds the intent extra key that carries the video id.
 */
@file:JvmName("YoutubeFullScreenActivityKt")

package io.welretix.ytteam.view.home

const val YOUTUBE_ID = "YOUTUBE_ID"
