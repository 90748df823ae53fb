/*
 * Maps error codes to message text, read by reflection from the regional class whose name includes
 * Config.regionCode. On first use, lookup fills the static cache through loadMessages. Field names
 * become the keys and field values, through toString, become the messages. A missing or empty
 * message falls back to Config.defaultErrorMessage.
 */
package errors;

import app.net.Config;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ErrorMessages {
    private static HashMap<String, String> cache = new HashMap();

    // Reads the public fields of every nested class of the region's errorMessage class into the cache
    public static void loadMessages() throws ClassNotFoundException {
        Class[] classes;
        int classCount = (classes = Class.forName("bidLibrary.sqlite.SqliteError." + Config.regionCode + ".errorMessage").getClasses()).length;

        for(int i = 0; i < classCount; ++i) {
            Class e = classes[i];
            Field[] fields;
            int fieldCount = (fields = e.getFields()).length;

            for(int j = 0; j < fieldCount; ++j) {
                Field f = fields[j];
                String name = f.getName();

                try {
                    // f.get ignores its object argument for static fields; a name that appears in
                    // two nested classes keeps whichever value is read last.
                    cache.put(name, f.get(e).toString());
                } catch (IllegalAccessException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    public static String lookup(String code) {
        String errorMessage = null;
        // If loading fails, the cache stays empty, so every later call retries the load and
        // returns the default.
        if(cache == null || cache.size() < 1) {
            try {
                loadMessages();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        if(cache != null && cache.size() > 0) {
            errorMessage = (String)cache.get(code);
        }

        return errorMessage != null && !errorMessage.isEmpty()?errorMessage: Config.defaultErrorMessage;
    }
}
