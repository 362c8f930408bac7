/*
 * Dagger subcomponent that injects fragments and the two base UI classes. It uses bindings from
 * FragmentModule plus everything the parent AppComponent provides. It is obtained from
 * AppComponent's plus operator. Bindings scoped @FragmentScope are shared among all targets
 * injected through one instance of it, so reusing an instance shares them while a new plus call
 * starts fresh. Each target's @Inject members must be resolvable from this combined graph at
 * compile time.
 */
package com.tallebex.stroyland.android.dagger.components

import com.tallebex.stroyland.android.dagger.modules.FragmentModule
import com.tallebex.stroyland.android.dagger.scopes.FragmentScope
import com.tallebex.stroyland.android.ui.activities.BaseActivity
import com.tallebex.stroyland.android.ui.fragments.BaseFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoFragment
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragment
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoFragment

import dagger.Subcomponent

@FragmentScope
@Subcomponent(modules = [FragmentModule::class])
interface FragmentComponent {

    fun inject(target: BaseActivity)
    fun inject(target: BaseFragment)
    fun inject(target: EmailLoginFragment)
    fun inject(target: PhoneLoginFragment)
    fun inject(target: NewPasswordFragment)
    fun inject(target: RecoveryFragment)
    fun inject(target: EntityRegistrationFragment)
    fun inject(target: PrivateRegistrationFragment)
    fun inject(target: ChangePasswordFragment)
    fun inject(target: CardAttachFragment)
    fun inject(target: ClubCardPersonalDataFragment)
    fun inject(target: ClubCardInfoFragment)
    fun inject(target: ClubCardRegistrationFragment)
    fun inject(target: DeliveryPersonFragment)
    fun inject(target: FeedbackFragment)
    fun inject(target: QuestionFragment)
    fun inject(target: PersonalInfoFragment)
}
