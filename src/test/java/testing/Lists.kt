package testing

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralevio.galatz.rc.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * The adapters' and views' tests: a real activity of the app's theme to host them, a list that shows an
 * adapter's rows as the screens do, and a tap as a finger gives it.
 */
object Lists {

    fun activity(): AppCompatActivity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(R.style.AppTheme) }.setup().visible().get()

    /** Shows [adapter] in a vertical list that fills [activity], laid out. */
    fun show(activity: AppCompatActivity, adapter: RecyclerView.Adapter<*>): RecyclerView {
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            itemAnimator = null
            this.adapter = adapter
        }
        activity.setContentView(list)
        idle()
        return list
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The shown rows of [list]. */
    fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    /** A finger's tap (down, then up) on [view]. */
    fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        idle()
    }
}
