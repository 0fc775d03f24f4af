/*
 * Checks the level store by joining its flags in id order into one string, one character per
 * level, so a whole state compares at once. Each test relies on Robolectric giving it a newly
 * created database, seeded as a new store.
 */
package com.selnelor.logogame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MiBaseDatosTest {
    /**
     * Fifteen flags: level 1 open, the other fourteen locked.
     */
    private static final String NUEVA = "NSSSSSSSSSSSSSS";

    private static String estado(MiBaseDatos mdb) {
        StringBuilder s = new StringBuilder();
        for (Contactos c : mdb.recuperarCONTACTOS()) {
            s.append(c.getNOMBRE());
        }
        return s.toString();
    }

    @Test
    public void newStoreOpensOnlyFirstLevel() {
        assertEquals(NUEVA, estado(new MiBaseDatos(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void unlockChangesOnlyThatLevelAndSurvivesReopening() {
        new MiBaseDatos(RuntimeEnvironment.getApplication()).modificarCONTACTO(4, "N", 0, "");
        // A second helper reads what the first wrote, which shows the change is in the database,
        // not in one instance.
        assertEquals("NSSNSSSSSSSSSSS", estado(new MiBaseDatos(RuntimeEnvironment.getApplication())));
    }

    @Test
    public void resetPutsBackNewState() {
        MiBaseDatos mdb = new MiBaseDatos(RuntimeEnvironment.getApplication());
        mdb.modificarCONTACTO(2, "N", 0, "");
        // Locking level 1 as well shows the reset rewrites every row, not only the unlocked ones.
        mdb.modificarCONTACTO(1, "S", 0, "");
        mdb.reestablecerDatosIniciales();
        assertEquals(NUEVA, estado(mdb));
    }
}
