// Stands in for Groupie's kotlin-android-extensions module (com.xwray.groupie.kotlinandroidextensions), which no
// registry here serves: an item whose view holder keeps its root view for the generated view accessors.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

open class GroupieViewHolder(val containerView: View) : com.xwray.groupie.GroupieViewHolder(containerView)

abstract class Item : com.xwray.groupie.Item<GroupieViewHolder> {

    constructor() : super()

    constructor(id: Long) : super(id)

    override fun createViewHolder(itemView: View): GroupieViewHolder = GroupieViewHolder(itemView)
}
