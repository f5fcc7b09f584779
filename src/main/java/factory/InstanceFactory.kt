package factory

import provider.InstanceProvider

/** A provider that builds its instance from other providers. */
interface InstanceFactory<T> : InstanceProvider<T>
