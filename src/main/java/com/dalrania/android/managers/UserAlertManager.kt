package com.dalrania.android.managers

/** The app's user alerts; VividApp holds it from start, and nothing asks it for anything yet. */
class UserAlertManager
