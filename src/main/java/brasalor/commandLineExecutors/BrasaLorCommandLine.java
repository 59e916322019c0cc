package brasalor.commandLineExecutors;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.URISyntaxException;

/**
 * The command mode's help: how to run a tool, and the tools there are.
 */
public class BrasaLorCommandLine {

    public void ListCurrentAvailableTools() throws IOException {
        System.out.println("Usage: java -jar brasalor.jar <ToolName> [arguments of the tool]");
        System.out.println("Available tools:");
        // Tools are listed by simple class name. That is the name given as the first argument, and
        // it is matched ignoring case.
        try {
            for (Method curMain : GetAvailableMain.availableMains()) {
                System.out.println("\t" + curMain.getDeclaringClass().getSimpleName());
            }
        } catch (URISyntaxException ex) {
            // Wrapped so that callers deal only with IOException.
            throw new IOException(ex);
        }
    }
}
