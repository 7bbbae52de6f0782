package app.viewmodel

/**
 * Send the report
 *
 * @param title Title of the Report
 * @param description Description of the report
 */
class SendReportJob(
    private val viewModel: ProgressTimerViewModel,
    private val title: String,
    private val description: String
) {
    suspend fun execute() {
        // The report is sent first and suspends; its result then goes to stateLiveData.
        viewModel.stateLiveData.postValue(
            viewModel.repository.sendReport(title, description)
        )
    }
}
