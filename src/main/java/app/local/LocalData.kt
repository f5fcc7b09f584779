package app.local

/** The local store the repositories read: the preferences file "autopass" (AppPreferences). */
typealias LocalData = app.prefs.AppPreferences
