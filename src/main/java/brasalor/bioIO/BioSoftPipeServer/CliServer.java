package brasalor.bioIO.BioSoftPipeServer;

/**
 * Names the logger of the command-line runners in this package.
 */
public class CliServer {
}
