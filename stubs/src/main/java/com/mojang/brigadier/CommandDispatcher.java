// Stand-in for Brigadier's CommandDispatcher: holds the command tree and runs a typed line
// through it.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S>> roots = new ArrayList<>();

    public void register(ArgumentBuilder<S> command) {
        roots.add(command);
    }

    /**
     * Walks the tree word by word: literals are tried before arguments, a node whose requirement
     * fails is not there for this source, and a greedy argument takes the rest of the line.
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(source);
        List<ArgumentBuilder<S>> children = roots;
        ArgumentBuilder<S> node = null;
        String rest = input.strip();
        while (!rest.isEmpty()) {
            String[] split = rest.split(" +", 2);
            ArgumentBuilder<S> next = null;
            String taken = split[0];
            for (ArgumentBuilder<S> child : children) {
                if (child.getType() == null && child.getName().equals(split[0]) && child.getRequirement().test(source)) {
                    next = child;
                    break;
                }
            }
            if (next == null) {
                for (ArgumentBuilder<S> child : children) {
                    if (child.getType() != null && child.getRequirement().test(source)) {
                        next = child;
                        taken = child.getType().isGreedy() ? rest : split[0];
                        context.putArgument(child.getName(), child.getType().parse(taken));
                        break;
                    }
                }
            }
            if (next == null) {
                throw unknownCommand(input);
            }
            node = next;
            children = next.getChildren();
            rest = rest.substring(taken.length()).strip();
        }
        if (node == null || node.getCommand() == null) {
            throw unknownCommand(input);
        }
        return node.getCommand().run(context);
    }

    private static CommandSyntaxException unknownCommand(String input) {
        return new CommandSyntaxException("Unknown or incomplete command, see below for error: " + input);
    }
}
