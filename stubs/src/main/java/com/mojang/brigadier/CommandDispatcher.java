// Stand-in for Mojang brigadier's CommandDispatcher, so the mod can build and run here.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        // Always appends; Brigadier merges same-named children, while here the first usable one is
        // taken.
        root.children.add(node);
        return node;
    }

    /** Walks the words down the tree: a literal matching the word first, else a usable argument. */
    public int execute(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        // An argument takes one word only, unlike Brigadier's quoted and greedy strings.
        for (String word : input.trim().split(" +")) {
            CommandNode<S> next = node.children.stream()
                    .filter(c -> c.type == null && c.name.equals(word) && c.requirement.test(source)).findFirst()
                    .orElse(node.children.stream().filter(c -> c.type != null && c.requirement.test(source)).findFirst().orElse(null));
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
            if (next.type != null) arguments.put(next.name, next.type.parse(word));
            node = next;
        }
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(new CommandContext<>(source, arguments));
    }
}
