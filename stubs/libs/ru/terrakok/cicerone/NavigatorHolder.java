// Stand-in for Cicerone 5 (ru.terrakok.cicerone:cicerone), which Maven Central does not serve: only what this app calls.
package ru.terrakok.cicerone;

/** Where the current navigator is attached and detached, usually in onResume/onPause. */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
