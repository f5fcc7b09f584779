/*
 * Gives the sheet controller its size and inset and takes the vertical shift it computes.
 */
package poi.sheet

interface ScrollTarget {

    fun getHeight(): Int
    fun getTopInset(): Int
    fun scrollBy(x: Int, y: Int)
}
