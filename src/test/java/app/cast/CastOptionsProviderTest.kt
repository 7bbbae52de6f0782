package app.cast

import android.content.pm.PackageManager
import android.os.Looper
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.OptionsProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testing.AppTest

/**
 * The Cast options as the Cast framework gets them (through the class the app's manifest names), and the app's
 * Cast look-up on this host, which lacks Play Services' Cast module.
 */
class CastOptionsProviderTest : AppTest() {

    @Test
    fun theManifestsOptionsProviderGivesTheDefaultMediaReceiver() {
        val metaData = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA).metaData
        val name = metaData.getString("com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME")!!
        val provider = Class.forName(name).getDeclaredConstructor().newInstance() as OptionsProvider
        assertEquals(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID, provider.getCastOptions(app).receiverApplicationId)
    }

    @Test
    fun theCastLookUpEndsWithoutACastContextAndLeavesNothingThrowingOnTheMainLooper() {
        assertNull(inject<ChromecastHelper>().getCastContext())
        // What the Cast framework posted to the main thread runs, as it would on a device.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
    }
}
