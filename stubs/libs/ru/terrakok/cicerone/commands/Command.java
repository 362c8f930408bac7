// Stand-in for Cicerone 5 (ru.terrakok.cicerone:cicerone), which Maven Central does not serve: only what this app calls.
package ru.terrakok.cicerone.commands;

/** One navigation step for a Navigator. */
public interface Command {
}
