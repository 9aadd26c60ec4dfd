package unnamed

/** Body of LoginApi.getFlashSeatsPreferences. */
class FlashMemberRequest
