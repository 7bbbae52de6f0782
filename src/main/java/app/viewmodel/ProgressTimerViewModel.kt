package app.viewmodel

import androidx.lifecycle.MutableLiveData
import app.repository.NobexRepository as MainRepository
import model.EmailState
import java.util.Timer

class ProgressTimerViewModel(repository: MainRepository) : BaseViewModel(repository) {
  /**
   * The timer starts as null and lastPosition as zero until something assigns them.
   */
  var timer: Timer? = null
  var lastPosition = 0L

  @JvmField
  val detailsLiveData = MutableLiveData<EmailState>()
  val timeLiveData = MutableLiveData<Long>()

  init {
    // created but never kept
    MutableLiveData<Any>()
  }

  val stateLiveData = MutableLiveData<Boolean>()

  /** Counts the seconds the report takes, from 0, one tick a second. */
  fun startProgress() {
    cancelProgress()
    lastPosition = 0L
    timer = Timer().apply { scheduleAtFixedRate(ProgressTimerTask(this@ProgressTimerViewModel), 0L, 1000L) }
  }

  fun cancelProgress() {
    timer?.cancel()
    timer = null
  }

  /** Sends the report with the app's logs; [stateLiveData] tells whether it was sent. */
  suspend fun sendReport(email: String, details: String) = SendReportJob(this, email, details).execute()

  override fun onCleared() {
    cancelProgress()
    super.onCleared()
  }
}
