package com.tallebex.stroyland.android.di.injectors;

import com.tallebex.stroyland.android.api.retrofit.StroylandApi;

/**
 * Obtained through createStroylandApiComponent, which takes NetworkModule2 rather than
 * NetworkModule.
 */
public interface StroylandApiInjector {
    void injectStroylandApi(StroylandApi stroylandApi);
}
