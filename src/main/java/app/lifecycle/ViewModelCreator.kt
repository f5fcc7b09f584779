/*
 * Builds a ViewModel by reflection through its no-argument constructor, wrapping lookup and access
 * failures in RuntimeException with the class named.
 */
package app.lifecycle

import androidx.lifecycle.ViewModel

object ViewModelCreator {
    fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
        return try {
            // An exception thrown inside the constructor arrives as InvocationTargetException,
            // which none of these catches handle.
            modelClass.getDeclaredConstructor().newInstance()
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
