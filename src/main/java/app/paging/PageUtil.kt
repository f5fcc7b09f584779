package app.paging

import androidx.paging.PagedList

/** The paging of the app's record lists (orders, coin transactions): pages of 20, no placeholders. */
object PageUtil {
    private const val PAGE_SIZE = 20

    fun createPagedListConfig(): PagedList.Config = PagedList.Config.Builder()
        .setPageSize(PAGE_SIZE)
        .setInitialLoadSizeHint(PAGE_SIZE)
        .setEnablePlaceholders(false)
        .build()
}
