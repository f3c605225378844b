/*
 * Saves and loads single integers in MIDP record stores, one store per name, storing the value as
 * decimal text in UTF-8 in record 1. loadInt returns 0 when the store is missing or cannot be
 * read.
 */
import javax.microedition.rms.RecordStore;

public final class RecordStorage {
    /**
     * Opens without creating, so a missing store throws and is reported as null.
     */
    private static byte[] readRecord(String recordStoreName) {
        byte[] recordBytes;
        try {
            RecordStore store =
                    RecordStore.openRecordStore(recordStoreName, false);
            recordBytes = store.getRecord(1);
            store.closeRecordStore();
            return recordBytes;
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveInt(String recordStoreName, int value) {
        try {
            String stringValue = value + "";
            try {
                byte[] bytes = stringValue.getBytes("UTF-8");
                String kay = recordStoreName;
                RecordStore store;
                // An empty store gets the value through addRecord, which gives record ID 1 in a
                // new store; after that, setRecord(1) overwrites it.
                if ((store = RecordStore.openRecordStore(kay, true)).getNumRecords() > 0) {
                    store.setRecord(1, bytes, 0, bytes.length);
                } else {
                    store.addRecord(bytes, 0, bytes.length);
                }

                store.closeRecordStore();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception ignored) {
        }
    }

    private static String readString(String recordStoreName) {
        byte[] buffer;
        if ((buffer = readRecord(recordStoreName)) == null) {
            return null;
        }

        try {
            String data;
            return data = new String(buffer, "UTF-8");
        } catch (Exception e) {
            // Falls back to the platform's default encoding if UTF-8 decoding fails.
            return new String(buffer);
        }
    }

    public static int loadInt(String recordStoreName) {
        String data;
        if ((data = readString(recordStoreName)) == null) {
            return 0;
        }
        // Stored text that is not a decimal integer makes Integer.parseInt throw
        // NumberFormatException out of this method.
        return Integer.parseInt(data);
    }
}
