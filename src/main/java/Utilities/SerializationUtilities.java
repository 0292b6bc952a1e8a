package Utilities;

import weka.core.Instances;
import weka.core.SerializationHelper;

/**
 * Reads and writes Java-serialized objects, such as a class's String[] of documents.
 */
public class SerializationUtilities {

    /**
     * Returns the object stored in the file, or null when it cannot be read.
     */
    public static Object loadSerializedObject(String path) {
        try {
            return SerializationHelper.read(path);
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void storeInstances(Instances instances, String path) {
        try {
            SerializationHelper.write(path, instances);
        }
        catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
