package callbacks

import android.os.Parcel
import cast.session.CastStateListenerStub
import com.google.android.gms.cast.framework.CastStateListener

/**
 * The CastStateListener ChromecastHelper registers with the CastContext. Each state change runs
 * the app's cast-state handling, which is transaction 2 (onCastStateChanged) of
 * [CastStateListenerStub], on [target], the ChromecastHelper.
 */
class CastStateCallback(@JvmField val target: Any) : CastStateListener {
    override fun onCastStateChanged(state: Int) {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInt(state)
            data.setDataPosition(0)
            CastStateListenerStub(this).dispatchTransaction(2, data, reply)
        } finally {
            reply.recycle()
            data.recycle()
        }
    }
}
