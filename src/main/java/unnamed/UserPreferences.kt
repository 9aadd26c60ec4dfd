package unnamed

/** The user preferences that LoginApi.fetchUserPrefs returns. */
class UserPreferences
