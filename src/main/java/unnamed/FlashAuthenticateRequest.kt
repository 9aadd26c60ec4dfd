package unnamed

/** Body of LoginApi.authenticateFsAccount. */
class FlashAuthenticateRequest
