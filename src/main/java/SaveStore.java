/*
 * Static-only holder of one save string kept in record 1 of the "ZombieAttack_M2" record store,
 * cached in saveData with loaded marking that storage has been read. getSave opens the store once,
 * reads the record or adds a default, then closes it; writeRecord overwrites record 1, opening and
 * closing the store around the write when no handle is open. Failures are printed or ignored
 * rather than thrown.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

final class SaveStore
{ static RecordStore store;
    static boolean loaded = false;
    static String saveData;

    /**
     * Private so the class is used only through its static members.
     */
    private SaveStore()
    { }

    private static void writeDefaultRecord()
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);

        try
        {
            byte[] data;

            try
            {
                // Same default string is reused below when record 1 holds an empty string.
                saveData = "A@0/B*0~C^0(D)0!E#0%F&0$::::::lv0";
                out.writeUTF("A@0/B*0~C^0(D)0!E#0%F&0$::::::lv0");

                data = bytes.toByteArray();
                out.close();
            } catch (IOException e)
            {
                System.out.println(e);
                // Rethrown as RecordStoreException so the outer handler closes the store.
                throw new RecordStoreException();
            }

            store.addRecord(data, 0, data.length);
        } catch (RecordStoreException e)
        {
            closeStore();
            System.out.println(e);

        }
    }

    private static void openStore()
    {
        try
        {
            // Opened with create set, so a first run makes an empty store handled below.
            store = RecordStore.openRecordStore("ZombieAttack_M2", true);

            // After the first load this call only provides a handle for writeRecord.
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

                        // Store is still open here, so writeRecord writes directly and leaves the
                        // handle open.
                        if (saveData.equals(""))
                        {
                            saveData = "A@0/B*0~C^0(D)0!E#0%F&0$::::::lv0";

                            writeRecord(saveData);
                        }
                    } catch (IOException e)
                    {
                    }
                }
            }

            loaded = true;
        } catch (RecordStoreException e)
        {
            System.out.println(e);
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

    /**
     * writeUTF rejects strings over 65535 encoded bytes with an IOException, which ends as a
     * silently skipped write.
     */
    static void writeRecord(String save)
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

            if (store == null)
            {
                // Opened only for this write and closed right after.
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

        // Cache is updated whether or not the record write succeeded.
        SaveStore.saveData = save;
    }

    /**
     * Returns null if opening failed, in which case the next call retries, or if reading failed,
     * which sets loaded and is never retried.
     */
    static String getSave()
    {
        if (!loaded)
        {
            openStore();
            closeStore();
        }

        return saveData;
    }
}
