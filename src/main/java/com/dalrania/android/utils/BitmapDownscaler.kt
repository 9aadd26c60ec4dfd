/*
 * Decodes a drawable resource at reduced resolution. Dimensions are read first, then a
 * power-of-two sample size is chosen.
 */
package com.dalrania.android.utils

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory

class BitmapDownscaler(val res: Resources, val resId: Int, val reqWidth: Int, val reqHeight: Int) {

    private fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth:Int, reqHeight:Int): Int {
        val (height: Int, width: Int) = options.run { outHeight to outWidth }
        var inSampleSize = 1

        if(height > reqHeight || width > reqWidth) {
            val halfHeight: Int = height / 2
            val halfWidth: Int = width / 2

            // Doubles while both halved sides still reach the request. For example, 2000×1000
            // against 250×250 goes 1 → 2 → 4, then stops because 1000/4 < 250.
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }

        return inSampleSize
    }

    fun toBitmap(): Bitmap {
        var options = BitmapFactory.Options()
        // This pass only fills outWidth and outHeight; it allocates no pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res, resId, options)

        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeResource(res, resId, options)
    }
}
