package testing

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.MainActivity
import com.bralevio.v3.rc.activity.SplashActivity
import com.bralevio.v3.rc.fragment.HomeFragment
import hero.SectionView
import org.junit.After
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * The screens' tests: the app started from its launcher as StartApp does (the playback service bound, the
 * splash screen launched, the main screen it opens launched in turn), and what the screens show.
 */
abstract class ScreenTest : AppTest() {

    lateinit var splash: ActivityController<SplashActivity>
    lateinit var main: ActivityController<MainActivity>

    val activity: MainActivity get() = main.get()
    val root: View get() = activity.window.decorView

    /** Closes the main screen, so that a reply still on its way from the server finds no window to lay out. */
    @After
    fun closeMainScreen() {
        if (::main.isInitialized) main.pause().stop().destroy()
    }

    /** Launches the app from its launcher activity and returns once the main screen shows its home page. */
    fun startApp(): MainActivity {
        Host.bindPlaybackService(app)
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        var next: android.content.Intent? = null
        check(idleUntil(20_000) { shadowOf(app).nextStartedActivity?.also { next = it } != null }) {
            "the splash screen did not open the main screen"
        }
        main = Robolectric.buildActivity(MainActivity::class.java, next).setup().visible()
        return activity
    }

    /** Launches the app and returns its home page once the page shows its sections. */
    fun startHome(): HomeFragment {
        startApp()
        val home = waitForPage<HomeFragment>()
        val sections = listOf("Live", "New episodes", "Podcasts", "Broadcasters")
        check(texts(root).containsAll(sections) || idleUntil(20_000) { texts(root).containsAll(sections) }) {
            "the home page did not show its sections: ${texts(root)}"
        }
        return home
    }

    /** The home list's section titled [title]. */
    fun section(home: HomeFragment, title: String): SectionView {
        val list = home.contentList!!
        return (0 until list.childCount).map { list.getChildAt(it) }.filterIsInstance<SectionView>()
            .first { it.sectionTitle.text.toString() == title }
    }

    /**
     * The screen of [activity] the app has asked Android to open, passing over others it asked for meanwhile
     * (the notification permission); null if none comes.
     */
    fun started(activity: Class<*>): android.content.Intent? = started { it.component?.className == activity.name }

    /** The first intent the app has asked Android to start that passes [test], passing over others; null if none comes. */
    fun started(test: (android.content.Intent) -> Boolean): android.content.Intent? {
        var found: android.content.Intent? = null
        idleUntil {
            found = generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull(test)
            found != null
        }
        return found
    }

    /** The fragment the navigation shows now. */
    val page: Fragment
        get() = (activity.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** Turns the main looper until the screen shows every one of [expected]; returns what it shows. */
    fun waitForTexts(vararg expected: String, view: () -> View = { root }): List<String> {
        idleUntil(20_000) { texts(view()).containsAll(expected.toList()) }
        return texts(view())
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Clicks the clickable view that shows [text] under [under] (the text itself or the nearest clickable parent). */
    fun click(text: String, under: View = root) {
        var view: View? = find(under) { it is TextView && it.isShown && it.text.toString() == text }
            ?: error("no view shows \"$text\": ${texts(under)}")
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        checkNotNull(view) { "nothing clickable shows \"$text\"" }.performClick()
        idle()
    }

    /** Opens the bottom navigation's tab [id] as a user does, and returns once its page is shown. */
    fun openTab(id: Int): Fragment {
        activity.bottomNavigation.findViewById<View>(id).performClick()
        idleUntil { page.view != null }
        return page
    }

    /** Turns the main looper until the navigation shows a page of type [T]. */
    inline fun <reified T : Fragment> waitForPage(): T {
        check(idleUntil(20_000) { (page as? T)?.view != null }) { "the page ${T::class.simpleName} did not open: $page" }
        return page as T
    }

    companion object {
        /** The first view under [view] (itself included) that matches [test], depth first. */
        fun find(view: View, test: (View) -> Boolean): View? {
            if (test(view)) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), test)?.let { return it }
            return null
        }

        /** The texts of the shown text views under [view], in layout order. */
        fun texts(view: View): List<String> = when {
            !view.isShown -> emptyList()
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
            else -> emptyList()
        }
    }
}
