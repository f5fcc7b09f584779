/*
 * Closed set of four singleton entries, so a when over them can omit an else branch.
 */
package items

sealed class ListEntry {
    object Reveal : ListEntry()
    object Hide : ListEntry()
    object Close : ListEntry()
    object Unlock : ListEntry()
}
