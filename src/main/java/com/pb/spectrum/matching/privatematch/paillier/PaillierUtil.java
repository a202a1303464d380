package com.pb.spectrum.matching.privatematch.paillier;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.LineNumberReader;
import java.io.UncheckedIOException;

public class PaillierUtil {
    /**
     * Shared by every genMultiMapSpectrum call and never cleared, so entries pile up across calls;
     * the methods building maps from files use their own local maps.
     */
    static Multimap<String, String> map = ArrayListMultimap.create();

    /**
     * Function to write to file with content
     *
     * @param filename name of the file
     * @param content  content to be written to the file
     * @param append   flag to append to existing file or create new
     * @throws UncheckedIOException if the file cannot be created or written
     */

    public static void WriteFile(String filename, String content, boolean append) {

        try {

            File file = new File(filename);

            if (!file.exists()) {
                file.createNewFile();
            }

            // The append flag decides whether existing content is kept or truncated.
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(file.getAbsoluteFile(),append))) {
                bw.write(content);
            }

        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Function to convert byte array to hex string
     *
     * @param array byte array to be converted
     */

    public static String byteArrayToHexString(byte[] array) {
        StringBuffer hexString = new StringBuffer();
        for (byte b : array) {
            // Masking makes the byte unsigned, and values below 0x10 get a leading zero so every
            // byte is two digits: {0x0a, (byte) 0xff} gives "0aff".
            int intVal = b & 0xff;
            if (intVal < 0x10)
                hexString.append("0");
            hexString.append(Integer.toHexString(intVal));
        }
        return hexString.toString();
    }

    /**
     * Get number of lines in a file
     *
     * @param file name of the file
     * @return lines number of lines
     */


    public static int getLineCount(String file) throws IOException {
        try (LineNumberReader lnr = new LineNumberReader(new FileReader(file))) {
            // Counts line terminators, so a final line without one is not counted.
            lnr.skip(Long.MAX_VALUE);
            return lnr.getLineNumber();
        }
    }

    /**
     * Converts file to array
     *
     * @param file   name of the file
     * @param length number of lines to read
     * @return data array of string with contents of each line as elements in the array
     */


    public static String[] fileToStringArray(String file, int length) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            // Lines past the end of the file are left as null entries.
            String[] data = new String[length];
            for (int i = 0; i < length; i++) {
                data[i] = reader.readLine();
            }
            return data;
        }
    }

    /**
     * Converts MATE TABLE file to multimap object
     *
     * @param file   name of the file
     * @return map MULTIMAP OBJECT
     */


    public static Multimap<String, String> getMultiMapFromFile(String file) throws IOException {
        String[] array = fileToStringArray(file, getLineCount(file));
        Multimap<String, String> map = ArrayListMultimap.create();
        for (String s: array) {

            // The first field is the key and every later field is one value; a line with no comma
            // adds nothing, e.g. "x,a,b" adds x->a and x->b.
            String[] temp = s.split(",");
            for(int i=1; i<temp.length; i++){
                map.put(temp[0],temp[i]);
            }
        }
        return map;
    }

    //Generate MATE TABLE from Data Set
    /**
     * Converts dataset description file to multimap object and saves on the disk
     *
     * @param input  name of the file to be converted
     * @param outputFile  name of the mapped file to be stored
     */


    public static void genMultiMap(String input, String outputFile) throws IOException {

        Multimap<String, String> map = ArrayListMultimap.create();
        try (BufferedReader reader = new BufferedReader(new FileReader(input))) {

            int length = getLineCount(input);

            for (int i = 0; i < length; i++) {
                // Input lines are "value,key"; anything other than exactly two fields stops the whole
                // run.
                String[] temp = reader.readLine().split(",");
                if (temp.length != 2) {
                    throw new IllegalArgumentException("Incorrect input format");
                }
                map.put(temp[1], temp[0]);
            }
        }

        try (BufferedWriter bw = new BufferedWriter(new FileWriter(new File(outputFile)))) {

            // Writes one "key,value1,value2" line per key, e.g. "a,x" and "b,x" become "x,a,b". Key
            // order is not guaranteed and duplicate values are kept.
            for (String key : map.keySet()) {
                String temp = key;
                for (String value : map.get(key)) {
                    temp += "," + value;
                }
                bw.write(temp);
                bw.newLine();
            }
        }
    }

    /**
     * Adds a single dataset description line to the shared multimap and creates an empty output file
     *
     * @param input  dataset line in "value,key" form
     * @param outputFile  name of the output file to be created
     */


    public static void genMultiMapSpectrum(String input, String outputFile) throws IOException {

            String[] temp = input.split(",");
            if (temp.length != 2) {
                throw new IllegalArgumentException("Incorrect input format");
            }
            map.put(temp[1], temp[0]);

        // Only creates or truncates the file; nothing is written to it.
        BufferedWriter bw = new BufferedWriter(new FileWriter(new File(outputFile)));

        bw.close();
    }


}
