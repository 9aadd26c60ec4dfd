package unnamed

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder

/** A Groupie adapter for items with plain view holders. */
open class GroupAdapterBase : GroupAdapter<GroupieViewHolder>()
