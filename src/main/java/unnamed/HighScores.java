/*
 * Keeps a high-score table together with the vibra and sound flags in record 1 of the
 * LS_MAGIC_STONES record store. getInstance builds the single instance on first use. The
 * constructor reads the record, or, when record 1 is missing, fills ten placeholder entries and
 * adds them as a new record. insertEntry shifts entries down and drops the last, so the table
 * keeps its size, and save writes the flags and entries back. The flags are read from GameAssets
 * when writing and pushed into it when reading.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

public final class HighScores {
    private static HighScores instance;
    private Vector names = new Vector();
    private Vector scores = new Vector();

    private HighScores() {
        DataInputStream in = null;
        RecordStore recordStore = null;

        try {
            recordStore = RecordStore.openRecordStore("LS_MAGIC_STONES", true);
            in = new DataInputStream(new ByteArrayInputStream(recordStore.getRecord(1)));
            this.readRecord(in);
            in.close();
            recordStore.closeRecordStore();
        } catch (Throwable e) {
            if (in != null) {
                try {
                    in.close();
                } catch (Throwable ignored) {
                }
            }

            // Other failures keep whatever entries were read before the error, possibly none, so
            // getCount can be below ten.
            if (recordStore != null) {
                // no record yet: create the default table
                if (e instanceof InvalidRecordIDException) {
                    try {
                        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
                        DataOutputStream out = new DataOutputStream(byteArrayStream);

                        // The default table is ten dotted names with score 0; it is kept in memory
                        // even if adding the record fails.
                        for(int i = 0; i < 10; ++i) {
                            this.names.addElement("..............");
                            this.scores.addElement(new Integer(0));
                        }

                        this.writeRecord(out);
                        byte[] recordBytes = byteArrayStream.toByteArray();
                        recordStore.addRecord(recordBytes, 0, recordBytes.length);
                    } catch (Throwable ignored) {
                    }
                }

                try {
                    recordStore.closeRecordStore();
                } catch (Throwable ignored) {
                }
            }
        }

    }

    public final int getCount() {
        return this.names.size();
    }

    public final String getName(int i) {
        return this.names.elementAt(i).toString();
    }

    public final int getScore(int i) {
        return (Integer)this.scores.elementAt(i);
    }

    /**
     * index must lie between 0 and the current size. For example, with ten entries, inserting at 3
     * moves old entries 3 to 8 down to 4 to 9 and drops old entry 9.
     */
    public final void insertEntry(String name, int score, int index) {
        this.names.insertElementAt(name, index);
        this.scores.insertElementAt(new Integer(score), index);
        this.names.removeElementAt(this.names.size() - 1);
        this.scores.removeElementAt(this.scores.size() - 1);
    }

    /**
     * Layout: vibra flag, sound flag, then name (UTF) and score (int) pairs until the data ends.
     */
    private void readRecord(DataInputStream dataInputStream) throws IOException {
        boolean vibraEnabled = dataInputStream.readBoolean();
        boolean soundEnabled = dataInputStream.readBoolean();
        // The stored vibra and sound flags are applied only when at least one entry follows them.
        if (dataInputStream.available() > 0) {
            while(dataInputStream.available() > 0) {
                this.names.addElement(dataInputStream.readUTF());
                this.scores.addElement(new Integer(dataInputStream.readInt()));
            }

            GameAssets.setVibraOn(vibraEnabled);
            GameAssets.setSoundOn(soundEnabled);
        }

    }

    private void writeRecord(DataOutputStream dataOutputStream) throws IOException {
        dataOutputStream.writeBoolean(GameAssets.isVibraOn());
        dataOutputStream.writeBoolean(GameAssets.isSoundOn());

        // Writes only as many name and score pairs as the shorter vector holds.
        for(int i = 0; i < Math.min(this.names.size(), this.scores.size()); ++i) {
            dataOutputStream.writeUTF(this.names.elementAt(i).toString());
            dataOutputStream.writeInt((Integer)this.scores.elementAt(i));
        }

    }

    public final void save() {
        try {
            RecordStore recordStore = RecordStore.openRecordStore("LS_MAGIC_STONES", true);
            ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayStream);
            this.writeRecord(dataOutputStream);
            byte[] recordBytes = byteArrayStream.toByteArray();

            try {
                // Overwrites record 1, or adds it when it does not exist; any other failure is
                // dropped, but the stream and store are still closed.
                recordStore.setRecord(1, recordBytes, 0, recordBytes.length);
            } catch (InvalidRecordIDException notFound) {
                recordStore.addRecord(recordBytes, 0, recordBytes.length);
            } catch (Exception ignored) {
            }

            dataOutputStream.close();
            recordStore.closeRecordStore();
        } catch (Throwable ignored) {
        }

    }

    public static HighScores getInstance() {
        if (instance == null) {
            instance = new HighScores();
        }

        return instance;
    }
}
