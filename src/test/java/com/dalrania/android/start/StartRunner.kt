package com.dalrania.android.start

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.dalrania.server.MarketplaceServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * Starts the program as a launcher does, under Robolectric, against the server stand-in: the Application from the
 * manifest is already up (Robolectric created it); this points the app's endpoints at the server, starts MainActivity
 * with a MAIN/LAUNCHER intent (or a VIEW intent with a dalrania:// URI, as a shortcut or notification hands it), then
 * lets the program's own code navigate, following each activity it starts, until nothing changes any more.
 */
class StartRunner(val server: MarketplaceServer) {

    /** What the program shows once it has settled. */
    class Screen(
        val activity: Activity,
        val title: String?,
        val texts: List<String>,
        val dialogTexts: List<String>,
        val started: List<String>,
        val external: List<Intent>,
        /** The snackbars shown on the way, which close by themselves before the program settles. */
        val messages: List<String>
    ) {
        fun describe(): String = buildString {
            appendLine("screen:   ${activity.javaClass.name}")
            appendLine("title:    ${title ?: ""}")
            appendLine("path:     ${started.joinToString(" -> ")}")
            appendLine("texts:")
            texts.forEach { appendLine("  $it") }
            if (dialogTexts.isNotEmpty()) {
                appendLine("dialog:")
                dialogTexts.forEach { appendLine("  $it") }
            }
            messages.forEach { appendLine("snackbar: $it") }
            external.forEach { appendLine("handed to another app: $it") }
        }
    }

    private class Running(val controller: ActivityController<out Activity>) {
        val activity: Activity get() = controller.get()
        var destroyed = false
        /** The screen in front when this one started, and whether this one is stopped under another. */
        var caller: Running? = null
        var stopped = false
    }

    private val app = RuntimeEnvironment.getApplication()

    init {
        // The content providers libraries declare start with the app on a device (Picasso's gives Picasso.get() its
        // context; androidx.startup's starts the process lifecycle); Robolectric starts none, so the runner does.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java, app.packageName + ".com.squareup.picasso")
        freshProcessLifecycle()
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider::class.java, app.packageName + ".androidx-startup")
    }

    /**
     * Each test's Application is a new process, but Robolectric keeps library statics from test to test: androidx.startup
     * would skip this Application as already initialised, and the process lifecycle would keep the last test's counts.
     * Both start as in a new process.
     */
    private fun freshProcessLifecycle() {
        fun field(owner: Class<*>, name: String) = owner.getDeclaredField(name).apply { isAccessible = true }
        field(androidx.startup.AppInitializer::class.java, "sInstance").set(null, null)
        val owner = ProcessLifecycleOwner.get()
        listOf("startedCounter", "resumedCounter").forEach { field(ProcessLifecycleOwner::class.java, it).setInt(owner, 0) }
        listOf("pauseSent", "stopSent").forEach { field(ProcessLifecycleOwner::class.java, it).setBoolean(owner, true) }
    }
    private val running = mutableListOf<Running>()
    private val started = mutableListOf<String>()
    private val external = mutableListOf<Intent>()
    private val messages = mutableListOf<String>()

    /** The intent a launcher hands over: MAIN/LAUNCHER, or VIEW with [uri]. */
    fun launchIntent(uri: String?): Intent {
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val launcher = app.packageManager.queryIntentActivities(main, 0).firstOrNull()
            ?: error("no MAIN/LAUNCHER activity in the manifest")
        val component = android.content.ComponentName(app.packageName, launcher.activityInfo.name)
        val intent = if (uri == null) Intent(main).setComponent(component)
        else Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setComponent(component)
        return intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    /** Starts the program with [intent] and follows it until it settles (or [maxWall] passes). */
    fun start(intent: Intent, maxWall: Duration = Duration.ofSeconds(40)): Screen {
        launch(intent)
        settle(maxWall)
        return screen()
    }

    /** Does [action] on the screen in front (a tap, typed text), then follows the program until it settles again. */
    fun act(maxWall: Duration = Duration.ofSeconds(30), action: (Activity) -> Unit): Screen {
        action(foregroundActivity())
        settle(maxWall)
        return screen()
    }

    /** Lets the program run after a user's action on the current screen until it settles again. */
    fun settleAfterAction(maxWall: Duration = Duration.ofSeconds(40)): Screen {
        settle(maxWall)
        return screen()
    }

    /**
     * A shortcut or a notification exists only once the app has run: a first launcher start (the first one goes
     * through the splash screen), then every screen closed, as when the user leaves the app. The process stays.
     */
    fun runOnce(): Screen {
        val screen = start(launchIntent(null))
        close()
        started.add("(closed)")
        return screen
    }

    private fun launch(intent: Intent) {
        val className = intent.component?.className ?: error("intent without component: $intent")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(className, true, app.classLoader) as Class<out Activity>
        val top = foreground()
        val singleTop = intent.flags and (Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
        val existing = running.lastOrNull { !it.destroyed && !it.activity.isFinishing && it.activity.javaClass == cls }
        started.add(cls.simpleName + (intent.data?.let { " ($it)" } ?: ""))
        if (existing != null && singleTop) {
            // CLEAR_TOP: the screens above it close; SINGLE_TOP: it gets the intent in onNewIntent, paused, as on a device
            running.filter { it !== existing && running.indexOf(it) > running.indexOf(existing) && !it.destroyed }
                .forEach { it.activity.finish() }
            destroyFinished()
            val resumed = (existing.activity as? LifecycleOwner)?.lifecycle?.currentState == Lifecycle.State.RESUMED
            if (resumed) existing.controller.pause()
            existing.controller.newIntent(intent)
            if (resumed || foreground() !== existing) existing.controller.resume()
            return
        }
        top?.controller?.pause()
        val controller = Robolectric.buildActivity(cls, intent)
        val entry = Running(controller).also { it.caller = top }
        running.add(entry)
        controller.create()
        if (!controller.get().isFinishing) {
            controller.start().postCreate(null).resume().visible()
        }
        top?.let { if (!it.activity.isFinishing) it.controller.stop().also { _ -> it.stopped = true } }
        destroyFinished()
    }

    private fun foreground(): Running? = running.lastOrNull { !it.destroyed && !it.activity.isFinishing }

    private fun destroyFinished() {
        running.filter { !it.destroyed && it.activity.isFinishing }.forEach { entry ->
            entry.destroyed = true
            // only the steps it has not been through (one that finished in onCreate was never started)
            val state = (entry.activity as? LifecycleOwner)?.lifecycle?.currentState ?: Lifecycle.State.RESUMED
            if (state.isAtLeast(Lifecycle.State.RESUMED)) runCatching { entry.controller.pause() }
            if (state.isAtLeast(Lifecycle.State.STARTED)) runCatching { entry.controller.stop() }
            entry.controller.destroy()
            entry.caller?.takeIf { it.stopped && it === foreground() }?.let { back(it, entry) }
        }
    }

    /** A closed screen hands its result to the screen that started it, which comes to the front again. */
    private fun back(caller: Running, closed: Running) {
        caller.stopped = false
        caller.controller.restart()
        runCatching { shadowOf(caller.activity).receiveResult(closed.activity.intent, shadowOf(closed.activity).resultCode, shadowOf(closed.activity).resultIntent) }
        caller.controller.resume()
    }

    /**
     * Runs the main looper (advancing its clock, so animations and delayed posts happen) while the program works,
     * follows every activity it starts, and stops once no activity was started and the server answered nothing new
     * for a while.
     */
    private fun settle(maxWall: Duration) {
        val looper = shadowOf(Looper.getMainLooper())
        val deadline = System.nanoTime() + maxWall.toNanos()
        var quietSince = System.nanoTime()
        var quietTicks = 0
        var requests = server.requestLog.size
        while (System.nanoTime() < deadline) {
            looper.idleFor(Duration.ofMillis(TICK_MS))
            var changed = false
            while (true) {
                // Robolectric hands started intents back newest first; they are followed in the order they were
                // started, so of startActivities' intents (a back stack) the last ends on top, as on a device
                val pending = generateSequence { shadowOf(app).nextStartedActivity }.toList().asReversed()
                if (pending.isEmpty()) break
                changed = true
                pending.forEach { next ->
                    follow(next)
                    looper.idleFor(Duration.ofMillis(TICK_MS))
                }
            }
            destroyFinished()
            foreground()?.activity?.window?.decorView?.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
                ?.takeIf { it.isShown }?.text?.toString()?.let { if (it !in messages) messages.add(it) }
            if (server.requestLog.size != requests) {
                requests = server.requestLog.size
                changed = true
            }
            if (changed) {
                quietSince = System.nanoTime()
                quietTicks = 0
            } else {
                quietTicks++
            }
            if (quietTicks >= QUIET_TICKS && System.nanoTime() - quietSince > QUIET_WALL.toNanos()) return
            Thread.sleep(WALL_SLEEP_MS)
        }
    }

    private fun follow(intent: Intent) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            ?.activityInfo?.let { android.content.ComponentName(it.packageName, it.name) }
        if (component == null || component.packageName != app.packageName) {
            external.add(intent)
            return
        }
        launch(Intent(intent).setComponent(component))
    }

    fun foregroundActivity(): Activity = foreground()?.activity ?: running.last().activity

    fun screen(): Screen {
        val activity = foregroundActivity()
        val title = (activity as? AppCompatActivity)?.supportActionBar?.title?.toString() ?: activity.title?.toString()
        return Screen(activity, title, visibleTexts(activity.window.decorView), dialog(activity)?.let { visibleTexts(it.window!!.decorView) }.orEmpty(),
            started.toList(), external.toList(), messages.toList())
    }

    private fun dialog(activity: Activity): Dialog? =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.ownerActivity.let { owner -> owner == null || owner === activity } }

    /** The text of every TextView that is shown on screen, in layout order. */
    fun visibleTexts(root: View): List<String> {
        val texts = mutableListOf<String>()
        fun walk(view: View) {
            if (!view.isShown) return
            if (view is TextView && !view.text.isNullOrBlank()) texts.add(view.text.toString().replace('\n', ' ').trim())
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return texts
    }

    /** Draws the foreground activity (and its dialog on top) into target/screenshots/[name].png. */
    fun screenshot(name: String): File {
        val activity = foregroundActivity()
        val decor = activity.window.decorView
        val metrics = activity.resources.displayMetrics
        val width = decor.width.takeIf { it > 0 } ?: metrics.widthPixels
        val height = decor.height.takeIf { it > 0 } ?: metrics.heightPixels
        if (decor.width == 0) layout(decor, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        decor.draw(canvas)
        dialog(activity)?.window?.decorView?.let { dialogView ->
            // A dialog window wraps its content; give it the width a phone gives a dialog
            layout(dialogView, width * 9 / 10, height * 9 / 10)
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate(((width - dialogView.width) / 2).toFloat(), ((height - dialogView.height) / 2).toFloat())
            dialogView.draw(canvas)
            canvas.restore()
        }
        val dir = File(System.getProperty("start.screenshots") ?: "${System.getProperty("build.dir") ?: "target"}/screenshots")
        dir.mkdirs()
        val file = File(dir, "$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun layout(view: View, width: Int, height: Int) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST))
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }

    /** Ends every screen still up, top first. */
    fun close() {
        running.filter { !it.destroyed }.reversed().forEach { it.activity.finish() }
        runCatching { destroyFinished() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(TICK_MS))
        while (shadowOf(app).nextStartedActivity != null) Unit
    }

    companion object {
        private const val TICK_MS = 100L
        private const val WALL_SLEEP_MS = 20L
        private const val QUIET_TICKS = 30
        private val QUIET_WALL: Duration = Duration.ofMillis(1500)
    }
}
