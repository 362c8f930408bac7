// Stand-in for Cicerone 5 (ru.terrakok.cicerone:cicerone), which Maven Central does not serve: only what this app calls.
package ru.terrakok.cicerone.commands;

import ru.terrakok.cicerone.Screen;

/** Opens a screen on top of the current one. */
public class Forward implements Command {
    private final Screen screen;

    public Forward(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }
}
