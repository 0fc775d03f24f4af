/*
 * Plays MainActivity levels under Robolectric through the helpers in Juego. The tests check the
 * options, the feedback images, the sounds, the counters and the intent started at the end. Level
 * 1 is answered by option buttons, and level 3 by typing into editTextCheck. Played sounds are
 * read from the activity's private soundPool field by reflection, so that field's name and type
 * are part of what these tests need.
 */
package com.selnelor.logogame;

import static com.selnelor.logogame.Juego.BOTONES;
import static com.selnelor.logogame.Juego.boton;
import static com.selnelor.logogame.Juego.esperar;
import static com.selnelor.logogame.Juego.jugar;
import static com.selnelor.logogame.Juego.partida;
import static com.selnelor.logogame.Juego.recurso;
import static com.selnelor.logogame.Juego.respuesta;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds the game with the same intent the home screen sends and runs it through setup, so
     * views are ready.
     */
    private static MainActivity empezar(int nivel, String sonido) {
        return Robolectric.buildActivity(MainActivity.class, partida(nivel, sonido)).setup().get();
    }

    private static ShadowSoundPool sonidos(MainActivity main) {
        // Reaches the private field by name, so renaming it in MainActivity breaks every sound
        // assertion.
        return shadowOf((SoundPool) ReflectionHelpers.getField(main, "soundPool"));
    }

    private static String texto(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * Returns the first option whose text is not the current answer, or null only if all six show
     * it.
     */
    private static View erronea(MainActivity main) {
        for (int id : BOTONES) {
            // Reads level 1's word lists, so this helper only fits level 1 games.
            if (!texto(main, id).equals(respuesta(main, 1))) {
                return main.findViewById(id);
            }
        }
        return null;
    }

    @Test
    public void rightAnswersPlayLevelToItsEnd() {
        MainActivity main = empezar(1, "S");
        assertEquals("1", texto(main, R.id.textNivel));
        Set<String> opciones = new HashSet<String>();
        for (int id : BOTONES) {
            opciones.add(texto(main, id));
        }
        // Six distinct options, all taken from es_1, one of them the right answer.
        assertEquals(6, opciones.size());
        assertTrue(Arrays.asList(main.getResources().getStringArray(R.array.es_1)).containsAll(opciones));
        String correcta = respuesta(main, 1);
        assertTrue(opciones.contains(correcta));

        String logo = main.getResources().getResourceEntryName(recurso(main.findViewById(R.id.imagenView)));
        boton(main, correcta).performClick();
        // A right answer swaps the logo for the drawable named with a trailing 0; for example, a
        // logo named x becomes x0.
        assertEquals(main.getResources().getIdentifier(logo + "0", "drawable", main.getPackageName()),
                recurso(main.findViewById(R.id.imagenView)));
        assertEquals(R.drawable.ok_72, recurso(main.findViewById(R.id.ok)));
        assertTrue(sonidos(main).wasResourcePlayed(R.raw.magico));
        // After 600 ms the next word is on screen and the ok mark is hidden again.
        esperar(600);
        assertNotEquals(correcta, respuesta(main, 1));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.ok).getVisibility());

        Intent fin = jugar(main, 1);
        assertEquals(NivelSuperado.class.getName(), fin.getComponent().getClassName());
        // The result carries no errors, level 1, nine logos, the sound flag passed through, and a
        // time as two pairs of digits such as 00:42.
        assertEquals(0, fin.getIntExtra("errores", -1));
        assertEquals(1, fin.getIntExtra("Nivel", -1));
        assertEquals(9, fin.getIntExtra("nmLogos", -1));
        assertEquals("S", fin.getStringExtra("sonido"));
        assertTrue(fin.getStringExtra("tiempo").matches("\\d\\d:\\d\\d"));
        assertTrue(sonidos(main).wasResourcePlayed(R.raw.aplauso));
    }

    @Test
    public void wrongAnswerCountsErrorsAndKeepsTheWord() {
        MainActivity main = empezar(1, "S");
        String correcta = respuesta(main, 1);
        // Each wrong click shows the error mark, and once the delay has run the counter reads 1,
        // then 2.
        for (int vez = 1; vez <= 2; vez++) {
            erronea(main).performClick();
            assertEquals(R.drawable.error_72, recurso(main.findViewById(R.id.ok)));
            esperar(600);
            assertEquals(String.valueOf(vez), texto(main, R.id.nmErrores));
        }
        // Wrong answers keep the same word on screen.
        assertEquals(correcta, respuesta(main, 1));
        assertTrue(sonidos(main).wasResourcePlayed(R.raw.error2));
        // The level still ends at the result with errores 2, and the applause sound is not played.
        assertEquals(2, jugar(main, 1).getIntExtra("errores", -1));
        assertFalse(sonidos(main).wasResourcePlayed(R.raw.aplauso));
    }

    @Test
    public void soundOffPlaysNothing() {
        // hasSound "N" silences every effect, and the flag reaches the result as sonido.
        MainActivity main = empezar(1, "N");
        erronea(main).performClick();
        esperar(600);
        assertEquals("N", jugar(main, 1).getStringExtra("sonido"));
        ShadowSoundPool sonidos = sonidos(main);
        assertFalse(sonidos.wasResourcePlayed(R.raw.error2) || sonidos.wasResourcePlayed(R.raw.magico)
                || sonidos.wasResourcePlayed(R.raw.aplauso));
    }

    @Test
    public void quizTakesTypedAnswersInAnyCase() {
        MainActivity main = empezar(3, "S");
        // This counter reads 1/9 at the start and 2/9 after one right answer.
        assertEquals("1/9", texto(main, R.id.nmErroresQuiz));
        ((EditText) main.findViewById(R.id.editTextCheck)).setText(respuesta(main, 3).toUpperCase());
        main.findViewById(R.id.buttonCheck).performClick();
        esperar(600);
        assertEquals("2/9", texto(main, R.id.nmErroresQuiz));
        // The field is emptied for the next word.
        assertEquals("", texto(main, R.id.editTextCheck));

        Intent fin = jugar(main, 3);
        assertEquals(NivelSuperado.class.getName(), fin.getComponent().getClassName());
        assertEquals(3, fin.getIntExtra("Nivel", -1));
    }

    @Test
    public void wrongQuizAnswerFailsTheChallenge() {
        MainActivity main = empezar(3, "S");
        ((EditText) main.findViewById(R.id.editTextCheck)).setText("x");
        // One wrong typed answer ends the challenge at once, so no delay is run before the intent
        // is read.
        main.findViewById(R.id.buttonCheck).performClick();
        Intent fallo = shadowOf(main).getNextStartedActivity();
        assertEquals(DisplayRetoNoSuperado.class.getName(), fallo.getComponent().getClassName());
        assertEquals(3, fallo.getIntExtra("Nivel", -1));
    }

    @Test
    public void returnButtonLeavesBothLayouts() {
        // Levels 1 and 3 use different layouts, and each has a return button with the same id.
        for (int nivel : new int[] { 1, 3 }) {
            MainActivity main = empezar(nivel, "S");
            main.findViewById(R.id.buttonReturn).performClick();
            assertEquals(ActivityInicial.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            assertTrue(main.isFinishing());
        }
    }
}
