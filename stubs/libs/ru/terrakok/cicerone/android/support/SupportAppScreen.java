// Stand-in for Cicerone 5 (ru.terrakok.cicerone:cicerone), which Maven Central does not serve: only what this app calls.
package ru.terrakok.cicerone.android.support;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import ru.terrakok.cicerone.Screen;

/**
 * A screen shown either as an androidx fragment or as an activity. Subclasses override one of
 * the two methods; an intent, when given, wins over the fragment.
 */
public abstract class SupportAppScreen extends Screen {

    public Fragment getFragment() {
        return null;
    }

    public Intent getActivityIntent(Context context) {
        return null;
    }
}
