package com.dalrania.android.managers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalrania.model.entities.SignInState
import com.dalrania.model.entities.Variant
import com.dalrania.model.response.AppConfig
import com.dalrania.model.response.FeatureFlags
import javax.inject.Inject
import javax.inject.Singleton
import unnamed.Event

/** Holds the app state last received from the server and the experiment variants the user is in. */
@Singleton
class AppConfigManager @Inject constructor() {

    private var appConfig = AppConfig()

    private val appConfigLiveData = MutableLiveData(appConfig)

    private val signInState = MutableLiveData<Event<SignInState>>()

    var testVariants: List<Variant> = emptyList()

    private var launching = true

    /** True while the launch screen is still routing the intent that started the app. */
    fun isLaunching(): Boolean = launching

    fun setLaunching(launching: Boolean) {
        this.launching = launching
    }

    fun getAppConfig(): AppConfig = appConfig

    /** The held config, and each merged one after it. */
    fun configLiveData(): LiveData<AppConfig> = appConfigLiveData

    /** How the last sign-in screen ended. */
    fun signInState(): MutableLiveData<Event<SignInState>> = signInState

    /** Merges a newly received config into the held one; feature-flag overrides are kept. */
    fun updateAppConfig(newAppConfig: AppConfig) {
        appConfig = appConfig.mergeAppConfig(newAppConfig)
        appConfigLiveData.postValue(appConfig)
    }

    /** Keys of the enabled feature flags, comma-separated. */
    fun getActiveFeatureFlags(): String = FeatureFlags.FeatureFlagKeys.values()
        .filter { it.getFeatureFlag(appConfig.featureFlags).enabled }
        .joinToString(",") { it.key }

    /** The user's experiment variants as "experimentId:variant", comma-separated. */
    fun getOptimizelyTestVariants(): String = testVariants.joinToString(",") { "${it.experimentId}:${it.variant}" }
}
