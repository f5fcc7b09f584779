package items

/**
 * All entries are data-free singletons, so a when over them needs no else.
 */
sealed class ListEntry {
    object First : ListEntry()
    object Second : ListEntry()
    object Third : ListEntry()
    object Fourth : ListEntry()
}
