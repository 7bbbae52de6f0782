/*
 * Declares an exception type that carries no message, cause or extra data.
 */
package app.presentation

class AppException : Exception()
