/*
 * Picks, from a list of font entries, those that best fit a requested weight and style.
 * selectFonts first looks for exact weight-and-style matches; failing that it narrows to the same
 * style, or to every font when no style matches, and hands that list to findClosestWeight. That
 * helper settles on one weight using a direction preference that depends on whether the target
 * lies below FontWeight.minimum, above FontWeight.maximum or between them, then returns every
 * entry with that weight. An empty input yields an empty result.
 */
package app.font

/**
 * Matches available fonts to a requested weight and style.
 */
class FontMatcher {
    
    /**
     * Selects the best matching fonts for the given weight and style
     */
    fun selectFonts(
        fonts: List<FontEntry>,
        weight: FontWeight,
        style: Int
    ): List<FontEntry> {
        // Exact matches skip the weight search, and all entries sharing that weight and style come
        // back; the parentheses make findClosestWeight apply to the style-filtered or full list,
        // never to the exact-match result.
        return fonts
            .filter { it.weight == weight && it.style == style }
            .takeIf { matches -> matches.isNotEmpty() }
            ?: (fonts
                .filter { it.style == style }
                .takeIf { matches -> matches.isNotEmpty() }
                ?: fonts)
                .findClosestWeight(weight)
    }
    
    /**
     * Keeps only the fonts whose weight is closest to the target weight
     */
    private fun List<FontEntry>.findClosestWeight(targetWeight: FontWeight): List<FontEntry> {
        // The result is null only for an empty list, since every entry is either at or below or at
        // or above the bound; the filter below then keeps nothing.
        val closestWeight = when {
            targetWeight < FontWeight.minimum -> {
                // Prefer the closest lighter weight, then the closest heavier one
                var below: FontWeight? = null
                var above: FontWeight? = null
                // below tracks the heaviest weight under the target and above the lightest weight
                // over it; an exact match sets both and ends the scan.
                for (entry in this) {
                    if (entry.weight < targetWeight) {
                        if (below == null || entry.weight > below) {
                            below = entry.weight
                        }
                    } else if (entry.weight > targetWeight) {
                        if (above == null || entry.weight < above) {
                            above = entry.weight
                        }
                    } else {
                        below = entry.weight
                        above = entry.weight
                        break
                    }
                }
                // A lighter weight wins whenever one exists, so the heavier candidate is used only
                // when nothing lies under the target.
                below ?: above
            }
            targetWeight > FontWeight.maximum -> {
                // Prefer the closest heavier weight, then the closest lighter one
                var below: FontWeight? = null
                var above: FontWeight? = null
                for (entry in this) {
                    if (entry.weight < targetWeight) {
                        if (below == null || entry.weight > below) {
                            below = entry.weight
                        }
                    } else if (entry.weight > targetWeight) {
                        if (above == null || entry.weight < above) {
                            above = entry.weight
                        }
                    } else {
                        below = entry.weight
                        above = entry.weight
                        break
                    }
                }
                // Mirror of the branch above: the lightest weight over the target wins, and the
                // heaviest weight under it is used only when none lies over.
                above ?: below
            }
            else -> {
                // Search weights up to the upper bound first, then weights from it upwards
                var below: FontWeight? = null
                var above: FontWeight? = null
                val maxWeight = FontWeight.maximum
                for (entry in this) {
                    // Entries heavier than FontWeight.maximum are left out of this pass, so any
                    // candidate within the bound beats every candidate beyond it.
                    if (entry.weight > maxWeight) {
                        continue
                    }
                    
                    if (entry.weight < targetWeight) {
                        if (below == null || entry.weight > below) {
                            below = entry.weight
                        }
                    } else if (entry.weight > targetWeight) {
                        if (above == null || entry.weight < above) {
                            above = entry.weight
                        }
                    } else {
                        below = entry.weight
                        above = entry.weight
                        break
                    }
                }
                // Inside the range the nearest heavier weight is preferred, e.g. entries 300 and
                // 500 with target 400 pick 500 when both lie within the bound.
                var nearest = above ?: below
                if (nearest == null) {
                    // Both candidates are still null here
                    for (entry in this) {
                        // This pass runs only when every entry exceeds the bound, so all remaining
                        // entries are heavier than the target and the lightest of them is chosen.
                        if (entry.weight < maxWeight) {
                            continue
                        }

                        if (entry.weight < targetWeight) {
                            if (below == null || entry.weight > below) {
                                below = entry.weight
                            }
                        } else if (entry.weight > targetWeight) {
                            if (above == null || entry.weight < above) {
                                above = entry.weight
                            }
                        } else {
                            below = entry.weight
                            above = entry.weight
                            break
                        }
                    }
                    nearest = above ?: below
                }
                
                nearest
            }
        }
        
        val finalWeight = closestWeight
        // Every entry with the chosen weight is kept, in input order.
        return this.filter { it.weight == finalWeight }
    }
}
