/*
 * Uses a ContentProvider only for its onCreate, which the platform runs during process startup
 * before Application.onCreate. That lets crash reporting wrap the default uncaught-exception
 * handler early. Every data method is a stub that returns null or 0.
 */
package com.cylemex.autopass.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import app.core.CrashReporting

/**
 * ## 콘텐츠 제공자
 *
 * 앱 시작 시 기본 UncaughtExceptionHandler 를 감싼 핸들러로 교체한다.
 */
class AppCrashHandlerInitProvider: ContentProvider() {
    override fun onCreate(): Boolean {
        // The current handler, possibly null, is handed to wrapHandler rather than dropped.
        Thread.getDefaultUncaughtExceptionHandler().let {
            Thread.setDefaultUncaughtExceptionHandler(
                CrashReporting.wrapHandler(it)
            )
        }

        // False tells the platform the provider did not load. The handler swap above has already
        // taken effect either way.
        return false
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }
}
