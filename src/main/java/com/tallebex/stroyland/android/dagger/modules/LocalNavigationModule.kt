/*
 * Provides one LocalCiceroneHolder for the @Singleton component, so every injector shares the same
 * holder.
 */
package com.tallebex.stroyland.android.dagger.modules

import com.tallebex.stroyland.android.subnavigation.LocalCiceroneHolder

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class LocalNavigationModule {

    @Provides
    @Singleton
    fun provideLocalNavigationHolder(): LocalCiceroneHolder = LocalCiceroneHolder()
}
