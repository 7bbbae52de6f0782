package signin

/**
 * The screen that hosts the Google sign-in flow; the sign-in result callback (persistence.AuthResultHandler)
 * is built for it.
 */
interface GoogleSignInHost
