package unnamed

/** Options of a navigate call; the callers set none. */
class NavigationOptions
