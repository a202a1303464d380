/*
 * Tests the file and map helpers of PaillierUtil against files in a temporary folder that JUnit
 * makes for each test. Two helpers write and read UTF-8 text. The mate-table tests show that
 * genMultiMap groups "value,key" lines by key and that getMultiMapFromFile reads those groups
 * back. genMultiMapSpectrum adds to the static PaillierUtil.map, which is shared across tests.
 */
package com.pb.spectrum.matching.privatematch.paillier;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashSet;

import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PaillierUtilTest {
    @TempDir
    Path dir;

    private String write(String name, String content) throws IOException {
        Path file = dir.resolve(name);
        Files.write(file, content.getBytes(StandardCharsets.UTF_8));
        // Returns the path as a string, because the helpers under test take file names, not Path
        // objects.
        return file.toString();
    }

    private String read(String file) throws IOException {
        return new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8);
    }

    @Test
    void writeFileAppendsOrTruncates() throws IOException {
        String file = dir.resolve("out.txt").toString();

        PaillierUtil.WriteFile(file, "ab", false);
        PaillierUtil.WriteFile(file, "cd", true);
        // Appending "cd" after "ab" gives "abcd". Writing again with append off wipes the file
        // down to "ef".
        assertEquals("abcd", read(file));

        PaillierUtil.WriteFile(file, "ef", false);
        assertEquals("ef", read(file));

        String missingDir = dir.resolve("missing").resolve("out.txt").toString();
        // An I/O failure comes out unchecked, so callers need no throws clause.
        assertThrows(UncheckedIOException.class, () -> PaillierUtil.WriteFile(missingDir, "ab", false));
    }

    @Test
    void byteArrayToHexStringPadsSmallBytes() {
        // Each byte becomes two hex digits: 0x0a gives "0a", not "a", and (byte) 0xff gives "ff".
        assertEquals("000aff10", PaillierUtil.byteArrayToHexString(new byte[] {0x00, 0x0a, (byte) 0xff, 0x10}));
    }

    @Test
    void lineCountAndArrayReadTheFile() throws IOException {
        String file = write("lines.txt", "one\ntwo\n");

        assertEquals(2, PaillierUtil.getLineCount(file));
        // The array takes the requested length of 3. With only two lines in the file, the third
        // slot stays null.
        assertArrayEquals(new String[] {"one", "two", null}, PaillierUtil.fileToStringArray(file, 3));
    }

    @Test
    void genMultiMapWritesOneLinePerKey() throws IOException {
        String output = dir.resolve("mate.txt").toString();

        PaillierUtil.genMultiMap(write("data.txt", "a,x\nb,y\nc,x\n"), output);

        // Lines are compared as a set because the order of keys is not fixed. The file is split on
        // the platform line separator.
        assertEquals(new HashSet<>(Arrays.asList("x,a,c", "y,b")),
                new HashSet<>(Arrays.asList(read(output).split(System.lineSeparator()))));
    }

    @Test
    void genMultiMapRejectsLinesWithoutTwoFields() throws IOException {
        String input = write("data.txt", "a,x\na,b,y\n");

        // The line "a,b,y" has three fields, so the whole run fails.
        assertThrows(IllegalArgumentException.class,
                () -> PaillierUtil.genMultiMap(input, dir.resolve("mate.txt").toString()));
    }

    @Test
    void getMultiMapFromFileReadsMateTable() throws IOException {
        Multimap<String, String> map = PaillierUtil.getMultiMapFromFile(write("mate.txt", "x,a,b\ny,c\nz\n"));

        // "z" has no values and adds no entry, while "a" and "b" keep their order under "x".
        assertEquals(ImmutableListMultimap.of("x", "a", "x", "b", "y", "c"), map);
    }

    @Test
    void genMultiMapSpectrumFillsSharedMapAndEmptiesOutput() throws IOException {
        String output = write("out.txt", "old");

        PaillierUtil.genMultiMapSpectrum("value1,spectrumKey", output);

        assertTrue(PaillierUtil.map.containsEntry("spectrumKey", "value1"));
        // The old contents of the output file are wiped to empty. The new pair goes into the
        // shared map, not the file.
        assertEquals("", read(output));
        // Input with no comma is rejected.
        assertThrows(IllegalArgumentException.class, () -> PaillierUtil.genMultiMapSpectrum("novalue", output));
    }
}
