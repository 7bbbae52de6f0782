package hero

/**
 * What a section's grid asks of its section: whether it still loads.
 */
typealias SectionState = SectionView
