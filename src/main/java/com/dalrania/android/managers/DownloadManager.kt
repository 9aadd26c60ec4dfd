package com.dalrania.android.managers

import javax.inject.Inject
import javax.inject.Singleton

/** The e-ticket PDF screen's download manager, which it hands to its presenter; nothing calls a member of it. */
@Singleton
class DownloadManager @Inject constructor()
