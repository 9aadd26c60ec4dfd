/*
 * Shows a token as a PDF417 barcode image. The token lives in the fragment arguments: newInstance
 * and updateToken write it there, and showToken redraws from it. showToken does nothing until
 * onCreateView has made the ImageView, and onDestroyView drops that view, so an update made while
 * there is no view only changes the arguments and is drawn when the view is next created.
 */
package expo.modules.mlbticketmaster

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter

/**
 * Shows the secure entry barcode (PDF417) of a ticket's token; no token shows nothing.
 */
class SecureEntryFragment : Fragment() {

    companion object {
        private const val ARG_TOKEN = "token"
        private const val BARCODE_WIDTH = 600
        private const val BARCODE_HEIGHT = 200

        fun newInstance(token: String?): SecureEntryFragment =
            SecureEntryFragment().apply {
                arguments = Bundle().apply { putString(ARG_TOKEN, token) }
            }
    }

    private var barcodeView: ImageView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        barcodeView = ImageView(requireContext()).apply {
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        showToken()
        return barcodeView!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        barcodeView = null
    }

    /**
     * Creates the arguments Bundle when there is none, so the token is kept for the next
     * showToken.
     */
    fun updateToken(token: String) {
        (arguments ?: Bundle().also { arguments = it }).putString(ARG_TOKEN, token)
        showToken()
    }

    private fun showToken() {
        val view = barcodeView ?: return
        val token = arguments?.getString(ARG_TOKEN)
        view.setImageBitmap(if (token.isNullOrEmpty()) null else barcode(token))
    }

    private fun barcode(token: String): Bitmap {
        // Width and height are read back from the matrix rather than taken to be 600 by 200.
        val matrix = MultiFormatWriter().encode(token, BarcodeFormat.PDF_417, BARCODE_WIDTH, BARCODE_HEIGHT)
        // Pixels are laid out row by row: index i is column i % width of row i / width, e.g. with
        // width 600, i = 1205 is column 5 of row 2.
        val pixels = IntArray(matrix.width * matrix.height) { i ->
            if (matrix.get(i % matrix.width, i / matrix.width)) Color.BLACK else Color.WHITE
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }
}
