/*
 * Decodes image files at reduced size, corrects their rotation and writes them as JPEG.
 * getThumbnail measures the image with a bounds-only decode, takes a sample size from getZoomSize,
 * then decodes. saveBitmap and saveBitmapDegree rotate that bitmap and compress it to a file.
 * compressBitmap runs saveBitmap with a 720x1280 target and can delete the source.
 */
package com.dalvolix.broker.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

import kotlin.jvm.JvmOverloads

object BitmapUtils {


    /**
     * Any exception while resolving the path through UriUtils or wrapping it in a File is printed
     * and turned into null.
     */
    fun getFile(context: Context, uri: Uri): File? {
        try {
            var path = UriUtils.getPath(context, uri)
            return File(path)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 获取适当的 ZoomSize
     */
    fun getZoomSize(options: BitmapFactory.Options, needWidth: Int, needHeight: Int): Int {
        val outWidth = options.outWidth
        val outHeight = options.outHeight
        var zoomSize = 1
        if (outWidth > needWidth || outHeight > needHeight) {
            // The quotients are integer divisions, so rounding only sees whole numbers; for
            // example, 3000x4000 against 720x1280 gives 4 and 3, and the smaller, 3, is returned.
            val widthSize = Math.round((outWidth / needWidth).toFloat())
            val heightSize = Math.round((outHeight / needHeight).toFloat())
            zoomSize = if (widthSize < heightSize) widthSize else heightSize
        }
        return zoomSize
    }

    /**
     * 获取图片的旋转度数
     */
    fun getDegree(path: String): Int {
        var degree = 0
        try {
            val exifInterface = ExifInterface(path)
            val orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            // Only the three plain rotations map to degrees; every other orientation, including
            // mirrored ones, and an unreadable file give 0.
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> degree = 90
                ExifInterface.ORIENTATION_ROTATE_180 -> degree = 180
                ExifInterface.ORIENTATION_ROTATE_270 -> degree = 270
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        return degree
    }

    /**
     * 将图片按照某个角度进行旋转
     */
    fun rotateBitmap(degree: Int, bm: Bitmap): Bitmap {
        val matrix = Matrix()
        matrix.postRotate(degree.toFloat())
        // Filtering is on, and the result is a new bitmap sized to hold the rotated image.
        return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    }

    fun getThumbnail(filePath: String, width: Int, height: Int): Bitmap {
        val options = BitmapFactory.Options()
        // This first decode only fills outWidth and outHeight without allocating pixels. If the
        // file cannot be decoded they are not positive, so getZoomSize returns 1 and the second
        // decode's null becomes FileNotFoundException.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        // Calculate inSampleSize
        options.inSampleSize = getZoomSize(options, width, height)
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(filePath, options) ?: throw FileNotFoundException(filePath)
    }


    /**
     * @param filePath    ：文件路径
     * @param saveFile    ：保存路径
     * @param width       ：缩放到指定宽
     * @param height      ：缩放到指定高
     * @param quality     ：缩放质量
     * @return            ：成功或失败
     * @Description 根据指定的图像路径和大小来获取缩略图
     */
    fun saveBitmap(filePath: String, saveFile: File, width: Int, height: Int, quality: Int): Boolean {

        var bm = try {
            getThumbnail(filePath, width, height)
        } catch (e: FileNotFoundException) {
            return false
        }

        // The rotation is read from the source file's EXIF data, because the decoded bitmap
        // carries no orientation.
        val degree = getDegree(filePath)
        if (degree > 0) {
            bm = rotateBitmap(degree, bm)
        }

        return try {
            // The result is compress's own boolean; only FileNotFoundException from opening
            // saveFile becomes false, and other IO errors propagate.
            FileOutputStream(saveFile).use { bm.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        } catch (e1: FileNotFoundException) {
            false
        }

    }

    /**
     * @param filePath    ：文件路径
     * @param saveFile    ：保存路径
     * @param width       ：缩放到指定宽
     * @param height      ：缩放到指定高
     * @param quality     ：缩放质量
     * @param degree      ：图片旋转角度
     * @return            ：成功或失败
     * @Description 按照某个旋转角度来缩放图片
     */
    fun saveBitmapDegree(filePath: String, saveFile: File, width: Int, height: Int, quality: Int, degree: Int): Boolean {

        var bm = try {
            getThumbnail(filePath, width, height)
        } catch (e: FileNotFoundException) {
            return false
        }
        // Here the angle comes from the caller instead of EXIF; zero or a negative value leaves
        // the bitmap unrotated.
        if (degree > 0) {
            bm = rotateBitmap(degree, bm)
        }

        return try {
            FileOutputStream(saveFile).use { bm.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        } catch (e1: FileNotFoundException) {
            false
        }

    }

    @Throws(IOException::class)
    fun bitmapToFile(bmp: Bitmap, saveFile: File, quality: Int) {
        // The stream is closed in finally even if compress throws; compress's result is not
        // returned, so only exceptions signal failure.
        val out = BufferedOutputStream(FileOutputStream(saveFile))
        try {
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, out)
            out.flush()
        } finally {
            out.close()
        }
    }


    /**
     * JvmOverloads gives Java callers overloads for the default replace and quality arguments.
     */
    @JvmOverloads
    fun compressBitmap(photo: String ,goalPath: String, replace: Boolean = false, quality: Int = 60): Boolean {
        return saveBitmap(photo, File(goalPath), 720, 1280, quality).apply {
            // apply returns the save result unchanged; the source photo is deleted only when
            // saving succeeded and replace is true.
            if (this && replace) {
                File(photo).run {
                    if (this.exists()) {
                        this.delete()
                    }
                }
            }
        }
    }

}
