package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * A message in a dialog: a title (none when empty), the text and one button that closes it. The player
 * shows the full description of what plays in it.
 */
class NotificationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(arguments.getString(TITLE)?.ifEmpty { null })
            .setMessage(arguments.getString(MESSAGE))
            .setPositiveButton(arguments.getString(CLOSE_LABEL), null)
            .create()
    }

    companion object {
        private const val TAG = "NotificationDialog"
        private const val TITLE = "notification.dialog.title"
        private const val MESSAGE = "notification.dialog.message"
        private const val CLOSE_LABEL = "notification.dialog.close"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, title: String, message: String, closeLabel: String) {
            NotificationDialog()
                .apply { arguments = bundleOf(TITLE to title, MESSAGE to message, CLOSE_LABEL to closeLabel) }
                .show(fragmentManager, TAG)
        }
    }
}
