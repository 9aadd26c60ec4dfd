package unnamed

/** Body of LoginApi.updateUserPrefs. */
class UserPreferencesUpdate
