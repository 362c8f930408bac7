// Stand-in for Cicerone 5 (ru.terrakok.cicerone:cicerone), which Maven Central does not serve: only what this app calls.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Base of routers: sends commands to the navigator through the shared buffer. */
public abstract class BaseRouter {
    private final CommandBuffer commandBuffer = new CommandBuffer();

    CommandBuffer getCommandBuffer() {
        return commandBuffer;
    }

    protected void executeCommands(Command... commands) {
        commandBuffer.executeCommands(commands);
    }
}
