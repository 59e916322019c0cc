package sybeLia;

import java.util.ArrayList;

/**
 * Turns a command line into the argument list that Runtime.exec takes.
 */
public class OsShellCommander {

    /**
     * Splits at runs of white space; text in double quotes stays one argument, without its quotes.
     * Example: blastdbcmd -db "my db" -outfmt "%i %t" gives [blastdbcmd, -db, my db, -outfmt, %i %t].
     */
    public static ArrayList<String> getCommanderArrayList(String command) {
        ArrayList<String> commands = new ArrayList<String>();
        StringBuilder cur = new StringBuilder();
        boolean inQuote = false;
        boolean hasToken = false;
        // A quote may sit inside a word: ab"c d" gives the single argument abc d.
        for (char c : command.toCharArray()) {
            // No escape exists for a literal quote, and an unclosed quote runs to the end of the
            // line.
            if (c == '"') {
                inQuote = !inQuote;
                // The token counts even if it is empty, so a "" b gives [a, , b].
                hasToken = true;
            } else if (Character.isWhitespace(c) && !inQuote) {
                // A run of white space ends at most one argument and never adds an empty one.
                if (hasToken) {
                    commands.add(cur.toString());
                    cur.setLength(0);
                    hasToken = false;
                }
            } else {
                cur.append(c);
                hasToken = true;
            }
        }
        if (hasToken) {
            commands.add(cur.toString());
        }
        return commands;
    }

    /**
     * The same list for parts already split at white space: the parts are joined with spaces and
     * read as above, so a quoted text that the split cut apart is one argument again.
     */
    public static ArrayList<String> getCommanderArrayList(String[] commandParts) {
        // The rejoin uses single spaces, so ["\"a", "b\""] gives [a b].
        return getCommanderArrayList(StringTools.join(commandParts, " "));
    }
}
