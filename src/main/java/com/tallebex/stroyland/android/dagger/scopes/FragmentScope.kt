/*
 * Custom javax.inject scope annotation, kept at runtime, for scoping Dagger bindings.
 */
package com.tallebex.stroyland.android.dagger.scopes

import javax.inject.Scope
import kotlin.annotation.AnnotationRetention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class FragmentScope
