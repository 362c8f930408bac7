/*
 * Provides the hosting BaseActivity given at construction and a StroylandApi, each kept once per
 * @FragmentScope component, so every new fragment component creates a fresh StroylandApi.
 */
package com.tallebex.stroyland.android.dagger.modules

import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.dagger.scopes.FragmentScope
import com.tallebex.stroyland.android.ui.activities.BaseActivity

import dagger.Module
import dagger.Provides

@Module
class FragmentModule(
    private val containerId: Int,
    private val baseActivity: BaseActivity
) {


    @FragmentScope
    @Provides
    fun provideBaseActivity(): BaseActivity = baseActivity


    @FragmentScope
    @Provides
    fun provideStroylandApi() = StroylandApi()
}
