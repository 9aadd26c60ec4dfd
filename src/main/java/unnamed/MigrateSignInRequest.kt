package unnamed

/** Body of LoginApi.signIn. */
class MigrateSignInRequest
