package Plugin;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class SubtreeExtractor {
    public static void main(String[] cmdArgs) {
        String[] args = new String[2];
        args[0]="C:\\Users\\sampleuser\\Desktop\\blat\\Ath.ARF.mega.NJ.tree.nwk";
        args[1]="C:\\Users\\sampleuser\\Desktop\\blat\\ids.txt";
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
     * Single left-to-right scan. Because subtreeFound is set once, only the first matching leaf
     * enters the label branch; later non-separator characters go to the final inSubtree branch.
     */
    private static String extractSubtree(String newickTree, List<String> idList) {
        // Initialize variables
        Stack<Node> nodeStack = new Stack<>();
        StringBuilder subtreeBuilder = new StringBuilder();
        boolean subtreeFound = false;
        boolean inSubtree = false;

        // Iterate through newick tree
        for (int i = 0; i < newickTree.length(); i++) {
            char c = newickTree.charAt(i);
            if (c == '(') {
                // Start of a new subtree
                Node node = new Node();
                nodeStack.push(node);
            } else if (c == ')') {
                // End of a subtree
                Node node = nodeStack.pop();
                if (inSubtree) {
                    subtreeBuilder.append(node.subtree);
                }
                if (!nodeStack.isEmpty()) {
                    // Append current subtree to parent subtree
                    Node parent = nodeStack.peek();
                    // The closed group's collected text is folded into its enclosing group.
                    parent.subtree = parent.subtree + node.subtree;
                }
            } else if (c == ':') {
                // Skip over branch length
                while (Character.isDigit(newickTree.charAt(i + 1)) || newickTree.charAt(i + 1) == '.') {
                    i++;
                }
            } else if (c == ',' || c == ';') {
                // Separate leaf nodes
                if (!nodeStack.isEmpty()) {
                    // Reset inSubtree flag for parent node
                    nodeStack.peek().inSubtree = false;
                }
            } else if (!subtreeFound && !Character.isWhitespace(c)) {
                // Check if leaf node is in ID list
                StringBuilder idBuilder = new StringBuilder();
                // A label ends at whitespace, ':', '(' or ')'. For example, "A" in
                // "(A:0.1,B:0.2);" ends at the ':'.
                while (i < newickTree.length() && !Character.isWhitespace(newickTree.charAt(i)) && newickTree.charAt(i) != ':' && newickTree.charAt(i) != '(' && newickTree.charAt(i) != ')') {
                    idBuilder.append(newickTree.charAt(i));
                    i++;
                }
                String id = idBuilder.toString();
                if (idList.contains(id)) {
                    // Set inSubtree flag for the enclosing node
                    if (!nodeStack.isEmpty()) {
                        nodeStack.peek().inSubtree = true;
                    }
                    subtreeFound = true;
                    inSubtree = true;
                } else {
                    // Reset inSubtree flag for the enclosing node
                    if (!nodeStack.isEmpty()) {
                        nodeStack.peek().inSubtree = false;
                    }
                }
            } else if (inSubtree) {
                // Append character to subtree
                subtreeBuilder.append(c);
            }
        }

        return subtreeBuilder.toString();
    }

    /**
     * Made for each '(': the text collected inside that group and whether its latest leaf matched
     * the ID list.
     */
    private static class Node {
        String subtree = "";
        boolean inSubtree = false;
    }
}
