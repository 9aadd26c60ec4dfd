package unnamed

/** The sign-in screen as the Facebook sign-in button sees it: it shows progress and hears the outcome. */
interface LoginCallbacks : FacebookLoginListener, LoadingView
