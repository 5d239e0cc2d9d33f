/*
 * Shows up to nine avatar images in three rows, shaped by how many URLs are given. The layout is
 * inflated once at construction. setAvatarUrlList then calls reset to make every container and
 * image view visible, hides the slots the current count leaves empty, and hands each URL to
 * PicLoaderHelper for its image view. Visibility changes persist between calls, so reset has to
 * run before each new arrangement.
 */
package com.dalvolix.broker.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import com.dalvolix.broker.R
import com.dalvolix.broker.utils.PicLoaderHelper

import kotlinx.android.synthetic.main.widget_avatar_speed_dial.view.*

class NineGridAvatarView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

  init {

    // attachToRoot is true, so the inflated children become children of this LinearLayout and the
    // synthetic ivOne to ivNine and floor properties resolve against this view.
    LayoutInflater.from(context).inflate(R.layout.widget_avatar_speed_dial, this, true)

  }

  fun setAvatarUrlList(urlList: List<String?>) {
    // An empty list returns before reset, so the view keeps whatever visibility and images the
    // previous call left.
    if (urlList.isEmpty()) return
    var tempUrlList = urlList
    // Only the first nine URLs are shown, so for a list of 12 entries, indices 9 to 11 are
    // dropped. Null entries are passed on to loadPic unchanged.
    if (urlList.size > 9) tempUrlList = urlList.subList(0, 9)
    reset()
    // INVISIBLE keeps a view's space in the layout while GONE removes it, and each branch mixes
    // the two to shape the grid. For example, 7 URLs hide ivTwo and ivThree, so ivOne sits alone
    // above two full sets of three. Image views that a branch does not load keep any drawable from
    // an earlier call.
    when (tempUrlList.size) {
      1 -> {
        // The first and third floors stay INVISIBLE, so they still take up height. GONE on ivFive
        // and ivSix leaves ivFour alone in the middle.
        llFirstFloor.visibility = View.INVISIBLE
        ivFive.visibility = View.GONE
        ivSix.visibility = View.GONE
        llThirdFloor.visibility = View.INVISIBLE
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivFour)
      }
      2 -> {
        llFirstFloor.visibility = View.INVISIBLE
        ivSix.visibility = View.GONE
        llThirdFloor.visibility = View.INVISIBLE
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivFour)
        PicLoaderHelper.loadPic(context, tempUrlList[1], ivFive)
      }
      3 -> {
        llFirstFloor.visibility = View.INVISIBLE
        llThirdFloor.visibility = View.INVISIBLE
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivFour)
        PicLoaderHelper.loadPic(context, tempUrlList[1], ivFive)
        PicLoaderHelper.loadPic(context, tempUrlList[2], ivSix)
      }
      4 -> {
        ivTwo.visibility = View.GONE
        ivThree.visibility = View.GONE
        // From four to six URLs the third floor is GONE rather than INVISIBLE, so only two rows
        // take up space.
        llThirdFloor.visibility = View.GONE
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivOne)
        PicLoaderHelper.loadPic(context, tempUrlList[1], ivFour)
        PicLoaderHelper.loadPic(context, tempUrlList[2], ivFive)
        PicLoaderHelper.loadPic(context, tempUrlList[3], ivSix)
      }
      5 -> {
        // ivThree is INVISIBLE, not GONE, so its slot stays reserved beside ivOne and ivTwo. The
        // eight-URL case does the same.
        ivThree.visibility = View.INVISIBLE
        llThirdFloor.visibility = View.GONE
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivOne)
        PicLoaderHelper.loadPic(context, tempUrlList[1], ivTwo)
        PicLoaderHelper.loadPic(context, tempUrlList[2], ivFour)
        PicLoaderHelper.loadPic(context, tempUrlList[3], ivFive)
        PicLoaderHelper.loadPic(context, tempUrlList[4], ivSix)
      }
      6 -> {
        llThirdFloor.visibility = View.GONE
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivOne)
        PicLoaderHelper.loadPic(context, tempUrlList[1], ivTwo)
        PicLoaderHelper.loadPic(context, tempUrlList[2], ivThree)
        PicLoaderHelper.loadPic(context, tempUrlList[3], ivFour)
        PicLoaderHelper.loadPic(context, tempUrlList[4], ivFive)
        PicLoaderHelper.loadPic(context, tempUrlList[5], ivSix)
      }
      7 -> {
        ivTwo.visibility = View.GONE
        ivThree.visibility = View.GONE
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivOne)
        PicLoaderHelper.loadPic(context, tempUrlList[1], ivFour)
        PicLoaderHelper.loadPic(context, tempUrlList[2], ivFive)
        PicLoaderHelper.loadPic(context, tempUrlList[3], ivSix)
        PicLoaderHelper.loadPic(context, tempUrlList[4], ivSeven)
        PicLoaderHelper.loadPic(context, tempUrlList[5], ivEight)
        PicLoaderHelper.loadPic(context, tempUrlList[6], ivNine)
      }
      8 -> {
        ivThree.visibility = View.INVISIBLE
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivOne)
        PicLoaderHelper.loadPic(context, tempUrlList[1], ivTwo)
        PicLoaderHelper.loadPic(context, tempUrlList[2], ivFour)
        PicLoaderHelper.loadPic(context, tempUrlList[3], ivFive)
        PicLoaderHelper.loadPic(context, tempUrlList[4], ivSix)
        PicLoaderHelper.loadPic(context, tempUrlList[5], ivSeven)
        PicLoaderHelper.loadPic(context, tempUrlList[6], ivEight)
        PicLoaderHelper.loadPic(context, tempUrlList[7], ivNine)
      }
      9 -> {
        PicLoaderHelper.loadPic(context, tempUrlList[0], ivOne)
        PicLoaderHelper.loadPic(context, tempUrlList[1], ivTwo)
        PicLoaderHelper.loadPic(context, tempUrlList[2], ivThree)
        PicLoaderHelper.loadPic(context, tempUrlList[3], ivFour)
        PicLoaderHelper.loadPic(context, tempUrlList[4], ivFive)
        PicLoaderHelper.loadPic(context, tempUrlList[5], ivSix)
        PicLoaderHelper.loadPic(context, tempUrlList[6], ivSeven)
        PicLoaderHelper.loadPic(context, tempUrlList[7], ivEight)
        PicLoaderHelper.loadPic(context, tempUrlList[8], ivNine)
      }
    }
  }

  // Restores visibility only and leaves the images already loaded into each view in place.
  fun reset() {
    llFirstFloor.visibility = View.VISIBLE
    ivOne.visibility = View.VISIBLE
    ivTwo.visibility = View.VISIBLE
    ivThree.visibility = View.VISIBLE
    llSecondFloor.visibility = View.VISIBLE
    ivFour.visibility = View.VISIBLE
    ivFive.visibility = View.VISIBLE
    ivSix.visibility = View.VISIBLE
    llThirdFloor.visibility = View.VISIBLE
    ivSeven.visibility = View.VISIBLE
    ivEight.visibility = View.VISIBLE
    ivNine.visibility = View.VISIBLE
  }

}
