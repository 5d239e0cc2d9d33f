/*
 * Plays the video at the URL passed by start in a VideoView that fills the screen, with a
 * MediaController for pause and seek; playback begins as soon as the screen is created.
 */
package com.dalvolix.broker.estate.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView

/**
 * Plays one video URL full screen with the system media controls.
 */
class VideoPlayerActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val videoView = VideoView(this)
        setContentView(videoView)
        videoView.setMediaController(MediaController(this))
        videoView.setVideoURI(Uri.parse(intent.getStringExtra(URL)))
        videoView.start()
    }

    companion object {
        private const val URL = "url"

        /**
         * The URL goes under the private key that onCreate reads back.
         */
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, VideoPlayerActivity::class.java).putExtra(URL, url))
        }
    }
}
