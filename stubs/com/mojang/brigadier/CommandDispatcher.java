// Stand-in for Brigadier's CommandDispatcher: the registered command tree, walked word by word.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
        return command;
    }

    /** Runs the command the input names; unknown or incomplete input, a node the source may not use, or an argument that does not parse, throws. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> nodes = roots;
        Command<S> command = null;
        for (String word : input.trim().split("\\s+")) {
            ArgumentBuilder<S, ?> found = null;
            for (ArgumentBuilder<S, ?> node : nodes) {
                if (node.canUse(source) && node.accept(word, arguments)) {
                    found = node;
                    break;
                }
            }
            if (found == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            nodes = found.getChildren();
            command = found.getCommand();
        }
        if (command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return command.run(new CommandContext<>(source, arguments));
    }
}
