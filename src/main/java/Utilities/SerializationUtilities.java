package Utilities;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import weka.core.Instances;

/**
 * Reads and writes Java-serialized objects, such as a class's String[] of documents.
 */
public class SerializationUtilities {

    /**
     * Returns the object stored in the file, or null when it cannot be read.
     */
    public static Object loadSerializedObject(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        }
        catch (IOException | ClassNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
    }

    public static void storeInstances(Instances instances, String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(instances);
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
