/*
 * Defines the application-wide Dagger graph. The listed modules supply app-level bindings, and
 * each inject method lets Dagger fill the @Inject members of a presenter, activity, fragment or
 * other object that Dagger does not construct itself. Fragment, manager and Retrofit bindings are
 * not part of this graph. They come from subcomponents opened through the three factory methods at
 * the end, which each take their module instance as an argument. Singleton-scoped bindings are
 * shared only while the same component instance is reused, and subcomponents derived from it can
 * draw on every binding here. Every target's injected members must be satisfiable from this graph,
 * or the build fails.
 */
package com.tallebex.stroyland.android.dagger.components

import android.app.Application

import com.tallebex.stroyland.android.api.retrofit.dadata.DadataApi
import com.tallebex.stroyland.android.dagger.modules.AppModule
import com.tallebex.stroyland.android.dagger.modules.FragmentModule
import com.tallebex.stroyland.android.dagger.modules.LocalNavigationModule
import com.tallebex.stroyland.android.dagger.modules.ManagerModule
import com.tallebex.stroyland.android.dagger.modules.NavigationModule
import com.tallebex.stroyland.android.dagger.modules.RetrofitApiModule
import com.tallebex.stroyland.android.dagger.modules.RetrofitDadataApiModule
import com.tallebex.stroyland.android.ui.activities.choose_location.ChooseLocationPresenter
import com.tallebex.stroyland.android.ui.activities.main.MainActivity
import com.tallebex.stroyland.android.ui.activities.splash.SplashScreenPresenter
import com.tallebex.stroyland.android.ui.fragments.about_market.AboutMarketPresenter
import com.tallebex.stroyland.android.ui.fragments.actions.action_detail.ActionDetailFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.actions.action_list.ActionListFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_email.EmailLoginFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.authorization.login.login_phone.PhoneLoginFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.authorization.new_password.NewPasswordFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.authorization.recovery_password.RecoveryPresenter
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.entity.EntityRegistrationFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.authorization.registration.private_person.PrivateRegistrationFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.basket.BasketFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.catalog.filter.FiltersFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog_orders.SubcatalogOrdersPresenter
import com.tallebex.stroyland.android.ui.fragments.change_password.ChangePasswordPresenter
import com.tallebex.stroyland.android.ui.fragments.club_card.attach.CardAttachPresenter
import com.tallebex.stroyland.android.ui.fragments.club_card.block.CardBlockPresenter
import com.tallebex.stroyland.android.ui.fragments.club_card.detail.ClubCardDetailPresenter
import com.tallebex.stroyland.android.ui.fragments.club_card.edit.ClubCardPersonalDataPresenter
import com.tallebex.stroyland.android.ui.fragments.club_card.info.ClubCardInfoPresenter
import com.tallebex.stroyland.android.ui.fragments.club_card.main.ClubCardMainPresenter
import com.tallebex.stroyland.android.ui.fragments.club_card.registration.ClubCardRegistrationPresenter
import com.tallebex.stroyland.android.ui.fragments.common.BasketOrdersPresenter
import com.tallebex.stroyland.android.ui.fragments.common.compare.CompareOrderPresenter
import com.tallebex.stroyland.android.ui.fragments.common.favorite.FavoriteOrdersPresenter
import com.tallebex.stroyland.android.ui.fragments.compare.CompareOrdersPresenter
import com.tallebex.stroyland.android.ui.fragments.container.ContainerFragment
import com.tallebex.stroyland.android.ui.fragments.delivery.add_address.new_address.NewAddressFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.delivery.address_list.AddressFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.delivery.map.MapDeliveryPresenter
import com.tallebex.stroyland.android.ui.fragments.delivery.register.delivery_person.DeliveryFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.delivery.register.person.DeliveryPersonFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.favorite.FavoriteFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.information.InformationPresenter
import com.tallebex.stroyland.android.ui.fragments.main.MainFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.main2.MainFragmentPresenter2
import com.tallebex.stroyland.android.ui.fragments.market.MarketFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.market.list.MarketListFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.market.map.MarketMapFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.more.MoreFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.order_info.OrderInfoFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.order_info.description.OrderInfoDescriptionPresenter
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_feedback.FeedbackFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.order_info.reviews.new_question.QuestionFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.orders.current.CurrentOrderFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.orders.order_detail.OrderDetailFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.payment.PaymentFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.payment.change_payment_system.ChangePaymentSystemPresenter
import com.tallebex.stroyland.android.ui.fragments.payment.final_payment.PaymentFinalFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.personal_info.PersonalInfoPresenter
import com.tallebex.stroyland.android.ui.fragments.profile.ProfileFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.scanner.ScannerFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.search.more_results.SearchMoreResultsFragmentPresenter
import com.tallebex.stroyland.android.ui.fragments.search.search_result.SearchResultsPresenter
import com.tallebex.stroyland.android.ui.fragments.solutions.main.SolutionMainPresenter
import com.tallebex.stroyland.android.ui.fragments.solutions.section_list.SolutionListPresenter
import com.tallebex.stroyland.android.ui.fragments.solutions.sections.SolutionsPresenter

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        AppModule::class,
        NavigationModule::class,
        LocalNavigationModule::class,
        RetrofitDadataApiModule::class
    ]
)
interface AppComponent {

    fun inject(app: Application)

    /**
     * Injected here rather than through RetrofitComponent, so DadataApi's members are resolved
     * from the app-level modules, which include RetrofitDadataApiModule.
     */
    fun inject(target: DadataApi)

    fun inject(target: ChooseLocationPresenter)
    fun inject(target: MainActivity)
    fun inject(target: SplashScreenPresenter)
    fun inject(target: AboutMarketPresenter)
    fun inject(target: ActionDetailFragmentPresenter)
    fun inject(target: ActionListFragmentPresenter)
    fun inject(target: EmailLoginFragmentPresenter)
    fun inject(target: PhoneLoginFragmentPresenter)
    fun inject(target: NewPasswordFragmentPresenter)
    fun inject(target: RecoveryPresenter)
    fun inject(target: EntityRegistrationFragmentPresenter)
    fun inject(target: PrivateRegistrationFragmentPresenter)
    fun inject(target: BasketFragmentPresenter)
    fun inject(target: FiltersFragmentPresenter)
    fun inject(target: SubcatalogOrdersPresenter)
    fun inject(target: ChangePasswordPresenter)
    fun inject(target: CardAttachPresenter)
    fun inject(target: CardBlockPresenter)
    fun inject(target: ClubCardDetailPresenter)
    fun inject(target: ClubCardPersonalDataPresenter)
    fun inject(target: ClubCardInfoPresenter)
    fun inject(target: ClubCardMainPresenter)
    fun inject(target: ClubCardRegistrationPresenter)
    fun inject(target: BasketOrdersPresenter)
    fun inject(target: CompareOrderPresenter)
    fun inject(target: FavoriteOrdersPresenter)
    fun inject(target: CompareOrdersPresenter)
    /**
     * Unlike the fragments listed in FragmentComponent, ContainerFragment is injected from
     * app-level bindings alone. Through this method it cannot receive FragmentModule bindings.
     */
    fun inject(target: ContainerFragment)
    fun inject(target: NewAddressFragmentPresenter)
    fun inject(target: AddressFragmentPresenter)
    fun inject(target: MapDeliveryPresenter)
    fun inject(target: DeliveryFragmentPresenter)
    fun inject(target: DeliveryPersonFragmentPresenter)
    fun inject(target: FavoriteFragmentPresenter)
    fun inject(target: InformationPresenter)
    fun inject(target: MainFragmentPresenter)
    fun inject(target: MainFragmentPresenter2)
    fun inject(target: MarketFragmentPresenter)
    fun inject(target: MarketListFragmentPresenter)
    fun inject(target: MarketMapFragmentPresenter)
    fun inject(target: MoreFragmentPresenter)
    fun inject(target: OrderInfoFragmentPresenter)
    fun inject(target: OrderInfoDescriptionPresenter)
    fun inject(target: FeedbackFragmentPresenter)
    fun inject(target: QuestionFragmentPresenter)
    fun inject(target: CurrentOrderFragmentPresenter)
    fun inject(target: OrderDetailFragmentPresenter)
    fun inject(target: PaymentFragmentPresenter)
    fun inject(target: ChangePaymentSystemPresenter)
    fun inject(target: PaymentFinalFragmentPresenter)
    fun inject(target: PersonalInfoPresenter)
    fun inject(target: ProfileFragmentPresenter)
    fun inject(target: ScannerFragmentPresenter)
    fun inject(target: SearchMoreResultsFragmentPresenter)
    fun inject(target: SearchResultsPresenter)
    fun inject(target: SolutionMainPresenter)
    fun inject(target: SolutionListPresenter)
    fun inject(target: SolutionsPresenter)

    operator fun plus(fragmentModule: FragmentModule): FragmentComponent
    fun plusManagerComponent(managerModule: ManagerModule): ManagerComponent
    fun plusRetrofitComponent(retrofitModule: RetrofitApiModule): RetrofitComponent
}
