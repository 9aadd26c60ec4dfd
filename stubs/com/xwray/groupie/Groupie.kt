// Stands in for Groupie (com.xwray.groupie, a RecyclerView adapter built from groups of items), which no registry
// here serves: only the members the app calls, doing what Groupie does with them.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.atomic.AtomicLong

/** Hears that a group's items changed. */
interface GroupDataObserver {
    fun onChanged(group: Group)
    fun onItemChanged(group: Group, position: Int)
}

/** One or more items shown one after another. */
interface Group {
    val itemCount: Int
    fun getItem(position: Int): Item<*>
    fun getPosition(item: Item<*>): Int
    fun registerGroupDataObserver(observer: GroupDataObserver)
}

fun interface OnItemClickListener {
    fun onItemClick(item: Item<*>, view: View)
}

open class GroupieViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
    var item: Item<*>? = null
        internal set
}

/** One row of the list, bound to a view inflated from [getLayout]. */
abstract class Item<VH : GroupieViewHolder> @JvmOverloads constructor(private val id: Long = ID_COUNTER.decrementAndGet()) : Group {

    private var observer: GroupDataObserver? = null

    @LayoutRes
    abstract fun getLayout(): Int

    abstract fun bind(viewHolder: VH, position: Int)

    @Suppress("UNCHECKED_CAST")
    open fun createViewHolder(itemView: View): VH = GroupieViewHolder(itemView) as VH

    /** Called when the item's view holder is recycled. */
    open fun unbind(viewHolder: VH) {}

    /** How many of the grid's [spanCount] columns the item takes: all of them unless overridden. */
    open fun getSpanSize(spanCount: Int, position: Int): Int = spanCount

    open fun getViewType(): Int = getLayout()

    fun getId(): Long = id

    /** Has the adapter bind the item again. */
    fun notifyChanged() {
        observer?.onItemChanged(this, 0)
    }

    override val itemCount: Int get() = 1

    /**
     * Returns this item for any position, whereas Groupie's Item throws IndexOutOfBoundsException
     * for every position but 0.
     */
    override fun getItem(position: Int): Item<*> = this

    override fun getPosition(item: Item<*>): Int = if (item === this) 0 else -1

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        this.observer = observer
    }

    @Suppress("UNCHECKED_CAST")
    internal fun bindHolder(holder: GroupieViewHolder, position: Int, onItemClickListener: OnItemClickListener?) {
        holder.item = this
        // A click listener is set even when none was given, and Android's setOnClickListener makes
        // the view clickable even for null; Groupie leaves the view's click handling alone when
        // there is no listener.
        holder.itemView.setOnClickListener(onItemClickListener?.let { listener -> View.OnClickListener { listener.onItemClick(this, it) } })
        bind(holder as VH, position)
    }

    private companion object {
        val ID_COUNTER = AtomicLong(0)
    }
}

/** A header group followed by child groups. */
open class Section @JvmOverloads constructor(header: Group? = null, children: Collection<Group> = emptyList()) :
    Group, GroupDataObserver {

    private val groups = mutableListOf<Group>()
    private var observer: GroupDataObserver? = null

    init {
        header?.let { add(it) }
        children.forEach { add(it) }
    }

    fun add(group: Group) {
        group.registerGroupDataObserver(this)
        groups.add(group)
        // Groupie's Section reports an added group as a range of inserted items; here the observer
        // hears a whole change, so a GroupAdapter above it redraws all its items.
        observer?.onChanged(this)
    }

    override val itemCount: Int get() = groups.sumOf { it.itemCount }

    override fun getItem(position: Int): Item<*> {
        var offset = 0
        for (group in groups) {
            if (position < offset + group.itemCount) return group.getItem(position - offset)
            offset += group.itemCount
        }
        throw IndexOutOfBoundsException("Position $position of $itemCount items")
    }

    override fun getPosition(item: Item<*>): Int {
        var offset = 0
        for (group in groups) {
            val position = group.getPosition(item)
            if (position >= 0) return offset + position
            offset += group.itemCount
        }
        return -1
    }

    override fun registerGroupDataObserver(observer: GroupDataObserver) {
        this.observer = observer
    }

    override fun onChanged(group: Group) {
        observer?.onChanged(this)
    }

    override fun onItemChanged(group: Group, position: Int) {
        observer?.onItemChanged(this, offsetOf(group) + position)
    }

    private fun offsetOf(group: Group): Int = groups.takeWhile { it !== group }.sumOf { it.itemCount }
}

/** A RecyclerView adapter over a list of groups; each item's layout is its view type. */
open class GroupAdapter<VH : GroupieViewHolder> : RecyclerView.Adapter<VH>(), GroupDataObserver {

    private val groups = mutableListOf<Group>()
    private var onItemClickListener: OnItemClickListener? = null
    private var lastItemForViewType: Item<*>? = null

    /** The grid's column count that span sizes are taken from. */
    var spanCount = 1

    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int = getItem(position).getSpanSize(spanCount, position)
    }

    fun getSpanSizeLookup(): GridLayoutManager.SpanSizeLookup = spanSizeLookup

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun add(group: Group) {
        group.registerGroupDataObserver(this)
        val start = itemCount
        groups.add(group)
        notifyItemRangeInserted(start, group.itemCount)
    }

    fun addAll(newGroups: Collection<Group>) {
        newGroups.forEach { add(it) }
    }

    fun clear() {
        // Groupie unregisters the adapter from each group before clearing; here the cleared groups
        // keep the adapter as their observer.
        groups.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = groups.sumOf { it.itemCount }

    /** The item at [position]; like Groupie's raw `Item`, it can be bound with any view holder. */
    @Suppress("UNCHECKED_CAST")
    fun getItem(position: Int): Item<GroupieViewHolder> {
        var offset = 0
        for (group in groups) {
            if (position < offset + group.itemCount) return group.getItem(position - offset) as Item<GroupieViewHolder>
            offset += group.itemCount
        }
        throw IndexOutOfBoundsException("Position $position of $itemCount items")
    }

    fun getAdapterPosition(item: Item<*>): Int {
        var offset = 0
        for (group in groups) {
            val position = group.getPosition(item)
            if (position >= 0) return offset + position
            offset += group.itemCount
        }
        return -1
    }

    /** The top-level group that holds [item]. */
    fun getGroup(item: Item<*>): Group = groups.first { it.getPosition(item) >= 0 }

    override fun getItemId(position: Int): Long = getItem(position).getId()

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        lastItemForViewType = item
        return item.getViewType()
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val item = lastItemForViewType?.takeIf { it.getViewType() == viewType }
            ?: (0 until itemCount).map { getItem(it) }.first { it.getViewType() == viewType }
        val view = LayoutInflater.from(parent.context).inflate(item.getLayout(), parent, false)
        return item.createViewHolder(view) as VH
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        getItem(position).bindHolder(holder, position, onItemClickListener)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onViewRecycled(holder: VH) {
        (holder.item as Item<VH>?)?.unbind(holder)
        super.onViewRecycled(holder)
    }

    override fun onChanged(group: Group) {
        notifyDataSetChanged()
    }

    override fun onItemChanged(group: Group, position: Int) {
        notifyItemChanged(groups.takeWhile { it !== group }.sumOf { it.itemCount } + position)
    }
}
