/*
 * Fills the injected members of an existing AplautApi; PresenterInjector.createAplautComponent
 * returns this component.
 */
package com.tallebex.stroyland.android.di.injectors;

import com.tallebex.stroyland.android.api.retrofit.aplaut_reviews.aplaut_api.AplautApi;

public interface AplautApiInjector {
    void injectAplautApi(AplautApi aplautApi);
}
