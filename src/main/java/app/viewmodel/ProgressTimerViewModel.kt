package app.viewmodel

import androidx.lifecycle.u_2
import app.repository.MainRepository
import model.BroadcasterDetails
import java.util.Timer

class ProgressTimerViewModel(repository: MainRepository) : BaseViewModel(repository) {
  /**
   * The timer starts as null and lastPosition as zero until something assigns them.
   */
  var timer: Timer? = null
  var lastPosition = 0L

  val detailsLiveData = u_2<BroadcasterDetails>()
  val timeLiveData = u_2<Long>()

  init {
    // created but never kept
    u_2<Any>()
  }

  val stateLiveData = u_2<Boolean>()
}
