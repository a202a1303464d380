/*
 * Checks that CommonSystemUtils.getPath turns the backslashes of a path held in a system property
 * into forward slashes, writes the cleaned value back into that property, and returns null once
 * the property is unset.
 */
package com.pb.spectrum.matching.privatematch;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CommonSystemUtilsTest {
    private static final String KEY = "g1.server.test.dir";

    /**
     * The property is JVM-wide, so it is cleared after each test to keep it out of later tests.
     */
    @AfterEach
    void clearProperty() {
        System.clearProperty(KEY);
    }

    @Test
    void getPathNormalizesAndWritesBack() {
        // Two trailing backslashes come back as the single trailing slash of C:/g1/conf/.
        System.setProperty(KEY, "C:\\g1\\conf\\\\");

        assertEquals("C:/g1/conf/", CommonSystemUtils.getPath(KEY));
        assertEquals("C:/g1/conf/", System.getProperty(KEY));

        System.clearProperty(KEY);
        assertNull(CommonSystemUtils.getPath(KEY));
    }
}
