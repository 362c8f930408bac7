/*
 * Subcomponent opened from AppComponent with a RetrofitApiModule, injecting StroylandApi from its
 * @RetrofitScope bindings and the parent graph.
 */
package com.tallebex.stroyland.android.dagger.components

import com.tallebex.stroyland.android.api.retrofit.StroylandApi
import com.tallebex.stroyland.android.dagger.modules.RetrofitApiModule
import com.tallebex.stroyland.android.dagger.scopes.RetrofitScope

import dagger.Subcomponent

@RetrofitScope
@Subcomponent(modules = [RetrofitApiModule::class])
interface RetrofitComponent {

    fun inject(target: StroylandApi)
}
