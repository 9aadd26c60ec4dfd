// Stand-in for the old Appboy SDK's com.appboy.IAppboyNavigator (com.appboy:android-sdk-ui is not served): the
// app's handler for the links of Braze messages. The original passes a UriAction; here the link's Uri itself.
package com.appboy

import android.content.Context
import android.net.Uri

interface IAppboyNavigator {

    fun gotoUri(context: Context, uri: Uri)
}
