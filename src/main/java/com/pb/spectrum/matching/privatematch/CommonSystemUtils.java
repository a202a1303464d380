package com.pb.spectrum.matching.privatematch;

/**
 * Paths are read once when the class is first loaded, so the g1.server.* system properties must be
 * set before any field of this class is touched.
 */
public class CommonSystemUtils {

    /**
     * Version of the distribution
     */
    public static final String VERSION = System.getProperty("g1.server.version", "Unknown");

    /**
     * Display version of the distribution
     */
    public static final String DISPLAY_VERSION = System.getProperty("g1.server.display.version", "Unknown");

    /**
     * Get location of the conf/ directory in the file system
     */
    public static final String CONF_DIR = getPath("g1.server.conf.dir");
    /**
     * Get location of the tmp/ directory in the file system
     */
    public static final String TMP_DIR = getPath("g1.server.tmp.dir");
    /**
     * Get location of the deploy/ directory in the file system
     */
    public static final String DEPLOY_DIR = getPath("g1.server.deploy.dir");
    /**
     * Get location of the modules directory in the file system
     */
    public static final String MODULES_DIR = getPath("g1.server.modules.dir");
    /**
     * Get location of the repository directory in the file system
     */
    public static final String REPOSITORY_DIR = getPath("g1.server.repository.dir");

    /**
     * Normalizes a directory property and writes it back so later System.getProperty calls see the
     * same value, e.g. "C:\g1\conf\" becomes "C:/g1/conf". Only one trailing slash is removed;
     * returns null when the property is unset.
     */
    protected static String getPath(String key) {
        String path = System.getProperty(key);

        if (path != null) {
            path = path.replace('\\', '/');
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            System.setProperty(key, path);
        }

        return path;
    }
}
