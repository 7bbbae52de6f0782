package textentities

/**
 * Orders entities by where they start.
 */
class EntityStartComparator : Comparator<TextEntity> {
    override fun compare(first: TextEntity, second: TextEntity): Int = first.start.compareTo(second.start)
}
