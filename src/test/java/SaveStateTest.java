/*
 * Checks that save writes world, level, mode and extra into record 1 of the "Enranpture" store as
 * one UTF string joined by '@', '/' and '*'. It also checks that parseSave splits that string back
 * into the four fields.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class SaveStateTest
{
	@Test
	public void saveWritesTheStoreAndParseSaveSplitsIt() throws Exception
	{
		ZombieAttack_M2 midlet = Phone.start();
		SaveState state = new SaveState(midlet);
		// A fresh memory store gives the default string.
		assertEquals("0@0/0*0", SaveState.getSave());
		state.world = 3;
		state.level = 12;
		state.mode = "hard";
		state.extra = "x:y";
		state.save();

		RecordStore store = RecordStore.openRecordStore("Enranpture", false);
		assertEquals("3@12/hard*x:y", new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readUTF());
		store.closeRecordStore();

		SaveState read = new SaveState(midlet);
		read.parseSave(SaveState.getSave());
		assertEquals(3, read.world);
		assertEquals(12, read.level);
		assertEquals("hard", read.mode);
		assertEquals("x:y", read.extra);
	}
}
