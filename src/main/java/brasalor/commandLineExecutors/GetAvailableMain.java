/*
 * Discovers runnable tools by scanning the program's own code source and runs one of them.
 * availableMains lists entries from a class folder tree (via listClassFiles) or from a jar. It
 * loads each top-level class without initialising it, keeps those with a static void
 * main(String[]), and sorts them by simple name. search and BrasaLorCommandLine both use that
 * list; search uses it to find and invoke the tool named by args[0].
 */
package brasalor.commandLineExecutors;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Finds the tools of the program: every class, in the jar or class folder the program runs from,
 * that has a static void main(String[]).
 */
public class GetAvailableMain {

    /**
     * Runs the main of the tool whose simple name equals args[0], ignoring case, with the remaining
     * arguments. With no such tool the tool list is printed.
     */
    public static void search(String[] args) throws IOException, ClassNotFoundException, InstantiationException, IllegalAccessException, URISyntaxException {
        // The list is sorted, so the first matching name wins. When two classes share a simple
        // name, only the first is run.
        for (Method curMain : availableMains()) {
            if (curMain.getDeclaringClass().getSimpleName().equalsIgnoreCase(args[0])) {
                curMain.setAccessible(true);
                try {
                    // The cast passes the copied array as one argument rather than spreading it as
                    // varargs. For example, args {"Tool","-a","1"} gives main {"-a","1"}.
                    curMain.invoke(null, (Object) Arrays.copyOfRange(args, 1, args.length));
                } catch (InvocationTargetException ex) {
                    // Exceptions thrown by the tool itself are printed, not passed up.
                    ex.getCause().printStackTrace();
                }
                return;
            }
        }
        System.err.println("No tool named [" + args[0] + "]");
        (new BrasaLorCommandLine()).ListCurrentAvailableTools();
    }

    /**
     * The main methods of all top-level classes, sorted by simple name. Classes are loaded without
     * being initialised.
     */
    static ArrayList<Method> availableMains() throws IOException, URISyntaxException {
        // This is the jar file or, when running from compiled classes, the class folder.
        File codeSource = new File(GetAvailableMain.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        ArrayList<String> classFiles = new ArrayList<String>();
        if (codeSource.isDirectory()) {
            listClassFiles(codeSource, "", classFiles);
        } else {
            JarFile jar = new JarFile(codeSource);
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements()) {
                classFiles.add(entries.nextElement().getName());
            }
            jar.close();
        }
        ArrayList<Method> mains = new ArrayList<Method>();
        for (String curFile : classFiles) {
            // Skips nested and anonymous classes, whose file names hold '$'. Also skips entries
            // that are not class files, such as folders and resources.
            if (!curFile.endsWith(".class") || curFile.contains("$")) {
                continue;
            }
            // For example, "a/b/Tool.class" becomes "a.b.Tool".
            String className = curFile.substring(0, curFile.length() - ".class".length()).replace('/', '.');
            try {
                // initialize=false keeps static blocks from running for every class that is merely
                // inspected.
                Method curMain = Class.forName(className, false, GetAvailableMain.class.getClassLoader()).getDeclaredMethod("main", String[].class);
                if (Modifier.isStatic(curMain.getModifiers()) && curMain.getReturnType() == void.class) {
                    mains.add(curMain);
                }
            } catch (NoSuchMethodException | ClassNotFoundException | LinkageError ex) {
                // not a tool
            }
        }
        Collections.sort(mains, new Comparator<Method>() {
            @Override
            public int compare(Method m1, Method m2) {
                return m1.getDeclaringClass().getSimpleName().compareToIgnoreCase(m2.getDeclaringClass().getSimpleName());
            }
        });
        return mains;
    }

    private static void listClassFiles(File dir, String prefix, ArrayList<String> classFiles) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File curFile : children) {
            if (curFile.isDirectory()) {
                listClassFiles(curFile, prefix + curFile.getName() + "/", classFiles);
            } else {
                classFiles.add(prefix + curFile.getName());
            }
        }
    }
}
