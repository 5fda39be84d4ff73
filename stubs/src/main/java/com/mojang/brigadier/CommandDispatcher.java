// Stand-in for Mojang's Brigadier: the command tree root that parses and runs input.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    /** Walks the tree one space-separated token at a time and runs the command of the node reached. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        // Splitting on single spaces differs from Brigadier, which reads every argument from one
        // shared cursor, so a quoted string or a greedy string there can take in spaces that this
        // split would break into separate tokens.
        for (String token : input.split(" ", -1)) {
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : children) {
                if (child instanceof LiteralArgumentBuilder<?> literal && literal.getLiteral().equals(token)
                        && child.getRequirement().test(source)) {
                    next = child;
                    break;
                }
            }
            List<CommandSyntaxException> errors = new ArrayList<>();
            for (int i = 0; next == null && i < children.size(); i++) {
                ArgumentBuilder<S, ?> child = children.get(i);
                if (child instanceof RequiredArgumentBuilder<?, ?> argument && child.getRequirement().test(source)) {
                    try {
                        arguments.put(argument.getName(), argument.getType().parse(token));
                        next = child;
                    } catch (CommandSyntaxException e) {
                        errors.add(e);
                    }
                }
            }
            if (next == null) {
                if (errors.size() == 1) {
                    throw errors.get(0);
                }
                throw new CommandSyntaxException(node == null ? "Unknown command" : "Incorrect argument for command");
            }
            node = next;
            children = node.getArguments();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }
}
