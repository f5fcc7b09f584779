/*
 * Semantic search failures thrown as Throwable; only SemanticParsedError carries data, the search
 * id.
 */
package app.api

sealed class SemanticError : Throwable() {
    object EmptySemanticQuery : SemanticError()

    object InvalidSemanticQuery : SemanticError()

    data class SemanticParsedError(val searchId: String) : SemanticError()

    object UnknownSemanticError : SemanticError()
}
