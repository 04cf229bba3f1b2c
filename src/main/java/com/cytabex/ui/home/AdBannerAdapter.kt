/*
 * Shows ad banners whose items are either a still image loaded by Glide or a muted, looping video.
 * Only the item at currentPosition gets a video URI and is started, and every other video item is
 * stopped. setCurrentPosition moves that position and rebinds the old and new items, so the first
 * stops and the second starts. onViewRecycled stops playback in holders that leave the screen.
 */
package com.cytabex.ui.home

import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.cytabex.R
import com.cytabex.data.models.AdBanner

class AdBannerAdapter(
    private val ads: List<AdBanner>,
    private val onAdClick: (AdBanner) -> Unit
) : RecyclerView.Adapter<AdBannerAdapter.VH>() {

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById(R.id.ivAdImage)
        val videoView: VideoView = view.findViewById(R.id.videoAd)
        val tvTitle: TextView = view.findViewById(R.id.tvAdTitle)
    }

    /**
     * Starts at 0, so the first item may play before setCurrentPosition is ever called.
     */
    private var currentPosition = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(
            R.layout.item_ad_banner, parent, false
        )
        return VH(v)
    }

    override fun getItemCount() = ads.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val ad = ads[position]

        holder.tvTitle.text = ad.title

        // ✅ CLICK HANDLER
        holder.itemView.setOnClickListener {
            onAdClick(ad)
        }

        // IMAGE or VIDEO
        if (ad.mediaType == "Video") {

            holder.ivImage.visibility = View.GONE
            holder.videoView.visibility = View.VISIBLE

            if (position == currentPosition) {

                holder.videoView.setVideoURI(Uri.parse(ad.mediaUrl))

                // Playback starts only once the media is prepared, and setting both volumes to 0
                // keeps the ad muted.
                holder.videoView.setOnPreparedListener { player ->
                    player.isLooping = true
                    player.setVolume(0f, 0f)
                    holder.videoView.start()
                }

            } else {
                holder.videoView.stopPlayback()
            }

        } else {

            // A reused holder may still be playing an earlier video item, so it is stopped before
            // the image is shown.
            holder.videoView.stopPlayback()
            holder.videoView.visibility = View.GONE

            holder.ivImage.visibility = View.VISIBLE

            Glide.with(holder.ivImage.context)
                .load(ad.mediaUrl)
                .centerCrop()
                .into(holder.ivImage)
        }
    }

    override fun onViewRecycled(holder: VH) {
        super.onViewRecycled(holder)
        holder.videoView.stopPlayback()
    }

    fun setCurrentPosition(position: Int) {

        // Moving from 0 to 2, for example, rebinds item 0, which stops, and item 2, which loads
        // its URI and starts, while calling again with 2 does nothing.
        if (position == currentPosition) return

        val old = currentPosition
        currentPosition = position

        notifyItemChanged(old)
        notifyItemChanged(currentPosition)
    }
}
