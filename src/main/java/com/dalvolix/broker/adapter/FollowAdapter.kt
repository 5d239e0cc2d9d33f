/*
 * Shows follow-up records in a list and plays the audio of rows whose recordType is "2" through
 * one shared MediaPlayer, with one row active at a time as tracked by mCurrentPosition. Binding
 * caches each row's view, play button and seek bar in position-indexed lists. A play click either
 * toggles the active row or loads a new one through changeMusic, then starts mRunnable once. That
 * loop refreshes selection, seek bar and time text every 100 ms. The host must forward onPause,
 * onStart and onDestroy, and reloading data through resetNotify stops the loop and pauses
 * playback.
 */
package com.dalvolix.broker.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.support.constraint.ConstraintLayout
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.dalvolix.broker.R
import com.dalvolix.broker.baseExtends.setMultipleClick
import com.dalvolix.broker.estate.bean.FollowBean
import com.dalvolix.broker.utils.CommonUtil
import com.dalvolix.broker.utils.GlideUtil
import com.dalvolix.broker.utils.showToast
import com.dalvolix.broker.utils.TimeUtil

import java.io.IOException

class FollowAdapter(mContext: Context) : BaseRecyclerAdapter<FollowBean.FollowData>(mContext) {

    /**
     * Clears the cached view lists and sets reset so rebound rows show zero progress and
     * unselected buttons; unlike resetNotify it leaves the player, the loop and mCurrentPosition
     * untouched.
     */
    override fun addNotify(addBean: FollowBean.FollowData?) {
        reset = true
        holderViewList.clear()
        seekBarlist.clear()
        btnPlaylist.clear()
        super.addNotify(addBean)
    }

    /**
     * Forgets the active row, stops the refresh loop and pauses playback so a new data set is not
     * driven by stale indices; the player itself is kept for reuse by changeMusic.
     */
    override fun resetNotify(resetBeans: MutableList<FollowBean.FollowData>?) {
        reset = true
        isNotifyDataSetChanged = false
        holderViewList.clear()
        seekBarlist.clear()
        btnPlaylist.clear()
        mCurrentPosition = -1
        isFocus = false
        mHandler.removeCallbacks(mRunnable)
        // Cleared so that the next play click posts mRunnable again.
        mHandlerIsPost = false
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer!!.pause()
        }
        super.resetNotify(resetBeans)
    }

    private lateinit var tvTime: TextView
    private var mMediaPlayer: MediaPlayer? = null//播放器
    private val mHandler = Handler()

    // 当前选择的是哪条数据所产生的播放器
    private var mCurrentPosition = -1
    private lateinit var mSeekBar: SeekBar
    private lateinit var btnPlay: ImageView
    /**
     * Previous row's play button, kept so the loop can unselect it once the newly clicked row is
     * playing.
     */
    private var upBtnPlay: ImageView? = null
    private var mHandlerIsPost = false
    // 是否点击过播放按钮
    private var isClick = false
    // onStart时是否恢复播放
    private var isFocus = false

    /**
     * Reposts itself every 100 ms until resetNotify or onDestroy removes it. It indexes datas with
     * every btnPlaylist index and with mCurrentPosition, so those positions must exist in datas.
     */
    private val mRunnable = object : Runnable {
        override fun run() {
            if (mCurrentPosition > -1 && mMediaPlayer != null) {
                // 同步各item的选中状态
                btnPlaylist?.forEachIndexed { index, _ ->
                    if (index != mCurrentPosition) {
                        // 把其他的item全部取消选中
                        datas!![index].isSelect = false
                    }
                    // 更新当前播放的item
                    if (index == btnPlaylist!!.size - 1) {
                        // For example, if row 3 is paused, its isSelect becomes false, so
                        // rebinding row 3 shows it unselected.
                        datas!![mCurrentPosition].isSelect = mMediaPlayer!!.isPlaying
                        // 同步播放按钮状态，并取消上一个播放按钮的选中
                        btnPlay.isSelected = mMediaPlayer!!.isPlaying
                        if (mMediaPlayer!!.isPlaying && upBtnPlay != btnPlay) {
                            upBtnPlay?.isSelected = false
                        }
                    }
                }
            }
            // 播放器，开始后才能判断
            if (mCurrentPosition > -1 && mMediaPlayer!!.isPlaying) {
                val f = mMediaPlayer!!.currentPosition

                if (f > 0) {
                    datas!![mCurrentPosition]?.progress = f
                }

                if (f > 0) {
                    if (mSeekBar != null) {
                        mSeekBar.progress = f
                    }
                }

                if (datas != null && f > 0) {
                    datas!![mCurrentPosition]?.progress = f
                }

                if (mMediaPlayer!!.currentPosition != 0) {
                    // Example: at 65300 ms this shows secToTime(65) before the slash. tvTime is
                    // the label of the row last clicked.
                    tvTime.text = TimeUtil.secToTime(mMediaPlayer!!.currentPosition / 1000) + "/" + CommonUtil.time(mMediaPlayer!!.duration.toString(), "mm:ss")
                }
            }
            // 定时器，每100毫秒获取当前播放的时间
            mHandler.postDelayed(this, 100)
        }
    }

    /**
     * key is the adapter position as a string; changeMusic finds the active row's bar by comparing
     * it with mCurrentPosition.
     */
    class SeekBarKeyValue(var key: String?, var value: SeekBar? = null)

    /**
     * These lists are appended to only when their size is at most the bound position, so a
     * position that is bound again keeps its first entry.
     */
    private var holderViewList: MutableList<View> = ArrayList()
    private var seekBarlist: MutableList<SeekBarKeyValue> = ArrayList()
    private var btnPlaylist: MutableList<ImageView> = ArrayList()
    /**
     * True after any data reload until the first play click; while true, bind shows zero progress
     * instead of the saved data.progress.
     */
    private var reset = true
    private var seekisTouch = true
    private var isNotifyDataSetChanged = false

    override fun getItemViewType(position: Int): Int = super.getItemViewType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerHolder =
            RecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.item_follow, parent, false))

    @SuppressLint("RecyclerView")
    override fun onBindViewHolder(holder: RecyclerHolder, position: Int) {
        val data = getItem(position)!!
        holder.setText(R.id.tvContentHint, data.time)
        holder.setText(R.id.tvTitle, Html.fromHtml(data.title ?: ""))
        holder.setText(com.melvovel.mvp.R.id.tvContent, data.detail)
        holder.setText(R.id.tvFollowPerson, data.name)

        //录音转换的文本
        holder.itemView.findViewById<ConstraintLayout>(R.id.musicLayout).visibility = if (data.recordType == "2") View.VISIBLE else View.GONE
        holder.itemView.findViewById<TextView>(R.id.tvContent).visibility = if (data.recordType == "2") View.GONE else View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id.tvFollowPerson).visibility = if (data.recordType == "2") View.GONE else View.VISIBLE

        holder.itemView.isSelected = data.isSelect

        // data.progress is in milliseconds and is divided by 1000 to get the seconds passed to
        // secToTime.
        holder.itemView.findViewById<TextView>(R.id.tvTime).text = TimeUtil.secToTime(data.progress / 1000) + "/" + CommonUtil.time(data.duration.toString(), "mm:ss")
        if (btnPlaylist!!.size <= position) {
            btnPlaylist!!.add(holder.itemView.findViewById(R.id.btnPlayer))
        }
        // seekbar数据的显示与更新
        if (reset) {
            holder.itemView.findViewById<SeekBar>(R.id.music_seekbar).progress = 0
            holder.itemView.findViewById<ImageView>(R.id.btnPlayer).isSelected = false
        } else {
            holder.itemView.findViewById<SeekBar>(R.id.music_seekbar).progress = data.progress
            holder.itemView.findViewById<SeekBar>(R.id.music_seekbar).max = data.duration
        }
        // 读取声音文件，展示初始时长
        if (!data.recordUrl.isNullOrEmpty()) {
            val mediapalyer = MediaPlayer()
            mediapalyer.setDataSource(data.recordUrl)
            mediapalyer.prepareAsync()
            mediapalyer.setOnPreparedListener { player ->
                holder.itemView.findViewById<SeekBar>(R.id.music_seekbar).max = mediapalyer.duration
                data.duration = mediapalyer.duration
                if (reset) {
                    holder.itemView.findViewById<TextView>(R.id.tvTime).text = "00:00" + "/" + CommonUtil.time(mediapalyer.duration.toString(), "mm:ss")
                    data.duration = mediapalyer.duration
                }
                mediapalyer.release()
            }
        }
        // 记录item的view
        if (holderViewList!!.size <= position) {
            holderViewList!!.add(holder.itemView)
        }
        val seek = holder.itemView.findViewById<SeekBar>(R.id.music_seekbar)
        // The listener is replaced on each bind and captures this bind's position and data.
        seek.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser && mMediaPlayer != null) {
                    // 触摸了seekbar,并且触摸的是正在播放的seekbar
                    // Only the playing row's bar seeks the player; dragging another row just
                    // stores its progress in data.
                    if (mCurrentPosition == position) {
                        mMediaPlayer!!.seekTo(seekBar.progress)
                    }
                }
                // Any drag, playing or not, saves progress into data; changeMusic later starts
                // this row from the bar's progress.
                if (fromUser) {
                    data.progress = seekBar.progress
                    holder.itemView.findViewById<TextView>(R.id.tvTime).text = TimeUtil.secToTime(seek!!.progress / 1000) + "/" + CommonUtil.time(data.duration.toString(), "mm:ss")
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        // 如果不存在，则加入，避免重复加入
        if (seekBarlist!!.size <= position) {
            seekBarlist.add(SeekBarKeyValue(position.toString(), seek))
        }
        // 这里获取初始值
        if (position == mCurrentPosition) {
            mSeekBar = seek
        }
        holder.itemView.findViewById<ImageView>(R.id.btnPlayer).setMultipleClick {
            isClick = true
            reset = false
            tvTime = holder.itemView.findViewById<TextView>(R.id.tvTime)
            // btnPlay is lateinit and only assigned by a click, so it is read only after a row has
            // been loaded.
            if (mCurrentPosition > -1) {
                upBtnPlay = btnPlay
            }
            btnPlay = holder.itemView.findViewById<ImageView>(R.id.btnPlayer)!!

            // 获取seekbar(进度条)
            mSeekBar = holder.itemView.findViewById(R.id.music_seekbar)
            // The same row toggles the existing player, which changeMusic created on an earlier
            // click; any other row loads its own URL.
            if (position == mCurrentPosition) {
                // 没有选择其他item
                playOrPause()
            } else {
                changeMusic(position, data.recordUrl ?: "", holder.itemView.findViewById(R.id.music_seekbar))
            }
            // The flag ensures that repeated clicks post only one copy of the loop.
            if (!mHandlerIsPost) {
                mHandlerIsPost = true
                mHandler.post(mRunnable)
            }
        }
        GlideUtil.loadAvatar(mContext, data.userAvatar, holder.getView<ImageView>(com.netease.nim.uikit.R.id.ivAvatar))
        // A date header shows on the first row and wherever the date differs from the previous
        // item. Dates A, A, B give headers at rows 0 and 2.
        if (holder.adapterPosition != 0) {
            if (data.date == getItem(holder.adapterPosition - 1)?.date) {
                holder.setVisibility(R.id.dateLayout, View.GONE)
            } else {
                holder.setVisibility(R.id.dateLayout, View.VISIBLE)
                holder.setText(R.id.tvDateHint, data.date)
            }
        } else {
            holder.setVisibility(R.id.dateLayout, View.VISIBLE)
            holder.setText(R.id.tvDateHint, data.date)
        }
        super.onBindViewHolder(holder, position)
    }

    /**
     * isFocus records whether the last toggle started playback, which onStart uses to decide
     * whether to resume.
     */
    private fun playOrPause() {
        // 点击了播放按钮
        if (mMediaPlayer!!.isPlaying) {
            // 暂停播放
            seekisTouch = false
            mMediaPlayer!!.pause()
            seekisTouch = true
            isFocus = false
        } else {
            seekisTouch = false
            // 开始播放
            mMediaPlayer!!.start()
            seekisTouch = true
            isFocus = true
        }
    }

    /**
     * mCurrentPosition is set first so the loop and the prepared callback act on the new row. The
     * player is created once and reused through reset().
     */
    private fun changeMusic(position: Int, path: String, musicSeekbar: SeekBar) {
        mCurrentPosition = position
        if (mMediaPlayer == null) {
            mMediaPlayer = MediaPlayer()
            mMediaPlayer!!.setOnCompletionListener {
            }
        }
        try {
            mMediaPlayer!!.reset()
            mMediaPlayer!!.setDataSource(path)
            // Unselects every other cached button, then prepares the player on the last entry
            // only. If holderViewList is empty, prepareAsync is never called.
            holderViewList!!.forEachIndexed { index2, view ->
                if (index2 != mCurrentPosition) {
                    // 把其他的播放按钮全部取消选中
                    view.findViewById<ImageView>(R.id.btnPlayer).isSelected = false
                }
                if (index2 == holderViewList!!.size - 1) {
                    if (mMediaPlayer == null) return@forEachIndexed
                    mMediaPlayer!!.prepareAsync()
                    mMediaPlayer!!.setOnPreparedListener {
                        try {
                            var ii = seekBarlist!!.filter { it.key == mCurrentPosition.toString() }
                            val nowSeekBar = ii.firstOrNull()?.value ?: musicSeekbar
                            // A bar at its end, progress equal to duration, restarts from 0.
                            // Otherwise playback resumes at the clicked bar's progress; for
                            // example 30000 seeks to 30000 ms.
                            if (nowSeekBar.progress == mMediaPlayer!!.duration) {
                                // 已播放到结尾，从头开始播放
                                if (mCurrentPosition > -1) {
                                    mMediaPlayer!!.start()
                                    isFocus = true
                                    mMediaPlayer!!.seekTo(0)
                                }
                            } else {
                                if (mCurrentPosition > -1) {
                                    mMediaPlayer!!.start()
                                    isFocus = true
                                    mMediaPlayer!!.seekTo(musicSeekbar.progress)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (e: IOException) {
            // Only IOException from reset or setDataSource is caught here; the user is told
            // playback failed.
            e.printStackTrace()
            mContext.showToast("播放错误")
        }
    }

    /**
     * Clears the cached lists, stops and releases the player, and removes the loop; call it when
     * the host is destroyed.
     */
    fun onDestroy() {
        holderViewList!!.clear()
        seekBarlist.clear()
        if (mMediaPlayer != null) {
            mMediaPlayer!!.stop()
            mMediaPlayer!!.release()
        }

        mHandler.removeCallbacks(mRunnable)
    }

    /**
     * isFocus is left unchanged, so onStart can resume what was playing before.
     */
    fun onPause() {
        if (mMediaPlayer != null && mMediaPlayer!!.isPlaying) {
            mMediaPlayer!!.pause()
        }
    }


    /**
     * Playback resumes only if the last play action started it and nothing paused it through
     * playOrPause or resetNotify since.
     */
    fun onStart() {
        if (mMediaPlayer != null && !mMediaPlayer!!.isPlaying && isFocus) {
            mMediaPlayer!!.start()
        }
    }

}
