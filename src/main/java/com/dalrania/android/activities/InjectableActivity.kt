package com.dalrania.android.activities

import com.dalrania.model.entities.analytics.ContextData
import com.dalrania.model.entities.analytics.PageName
import dagger.android.support.DaggerAppCompatActivity
import unnamed.BasePresenter

/**
 * AppCompat activity that dagger-android injects in onCreate, before the subclass reads its fields.
 * Every screen names its page, presenter, analytics context data and screen name.
 */
abstract class InjectableActivity : DaggerAppCompatActivity() {

    abstract val pageName: PageName?

    abstract val presenter: BasePresenter?

    abstract val contextData: ContextData?

    abstract val screenName: String?
}
