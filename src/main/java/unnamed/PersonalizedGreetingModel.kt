package unnamed

/** What the home greeting shows for the signed-in user. */
object PersonalizedGreetingModel {

    sealed class PersonalizedGreetingState(val greetingName: String, val userName: String) {

        /** A member without credit: the tier row shows [tier]; [nameVisibility] is a View visibility. */
        class Rewards(greetingName: String, userName: String, val nameVisibility: Int, val tier: String) :
            PersonalizedGreetingState(greetingName, userName)

        /** A member with credit: tier and credit rows. */
        class Credit(greetingName: String, userName: String, val tier: String, val credit: String) :
            PersonalizedGreetingState(greetingName, userName)
    }
}
