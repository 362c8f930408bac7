/*
 * Fragment-level component contract: each method takes an activity or fragment that already exists
 * and fills its injected members. An instance is obtained with an ActivityModule, either through
 * PresenterInjector.createFragmentComponent or through StroylandApiInjector.plus, and plus just
 * calls createFragmentComponent on the app component. Most screens listed here also have a
 * presenter that PresenterInjector fills, so a screen and its presenter are injected by two
 * separate calls on two different components.
 */
package com.tallebex.stroyland.android.di.injectors;

import com.tallebex.stroyland.android.ui.activities.BaseActivity;
import com.tallebex.stroyland.android.ui.fragments.BaseFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithEmailFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoverWithPhoneFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragment;
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragment;
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragment;
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainFragment;
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationFragment;
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragment;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragment;
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragment;
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoFragment;
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragment;

public interface FragmentInjector {
    /**
     * The parameters are the base types, so any subclass instance can be passed; Java picks these
     * methods by the declared parameter type, not by the object's runtime class.
     */
    void injectBaseActivity(BaseActivity baseActivity);
    void injectBaseFragment(BaseFragment baseFragment);
    void injectBasketFragment(BasketFragment basketFragment);

    void injectProfileFragment(ProfileFragment profileFragment);
    void injectPersonalInfoFragment(PersonalInfoFragment personalInfoFragment);

    void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
    /**
     * PresenterInjector lists only RecoveryPresenter for this flow and has no method for
     * presenters of the email and phone variants below.
     */
    void injectRecoveryFragment(RecoveryFragment recoveryFragment);
    void injectRecoverWithEmailFragment(RecoverWithEmailFragment recoverWithEmailFragment);
    void injectRecoverWithPhoneFragment(RecoverWithPhoneFragment recoverWithPhoneFragment);
    void injectNewPasswordFragment(NewPasswordFragment newPasswordFragment);
    /**
     * The registration and login screens below each pair with a presenter method in
     * PresenterInjector; the fragment and its presenter are filled by separate calls.
     */
    void injectPrivateRegistrationFragment(PrivateRegistrationFragment privateRegistrationFragment);
    void injectEmailLoginFragment(EmailLoginFragment emailLoginFragment);
    void injectPhoneLoginFragment(PhoneLoginFragment phoneLoginFragment);
    void injectEntityRegistrationFragment(EntityRegistrationFragment entityRegistrationFragment);
    /**
     * Club card screens; each has a matching presenter method in PresenterInjector, and
     * StroylandApiInjector declares inject(x) overloads for those presenters.
     */
    void injectClubCardMainFragment(ClubCardMainFragment clubCardMainFragment);
    void injectClubCardPersonalDataFragment(ClubCardPersonalDataFragment clubCardPersonalDataFragment);
    void injectClubCardRegistrationFragment(ClubCardRegistrationFragment clubCardRegistrationFragment);
    void injectClubCardInfoFragment(ClubCardInfoFragment clubCardInfoFragment);
    void injectCardAttachFragment(CardAttachFragment cardAttachFragment);
    /**
     * Review forms; on StroylandApiInjector their presenters are reached through
     * injectFeedbackPresenter and injectQuestionPresenter rather than through an inject(x)
     * overload.
     */
    void injectFeedbackFragment(FeedbackFragment feedbackFragment);
    void injectQuestionFragment(QuestionFragment questionFragment);
    void injectDeliveryPersonFragment(DeliveryPersonFragment deliveryPersonFragment);

}
