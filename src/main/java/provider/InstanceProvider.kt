package provider

/** Hands out an instance of T when asked (a javax.inject.Provider). */
fun interface InstanceProvider<T> {
    fun get(): T
}
