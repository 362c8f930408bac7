// Stand-in for Cicerone 5 (ru.terrakok.cicerone:cicerone), which Maven Central does not serve: only what this app calls.
package ru.terrakok.cicerone;

/** A navigation destination, identified by its key (the class name unless a subclass sets another). */
public abstract class Screen {
    protected String screenKey = getClass().getName();

    public String getScreenKey() {
        return screenKey;
    }
}
