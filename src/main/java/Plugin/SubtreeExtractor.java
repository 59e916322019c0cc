package Plugin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SubtreeExtractor {
    public static void main(String[] args) {
        if (args.length != 2) {
            System.out.println("Usage: java SubtreeExtractor <newick tree file> <id list file>");
            return;
        }

        String newickTreeFile = args[0];
        String idListFile = args[1];
        String newickTree = readNewickTreeFromFile(newickTreeFile);
        if (newickTree == null) {
            System.out.println("Error reading newick tree from file");
            return;
        }

        List<String> idList = readIdListFromFile(idListFile);
        if (idList == null) {
            System.out.println("Error reading id list from file");
            return;
        }

        String subtree = extractSubtree(newickTree, idList);
        if (subtree == null) {
            System.out.println("Error extracting subtree");
            return;
        }

        System.out.println(subtree);
    }

    /**
     * Only the first line is read, so the whole tree must sit on one line. Returns null on a read
     * error.
     */
    private static String readNewickTreeFromFile(String fileName) {
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            return reader.readLine();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Each line is kept verbatim as an ID, so surrounding spaces must match the tree labels
     * exactly. An empty line adds an empty ID. Returns null on a read error.
     */
    private static List<String> readIdListFromFile(String fileName) {
        List<String> idList = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(fileName))) {
            String line;
            while ((line = reader.readLine()) != null) {
                idList.add(line);
            }
        } catch (IOException e) {
            return null;
        }
        return idList;
    }

    /**
     * Single left-to-right scan. Each '(' pushes a Node that counts the listed leaves inside it.
     * The smallest group holding every listed leaf is the first to close holding all listed leaves
     * seen so far with more of them than the group kept before, so it is returned as written,
     * e.g. "(A:0.1,B:0.2);" for A and B in "((A:0.1,B:0.2):0.3,(C:0.1,D:0.2):0.3);". Returns null
     * when no listed ID is a leaf.
     */
    private static String extractSubtree(String newickTree, List<String> idList) {
        Stack<Node> nodeStack = new Stack<>();
        String subtree = null;
        int subtreeFound = 0;
        int totalFound = 0;

        // Iterate through newick tree
        for (int i = 0; i < newickTree.length(); i++) {
            char c = newickTree.charAt(i);
            if (c == '(') {
                // Start of a new subtree
                Node node = new Node();
                node.start = i;
                nodeStack.push(node);
            } else if (c == ')') {
                // End of a subtree
                Node node = nodeStack.pop();
                if (node.found == totalFound && node.found > subtreeFound) {
                    subtree = newickTree.substring(node.start, i + 1) + ";";
                    subtreeFound = node.found;
                }
                if (!nodeStack.isEmpty()) {
                    // The closed group's leaves count for its enclosing group too.
                    nodeStack.peek().found += node.found;
                }
                // Skip over the label of an inner node, such as a support value
                while (i + 1 < newickTree.length() && ",:;()".indexOf(newickTree.charAt(i + 1)) < 0) {
                    i++;
                }
            } else if (c == ':') {
                // Skip over branch length
                while (i + 1 < newickTree.length() && ",;()".indexOf(newickTree.charAt(i + 1)) < 0) {
                    i++;
                }
            } else if (c != ',' && c != ';' && !Character.isWhitespace(c)) {
                // Check if leaf node is in ID list
                StringBuilder idBuilder = new StringBuilder();
                // A label ends at whitespace, ':', ',', ';', '(' or ')'. For example, "A" in
                // "(A:0.1,B:0.2);" ends at the ':'.
                while (i < newickTree.length() && !Character.isWhitespace(newickTree.charAt(i)) && ":,;()".indexOf(newickTree.charAt(i)) < 0) {
                    idBuilder.append(newickTree.charAt(i));
                    i++;
                }
                i--;
                if (idList.contains(idBuilder.toString()) && !nodeStack.isEmpty()) {
                    nodeStack.peek().found++;
                    totalFound++;
                }
            }
        }

        return subtree;
    }

    /**
     * Made for each '(': where the group starts and how many listed leaves it holds.
     */
    private static class Node {
        int start;
        int found = 0;
    }
}
