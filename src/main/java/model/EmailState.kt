package model

/**
 * The state of the e-mail address typed in the report-a-problem form.
 */
enum class EmailState {
    EMPTY,
    VALID,
    INVALID
}
