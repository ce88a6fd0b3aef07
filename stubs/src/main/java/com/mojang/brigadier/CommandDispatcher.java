// Stand-in of Mojang's command library for the stand-in host (stubs/): only what the mod calls.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Splits the input at single spaces and walks the tree word by word. Literal children match the exact
 * word and win over argument children; nodes whose requirement fails for the source are invisible.
 */
public class CommandDispatcher<S> {
    public static final String UNKNOWN_COMMAND = "Unknown or incomplete command";
    public static final String UNKNOWN_ARGUMENT = "Incorrect argument for command";

    private final RootCommandNode<S> root = new RootCommandNode<>();

    public RootCommandNode<S> getRoot() {
        return root;
    }

    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Found<S> found = walk(root, split(input), 0, new LinkedHashMap<>(), source, input);
        return found.command().run(new CommandContext<>(source, input, found.arguments()));
    }

    /** Completions for the last word of the input: matching literal names and suggests(...) results. */
    public List<String> suggest(String input, S source) {
        Set<String> out = new LinkedHashSet<>();
        collect(root, split(input), 0, new LinkedHashMap<>(), source, input, out);
        // The list keeps the order in which nodes and providers produced the names, whereas the
        // real dispatcher's completions come back sorted, ignoring case.
        return new ArrayList<>(out);
    }

    private record Word(String text, int start) {
    }

    private record Found<S>(Command<S> command, Map<String, Object> arguments) {
    }

    private static List<Word> split(String input) {
        List<Word> words = new ArrayList<>();
        int start = 0;
        for (String text : input.split(" ", -1)) {
            words.add(new Word(text, start));
            start += text.length() + 1;
        }
        return words;
    }

    /** Candidate children for a word: the visible literal of that name if any, else the visible arguments. */
    private List<CommandNode<S>> candidates(CommandNode<S> node, String word, S source) {
        CommandNode<S> literal = node.getChild(word);
        if (literal instanceof LiteralCommandNode && literal.canUse(source)) return List.of(literal);
        List<CommandNode<S>> out = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren())
            if (child instanceof ArgumentCommandNode && child.canUse(source)) out.add(child);
        return out;
    }

    private Found<S> walk(CommandNode<S> node, List<Word> words, int i, Map<String, Object> args,
                          S source, String input) throws CommandSyntaxException {
        if (i == words.size()) {
            if (node.getCommand() != null) return new Found<>(node.getCommand(), args);
            throw new CommandSyntaxException(UNKNOWN_COMMAND, input, input.length());
        }
        Word word = words.get(i);
        // Several failing argument children yield the error that reached furthest here, whereas
        // the real dispatcher rethrows a child's error only when it is the only one and otherwise
        // reports a generic unknown command or argument.
        CommandSyntaxException best = null;
        for (CommandNode<S> child : candidates(node, word.text(), source)) {
            try {
                Map<String, Object> next = new LinkedHashMap<>(args);
                if (child instanceof ArgumentCommandNode<S, ?> arg && arg.getType() instanceof StringArgumentType t && t.isGreedy()) {
                    // a greedy string takes the rest of the input
                    next.put(arg.getName(), input.substring(word.start()));
                    return walk(child, words, words.size(), next, source, input);
                }
                if (child instanceof ArgumentCommandNode<S, ?> arg) next.put(arg.getName(), parse(arg, word, input));
                return walk(child, words, i + 1, next, source, input);
            } catch (CommandSyntaxException e) {
                // keep the error that got furthest into the input
                if (best == null || e.getCursor() > best.getCursor()) best = e;
            }
        }
        if (best != null) throw best;
        throw new CommandSyntaxException(i == 0 ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT, input, word.start());
    }

    private static Object parse(ArgumentCommandNode<?, ?> arg, Word word, String input) throws CommandSyntaxException {
        try {
            return arg.getType().parse(word.text());
        } catch (CommandSyntaxException e) {
            throw new CommandSyntaxException(e.getRawMessage(), input, word.start() + Math.max(0, e.getCursor()));
        }
    }

    private void collect(CommandNode<S> node, List<Word> words, int i, Map<String, Object> args,
                         S source, String input, Set<String> out) {
        Word word = words.get(i);
        if (i < words.size() - 1) {
            for (CommandNode<S> child : candidates(node, word.text(), source)) {
                Map<String, Object> next = new LinkedHashMap<>(args);
                if (child instanceof ArgumentCommandNode<S, ?> arg) {
                    try {
                        next.put(arg.getName(), parse(arg, word, input));
                    } catch (CommandSyntaxException e) {
                        continue;
                    }
                }
                collect(child, words, i + 1, next, source, input, out);
            }
            return;
        }
        String prefix = word.text().toLowerCase(Locale.ROOT);
        for (CommandNode<S> child : node.getChildren()) {
            if (!child.canUse(source)) continue;
            if (child instanceof LiteralCommandNode) {
                if (child.getName().toLowerCase(Locale.ROOT).startsWith(prefix)) out.add(child.getName());
            } else if (child instanceof ArgumentCommandNode<S, ?> arg && arg.getCustomSuggestions() != null) {
                SuggestionProvider<S> provider = arg.getCustomSuggestions();
                // Provider results are filtered here by the lower-cased prefix, whereas the real
                // dispatcher passes a custom provider's suggestions through as given and leaves
                // matching to the provider.
                try {
                    for (String s : provider.getSuggestions(new CommandContext<>(source, input, args),
                            new SuggestionsBuilder(input, word.start())).join().getList())
                        if (s.toLowerCase(Locale.ROOT).startsWith(prefix)) out.add(s);
                } catch (CommandSyntaxException e) {
                    // a provider that fails offers nothing
                }
            }
        }
    }
}
