/*
 * Fills the injected members of the main catalog and subcatalog presenters;
 * PresenterInjector.createCatalogComponent returns one, given a CatalogModule.
 */
package com.tallebex.stroyland.android.di.injectors;

import com.tallebex.stroyland.android.ui.fragments.catalog.main_catalog.CatalogFragmentPresenter;
import com.tallebex.stroyland.android.ui.fragments.catalog.subcatalog.SubcatalogFragmentPresenter;

public interface CatalogPresenterInjector {

    void injectCatalog(CatalogFragmentPresenter catalogFragmentPresenter);
    void injectSubcatalog(SubcatalogFragmentPresenter subcatalogFragmentPresenter);
}
