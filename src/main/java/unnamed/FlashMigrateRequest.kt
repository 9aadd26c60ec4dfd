package unnamed

/** Body of LoginApi.signUp and LoginApi.migrateSignUp. */
class FlashMigrateRequest
