// Stand-in for Mojang brigadier's CommandSyntaxException, so the mod can build and run here.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
