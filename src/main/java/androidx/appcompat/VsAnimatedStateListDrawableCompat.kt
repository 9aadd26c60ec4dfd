/*
 * Inflates an animated-selector drawable from an XML resource and, whenever the drawable jumps to
 * its current state, starts that state's animation if it is not already running. create opens the
 * resource parser, skips to the first start tag and hands off to createFromXmlInner, which checks
 * the root tag before inflating a new instance. Parse and I/O errors are logged and turned into a
 * null result. The jumpToCurrentState override runs the base jump first and only then inspects
 * current.
 */
package androidx.appcompat

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.util.Log
import android.util.Xml
import androidx.annotation.DrawableRes
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

class VsAnimatedStateListDrawableCompat : AnimatedStateListDrawableCompat() {

    companion object {
        private const val LOG_TAG = "VsAniStateListDrawable"

        fun create(
            context: Context,
            @DrawableRes resId: Int,
            theme: Resources.Theme?
        ): AnimatedStateListDrawableCompat? {
            try {
                val res = context.resources
                val parser = res.getXml(resId)
                val attrs = Xml.asAttributeSet(parser)
                var type: Int
                // Loops until either a start tag or the end of the document, so anything before
                // the root element is skipped. For example, a file with only an XML declaration
                // reaches END_DOCUMENT and the check below throws.
                while (parser.next().also { type = it } != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                    // Skip ahead to the first start tag
                }
                if (type != XmlPullParser.START_TAG) {
                    throw XmlPullParserException("No start tag found")
                }
                // createFromXmlInner can also throw for a wrong root tag; that exception is caught
                // below and yields null like any other parse error.
                val drawable = createFromXmlInner(context, res, parser, attrs, theme)
                return drawable
            } catch (e: XmlPullParserException) {
                Log.e(LOG_TAG, "parser error", e)
            } catch (e: IOException) {
                Log.e(LOG_TAG, "parser error", e)
            }

            // Reached only after an exception was logged, so callers must handle null.
            return null
        }

        @Throws(XmlPullParserException::class, IOException::class)
        fun createFromXmlInner(
            context: Context,
            resources: Resources,
            parser: XmlPullParser,
            attrs: AttributeSet,
            theme: Resources.Theme?

        ): VsAnimatedStateListDrawableCompat {
            val name = parser.name
            // Only an animated-selector root is accepted. Any other tag name, such as selector,
            // throws with the parser's position so the error points into the XML.
            if (name != "animated-selector") {
                throw XmlPullParserException(
                    "${parser.positionDescription}: invalid animated-selector tag $name"
                )
            }
            val drawable = VsAnimatedStateListDrawableCompat()
            drawable.inflate(context, resources, parser, attrs, theme)
            return drawable
        }
    }

    override fun jumpToCurrentState() {
        super.jumpToCurrentState()

        // Start the current animation when the drawable has a state
        val states = state
        // An empty state array means no state has been set, so no animation is started.
        if (states.isNotEmpty()) {
            animateIfNecessary()
        }
    }

    /** Starts the current drawable if it is animatable and not already running */
    @SuppressLint("RestrictedApi")
    private fun animateIfNecessary() {
        val currentDrawable = current

        // Only drawables implementing Animatable are started; others are left alone. Checking
        // isRunning first avoids restarting an animation already in progress.
        if (currentDrawable is Animatable) {
            val animatable = currentDrawable as Animatable
            if (!animatable.isRunning) {
                animatable.start()
            }
        }

    }

}
