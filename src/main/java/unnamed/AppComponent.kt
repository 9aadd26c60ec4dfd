/*
 * A Dagger component whose builder takes the Application and both modules, then injects VividApp
 * through AndroidInjector.
 */
package unnamed

import android.app.Application
import com.dalrania.android.VividApp
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/** The application's Dagger graph; [VividApp.applicationBuilder] builds it. */
@Singleton
@Component(modules = [AndroidSupportInjectionModule::class, ApplicationModule::class, ActivityBindingModule::class])
interface AppComponent : AndroidInjector<VividApp> {

    @Component.Builder
    interface Builder {

        /**
         * Binding the Application here is what lets ApplicationModule hand it out as the Context.
         */
        @BindsInstance
        fun application(application: Application): Builder

        fun appModule(module: ApplicationModule): Builder

        fun activityModule(module: ActivityBindingModule): Builder

        fun build(): AppComponent
    }
}
