/*
 * Gson helpers: toJson pretty-prints and then reformats the text, fromJson and fromJsonFile parse
 * into a given class, and print writes toJson's output to standard out.
 */
package com.caldabex.jumpgame;

import com.badlogic.gdx.utils.StreamUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.lang.reflect.Type;

public class Json {

    public static String toJson(Object object, Type type) {
        // With HTML escaping off, characters such as < and = are written as they are instead of as
        // unicode escapes.
        Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
        String[] lines = gson.toJson(object, type).split("\n");
        StringBuilder buf = new StringBuilder();
        for (String line : lines) {
            int i = 0;
            // Each pair of leading spaces from Gson's two-space indent becomes a tab, so a line
            // starting with four spaces gets two tabs and an odd fifth space stays.
            while ((i + 1 < line.length()) && line.charAt(i) == ' ' && line.charAt(i + 1) == ' ') {
                buf.append('\t');
                i += 2;
            }
            // The regex matches a backslash followed by n, so escaped newlines inside string
            // values become real line breaks.
            buf.append(line.substring(i).replaceAll("\\\\n", "\n")).append('\n');
        }
        return buf.toString();
    }

    public static <T> T fromJson(String json, Class<T> classOfT) {
        Gson gson = new Gson();
        return gson.fromJson(json, classOfT);
    }

    public static <T> T fromJsonFile(File f, Class<T> classOfT) throws FileNotFoundException {
        Gson gson = new Gson();
        FileReader fr = new FileReader(f);
        BufferedReader br = new BufferedReader(fr);
        // finally closes the reader even if parsing throws; a FileNotFoundException comes from the
        // FileReader constructor before the try.
        try {
            return gson.fromJson(br, classOfT);
        } finally {
            StreamUtils.closeQuietly(br);
        }
    }

    public static void print(Object object, Type type) {
        System.out.println(toJson(object, type));
    }
}
