package unnamed

/** The saved-address list's presenter: the list comes with the screen's intent, so it loads nothing. */
interface AddressSelectionPresenter : BasePresenter
