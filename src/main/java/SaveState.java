/*
 * Keeps one save string in record 1 of the "Enranpture" record store and caches it in the static
 * saveData, with loaded marking that storage has been read. getSave opens the store, reads the
 * record or creates a default one, then closes it; later calls return the cache. parseSave splits
 * a string of the form world@level/mode*extra into fields, and save joins them back and passes the
 * string to writeRecord.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SaveState
{ static RecordStore store;
    /**
     * Once true, openStore only reopens the handle without rereading, and getSave skips storage
     * entirely.
     */
    static boolean loaded = false;
    static String saveData;
    Image icon;
    int world;
    int level;
    String mode;
    String extra;
    String encoded;
    int lives;

    public SaveState(ZombieAttack_M2 parent)
    { }

    /**
     * Called only for an empty store, so the added record becomes record 1, the one later reads
     * and writes address; on failure the handle is closed and cleared.
     */
    private static void writeDefaultRecord()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);

        try
        {
            byte[] data;

            try
            {
                saveData = "0@0/0*0";
                out.writeUTF("0@0/0*0");

                data = bytes.toByteArray();
                out.close();
            } catch (IOException e)
            {
                // Turns a stream failure into RecordStoreException so the single outer handler
                // covers both.
                throw new RecordStoreException();
            }

            store.addRecord(data, 0, data.length);
        } catch (RecordStoreException e)
        {
            closeStore();            
        }
    }

    private static void openStore()
    {
        try
        {
            store = RecordStore.openRecordStore("Enranpture", true);

            if (loaded)
                return;

            if (store.getNumRecords() == 0)
            {
                writeDefaultRecord();
            } else
            {
                byte[] data = store.getRecord(1);
                if (data != null)
                {
                    try
                    {
                        ByteArrayInputStream bytes = new ByteArrayInputStream(data);
                        DataInputStream in = new DataInputStream(bytes);

                        saveData = in.readUTF();

                        in.close();

                        // An empty stored string is replaced by the default and written back;
                        // store is open here, so writeRecord writes directly.
                        if (saveData.equals(""))
                        {
                            saveData = "0@0/0*0";

                            writeRecord(saveData);
                        }
                    } catch (IOException e)
                    {
                    }
                }
            }

            // Also reached after a read IOException, leaving saveData unset and never retried.
            loaded = true;
        } catch (RecordStoreException e)
        {
        }
    }

    private static void closeStore()
    {
        if (store != null)
        {
            try
            {
                store.closeRecordStore();
            } catch (RecordStoreException e)
            {
            }

            store = null;
        }
    }

    private static void writeRecord(String save)
    {
        try
        {
            byte[] data;
            try
            {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                DataOutputStream out = new DataOutputStream(bytes);
                out.writeUTF(save);

                data = bytes.toByteArray();
                out.close();
            } catch (IOException e)
            {
                throw new RecordStoreException();
            }

            // With no open handle the store is opened just for this write and closed after; an
            // existing handle is left open.
            if (store == null)
            {
                openStore();
                store.setRecord(1, data, 0, data.length);
                closeStore();
            } else
            {
                store.setRecord(1, data, 0, data.length);
            }
        } catch (RecordStoreException ex)
        {
        }

        // The cache takes the new string even if the write failed, so getSave returns it for the
        // rest of the session.
        saveData = save;
    }

    static String getSave()
    {
        if (!loaded)
        {
            openStore();
            closeStore();
        }

        return saveData;
    }

    /**
     * Uses the first occurrence of each separator: "3@12/hard*5" gives world 3, level 12, mode
     * "hard", extra "5"; a missing separator or non-numeric world or level throws.
     */
    final void parseSave(String save)
    { world = Integer.parseInt(save.substring(0, save.indexOf('@')));
      level = Integer.parseInt(save.substring(save.indexOf('@') + 1, save.indexOf('/')));
      mode = save.substring(save.indexOf('/') + 1, save.indexOf('*'));
      extra = save.substring(save.indexOf('*') + 1, save.length());
    }

    /**
     * Produces the format parseSave reads, but a mode containing '*' splits differently on the
     * next parse: "1@2/a*b*c" gives mode "a" and extra "b*c".
     */
    final void save()
    { encoded = (world + "@" + level + "/" + mode + "*" + extra);

      writeRecord(encoded);
    }

}
