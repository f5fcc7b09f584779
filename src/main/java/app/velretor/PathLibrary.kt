/*
 * Loads a native library when the companion object initializes.
 */
package app.velretor

abstract class PathLibrary {

    private companion object {
        init {
            System.loadLibrary("androidx.graphics.path")
        }
    }
}
