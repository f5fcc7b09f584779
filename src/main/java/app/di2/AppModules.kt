/*
 * Builds Koin modules from the ServiceModule and DomainModule definition functions.
 */
package app.di2

import org.koin.dsl.module

object AppModules {
    val serviceModule = module(moduleDeclaration = ServiceModule)
    val domainModule = module(moduleDeclaration = DomainModule)
}
