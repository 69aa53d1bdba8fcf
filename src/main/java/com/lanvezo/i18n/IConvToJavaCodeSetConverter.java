package com.lanvezo.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.nio.charset.Charset;
import java.util.HashMap;

/**
 * Singleton class that stores mappings of external code set names ("iconv names")
 * (which includes the non-standard code sets we support) to Java code set names,
 * and vice versa.
 *
 *
 */
public class IConvToJavaCodeSetConverter {

    private static IConvToJavaCodeSetConverter INSTANCE = null;
    
    
    private HashMap iconvToJavaCharsetMap = new HashMap();
    
    private HashMap javaToIconvCharsetMap = new HashMap();
    
    /** Singleton accessor method */
    public static synchronized IConvToJavaCodeSetConverter getInstance() {
        // Lazily created on first call; synchronized so that only one instance is built.
        if (INSTANCE == null) {
            INSTANCE = new IConvToJavaCodeSetConverter();
        }
        return INSTANCE;
    }
    
    /** Singleton constructor */
    protected IConvToJavaCodeSetConverter() {
        // populate iconvToJavaCharsetMap
        InputStream input = getClass().getResourceAsStream("java-iconv.txt");
        // A missing resource leaves both maps empty, so every lookup returns null instead of
        // failing construction.
        if (input == null) {
            System.err.println("Unable to load java to iconv conversion file");
        } else {
            try (InputStream in = input) {
                this.convertIconvToJavaFile(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        // populate javaToIconvCharsetMap
        input = getClass().getResourceAsStream("java-iconv.txt");
        if (input == null) {
            System.err.println("Unable to load iconv to java conversion file");
        } else {
            try (InputStream in = input) {
                this.convertJavaToIconvFile(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Get string acceptable to a Java code set lookup method from
     * one of the internal names of external code sets.
     */
    public String getCodeSet(String iconvName) {
        if (iconvName == null) return null;
        // Keys are stored lower-cased, so lookups ignore case. An unknown name gives null.
        return (String) this.iconvToJavaCharsetMap.get(iconvName.toLowerCase());
    }
    
    /**
     * Get java.nio.charset.Charset object from
     * one of the internal names of external code sets.
     */
    public Charset getCharsetByIconvName(String iconvName) {
        // An unknown name makes getCodeSet return null, which Charset.forName rejects with
        // IllegalArgumentException.
        return Charset.forName(getCodeSet(iconvName));
    }

    /**
     * Get string acceptable to a Java code set lookup method from
     * one of the internal names of external code sets.
     */
    public String getCharsetNameByIconvName(String iconvName) {
        return getCodeSet(iconvName);
    }
    
    /**
     * Get string suitable for iconv from string returned by {@link java.nio.charset.Charset#name()}.
     */
    public String getIconvNameByCharsetName(String charsetName) {
        if (charsetName == null) return null;
        // The argument is lower-cased to match the lower-cased keys stored in
        // javaToIconvCharsetMap.
        return (String) this.javaToIconvCharsetMap.get(charsetName.toLowerCase());
    }
    
    /**
     * Read the java-iconv.txt file and populate the map.
     * We're assuming that each line consists of a java name, followed by an "="
     * followed by some identifier that might have various usages.
     * Each mapping is one-to-many, from java name to multiple possible iconv names.
     * @param input  InputStream
     */
    private void convertIconvToJavaFile(InputStream input) throws IOException {
        LineNumberReader reader = new LineNumberReader(new InputStreamReader(input, "UTF8"));

        String line;
        while ((line = reader.readLine()) != null) {
            // The limit of 2 splits only at the first "=", so "=" characters later in the line
            // stay in the right-hand side.
            String[] contents = line.split("=", 2);
            
            // if there's no equals sign, ignore the line as if it's a comment
            if (contents.length != 2) continue;
            
            // if starts with hash, then it's a comment
            if (line.charAt(0) == '#') continue;

            // if starts with atsign, then it's a platform-dependent java name
            if (line.charAt(0) == '@') continue;
            
            // if starts with '$', strip the marker and use the rest as the java name
            String javaName;
            // The "$" and "@" prefixes are handled as mirror images of each other. In this
            // direction "$" lines are used with the marker stripped and "@" lines are skipped;
            // convertJavaToIconvFile does the reverse.
            if (line.charAt(0) == '$') {
                javaName = contents[0].substring(1);
            }
            else {
                javaName = contents[0];
            }
            
            String[] iconvNames = contents[1].split("\\s+");
            for (int i=0; i<iconvNames.length; i++) {
                // Every whitespace-separated iconv name maps to the same Java name. A later line
                // with the same iconv name overwrites the earlier one.
                this.iconvToJavaCharsetMap.put(iconvNames[i].toLowerCase(), javaName);
            }
        }
    }

    /**
     * Read the java-iconv.txt file and populate the map.
     * We're assuming that each line consists of a java name, followed by an "="
     * followed by some identifier that might have various usages.
     * The first value on the right side of the equals sign is used as the
     * iconv name.
     * Each mapping is one-to-one, from java name to iconv name.
     * @param input  InputStream
     */
    private void convertJavaToIconvFile(InputStream input) throws IOException {
        LineNumberReader reader = new LineNumberReader(new InputStreamReader(input, "UTF8"));

        String line;
        while ((line = reader.readLine()) != null) {
            String[] contents = line.split("=", 2);
            
            // if there's no equals sign, ignore the line as if it's a comment
            if (contents.length != 2) continue;
            
            // if starts with hash, then it's a comment
            if (line.charAt(0) == '#') continue;

            // if starts with atsign, then it's a platform-dependent java name
            String javaName;
            // Lines starting with "@" are kept here with the marker stripped, while
            // convertIconvToJavaFile skips them.
            if (line.charAt(0) == '@') {
                javaName = contents[0].substring(1);
            }
            else {
                javaName = contents[0];
            }
            
            // if starts with '$', then skip
            if (line.charAt(0) == '$') continue;
            
            // Only the first name after "=" is used. A later line for the same Java name
            // overwrites the earlier one.
            String iconvName = contents[1].split("\\s+")[0].trim();
            this.javaToIconvCharsetMap.put(javaName.toLowerCase(), iconvName);
        }
    }
    
    
    
}
