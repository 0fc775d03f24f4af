/*
 * Exercises the screens shown after a level: NivelSuperado, NivelNoSuperado and
 * DisplayRetoNoSuperado. Each is built from the extras MainActivity sends, and its texts and the
 * intents its buttons start are checked. NivelSuperado also writes to the level store, which nivel
 * reads back to check unlocking. The last test plays level 1 from the home screen through to the
 * result screen to confirm that level 2 opens.
 */
package com.selnelor.logogame;

import static com.selnelor.logogame.Juego.esperar;
import static com.selnelor.logogame.Juego.jugar;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResultadosTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** The screen that MainActivity starts at a level's end. */
    private static NivelSuperado resultado(int nivel, int errores, String sonido) {
        // Time and logo count are fixed at 00:42 and 9, so only level, errors and sound vary
        // between tests.
        Intent fin = new Intent(RuntimeEnvironment.getApplication(), NivelSuperado.class)
                .putExtra("sonido", sonido).putExtra("errores", errores).putExtra("Nivel", nivel)
                .putExtra("tiempo", "00:42").putExtra("nmLogos", 9);
        return Robolectric.buildActivity(NivelSuperado.class, fin).setup().get();
    }

    private static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent pulsar(Activity a, int id) {
        a.findViewById(id).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static void assertJuego(Intent juego, int nivel, String sonido) {
        assertEquals(MainActivity.class.getName(), juego.getComponent().getClassName());
        assertEquals("es", juego.getStringExtra(MainActivity.EXTRA_MESSAGE));
        // The -1 default makes a missing level extra fail instead of matching a level.
        assertEquals(nivel, juego.getIntExtra(MainActivity.EXTRA_NIVEL, -1));
        assertEquals(sonido, juego.getStringExtra("hasSound"));
    }

    private static void assertInicio(Intent inicio) {
        assertEquals(ActivityInicial.class.getName(), inicio.getComponent().getClassName());
    }

    private String nivel(int id) {
        // List position id - 1 relies on recuperarCONTACTOS ordering rows by _id.
        return new MiBaseDatos(context).recuperarCONTACTOS().get(id - 1).getNOMBRE();
    }

    @Test
    public void newestLevelWithoutErrorsUnlocksNext() {
        NivelSuperado pantalla = resultado(1, 0, "N");
        assertNotNull(pantalla.findViewById(R.id.buttonSiguienteNivel));
        // Level 1 with no errors shows 2 here and turns row 2 to "N".
        assertEquals("2", texto(pantalla, R.id.textViewNivel));
        assertEquals("N", nivel(2));
        assertJuego(pulsar(pantalla, R.id.buttonSiguienteNivel), 2, "N");
        assertInicio(pulsar(pantalla, R.id.buttonSalir));
    }

    @Test
    public void newestLevelWithErrorsIsNotPassed() {
        NivelSuperado pantalla = resultado(1, 3, "S");
        // With errors, the header joins the level label, 1 and the not-passed text, and row 2
        // stays locked.
        assertEquals(context.getString(R.string.nivel) + "1 " + context.getString(R.string.nivelnosuperadocab),
                texto(pantalla, R.id.textViewNivel));
        assertEquals("3", texto(pantalla, R.id.textViewErrores));
        assertEquals("S", nivel(2));
        assertJuego(pulsar(pantalla, R.id.buttonNuevoIntento), 1, "S");
    }

    @Test
    public void levelAlreadyPassedShowsStatistics() {
        // Opening level 5 first means level 4 is not the newest, so the statistics screen is shown
        // with both replay and next-level buttons.
        new MiBaseDatos(context).modificarCONTACTO(5, "N", 0, "");
        NivelSuperado pantalla = resultado(4, 2, "S");
        // textViewNivel holds 3 here for level 4, and the other fields echo the extras.
        assertEquals("3", texto(pantalla, R.id.textViewNivel));
        assertEquals("9", texto(pantalla, R.id.textViewLogos));
        assertEquals("2", texto(pantalla, R.id.textViewErrores));
        assertEquals("00:42", texto(pantalla, R.id.textViewTiempo));
        assertJuego(pulsar(pantalla, R.id.buttonVolverJugar), 4, "S");
        assertJuego(pulsar(pantalla, R.id.buttonSiguienteNivel), 5, "S");
    }

    @Test
    public void lastLevelShowsFinalScreenAndReplaysIt() {
        // Level 15 is the last seeded row, and its screen shows the level, the logos and the time,
        // and offers a replay.
        NivelSuperado pantalla = resultado(15, 0, "S");
        assertEquals("15", texto(pantalla, R.id.textViewNivel));
        assertEquals("9", texto(pantalla, R.id.textViewLogos));
        assertEquals("00:42", texto(pantalla, R.id.textViewTiempo));
        Intent otraVez = pulsar(pantalla, R.id.buttonVolverJugar);
        assertJuego(otraVez, 15, "S");
        // Building MainActivity from the replay intent checks that level 15 starts without
        // throwing.
        Robolectric.buildActivity(MainActivity.class, otraVez).setup();
    }

    @Test
    public void failedChallengeRetriesSameLevel() {
        // No sound extra is passed, yet the retry intent carries "S".
        Intent fallo = new Intent(context, DisplayRetoNoSuperado.class).putExtra("Nivel", 6);
        DisplayRetoNoSuperado pantalla = Robolectric.buildActivity(DisplayRetoNoSuperado.class, fallo).setup().get();
        assertJuego(pulsar(pantalla, R.id.buttonNuevoIntento), 6, "S");
        assertInicio(pulsar(pantalla, R.id.buttonSalir));
    }

    @Test
    public void levelNotPassedScreenShowsErrorsAndRetries() {
        Intent fallo = new Intent(context, NivelNoSuperado.class).putExtra("errores", 4).putExtra("Nivel", 2);
        NivelNoSuperado pantalla = Robolectric.buildActivity(NivelNoSuperado.class, fallo).setup().get();
        // For Nivel 2 the header text shows 3, while the retry still starts level 2.
        assertEquals("Nivel 3 No superado", texto(pantalla, R.id.textViewNivel));
        assertEquals("4", texto(pantalla, R.id.textViewErrores));
        assertJuego(pulsar(pantalla, R.id.buttonNuevoIntento), 2, "S");
        assertInicio(pulsar(pantalla, R.id.buttonSalir));
    }

    @Test
    public void playingFirstLevelOpensSecond() {
        ActivityInicial inicial = Robolectric.buildActivity(ActivityInicial.class).setup().get();
        inicial.findViewById(R.id.buttonSumaPortada).performClick();
        // Waits for the delayed grid before clicking button0.
        esperar(200);
        MainActivity juego = Robolectric.buildActivity(MainActivity.class, pulsar(inicial, R.id.button0)).setup().get();
        // The result screen must be created for the unlock to be written, because jugar only
        // returns its intent.
        Robolectric.buildActivity(NivelSuperado.class, jugar(juego, 1)).setup();

        // A new home screen re-reads the store, so button1, which is level 2, is now enabled.
        inicial = Robolectric.buildActivity(ActivityInicial.class).setup().get();
        inicial.findViewById(R.id.buttonSumaPortada).performClick();
        esperar(200);
        assertTrue(inicial.findViewById(R.id.button1).isEnabled());
    }
}
