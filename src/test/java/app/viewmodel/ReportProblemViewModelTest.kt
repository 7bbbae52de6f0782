/*
 * Drives ReportProblemActivity through its own fields and send button. With a valid address the
 * view model uploads one report, emits true on stateLiveData and the screen finishes. With an
 * empty or malformed address it only emits an EmailState on detailsLiveData, and nothing is
 * uploaded.
 */
package app.viewmodel

import android.widget.Button
import android.widget.EditText
import com.bralevio.galatz.rc.R
import com.bralevio.v3.rc.activity.ReportProblemActivity
import model.EmailState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/**
 * Report a problem: ReportProblemActivity's view model (ProgressTimerViewModel), fed by the screen's
 * send button, against the stand-in server.
 */
class ReportProblemViewModelTest : ViewModelTest() {

    /**
     * Both fields are filled before the click, so each send replaces the text an earlier call
     * left; the message defaults to empty for checks that only concern the email.
     */
    private fun send(screen: ReportProblemActivity, email: String, message: String = "") {
        screen.findViewById<EditText>(R.id.email).setText(email)
        screen.findViewById<EditText>(R.id.reportMessage).setText(message)
        screen.findViewById<Button>(R.id.sendButton).performClick()
    }

    @Test
    fun aReportWithAValidEmailIsUploadedAndTheScreenCloses() {
        register()
        val screen = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()
        // Subscribing before the click records every state, so an empty list means no state has
        // been set yet.
        val sent = screen.getViewModel().stateLiveData.values()
        send(screen, "listener@example.com", "No sound on the music station")
        // Waits up to 20 seconds for the upload's answer to reach the view model.
        assertTrue(idleUntil(20_000) { sent.isNotEmpty() })
        assertEquals(listOf(true), sent)
        val report = server.reports.single()
        assertEquals("listener@example.com", report.fields["email"])
        // Only the start of the details is compared, so text placed after the user's message does
        // not fail the test.
        assertTrue(report.fields["complaintDetails"]!!.startsWith("No sound on the music station"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theEmailIsCheckedBeforeAnythingIsSent() {
        register()
        val screen = Robolectric.buildActivity(ReportProblemActivity::class.java).setup().get()
        val checks = screen.getViewModel().detailsLiveData.values()
        val reports = server.reports.size
        send(screen, "")
        send(screen, "listener@example")
        send(screen, "listener at example.com")
        // Each click gives one EmailState: an empty field gives EMPTY, and both an address without
        // a dotted domain and one with a space and no @ give INVALID.
        assertEquals(listOf(EmailState.EMPTY, EmailState.INVALID, EmailState.INVALID), checks)
        // Idles half a second with a condition that never holds, so a late upload has time to
        // arrive before the count is compared.
        idleUntil(500) { false }
        assertEquals(reports, server.reports.size)
    }
}
