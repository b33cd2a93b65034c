// Stand-in for Mojang brigadier's LiteralCommandNode, so the mod can build and run here.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.function.Predicate;

public class LiteralCommandNode<S> extends CommandNode<S> {
    public LiteralCommandNode(String name, Predicate<S> requirement, Command<S> command) {
        super(name, null, requirement, command);
    }
}
