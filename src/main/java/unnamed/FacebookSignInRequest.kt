package unnamed

/** Body of LoginApi.signInWithFacebook. */
class FacebookSignInRequest
