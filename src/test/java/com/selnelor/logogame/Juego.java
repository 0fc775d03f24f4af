/*
 * Helpers the activity tests share for driving the game under Robolectric. esperar advances the
 * paused main looper, partida builds the intent that starts MainActivity, and recurso reads which
 * drawable resource a view shows. respuesta maps the logo on screen to its answer through the
 * level's parallel en_ and es_ string arrays. jugar uses respuesta to answer each word, by option
 * button or by typed text, until the activity finishes.
 */
package com.selnelor.logogame;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** What the tests share: the game's clock, its launch intent and a player who knows the logos. */
final class Juego {
    /**
     * Ids of the six option buttons, which boton and the tests scan in this order.
     */
    static final int[] BOTONES = { R.id.boton1, R.id.boton2, R.id.boton3, R.id.boton4, R.id.boton5, R.id.boton6 };

    static void esperar(long ms) {
        // Runs the tasks posted within ms on the main looper, which is how the game's delayed
        // steps are passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The intent that ActivityInicial sends for a level. */
    static Intent partida(int nivel, String sonido) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ActivityInicial.EXTRA_MESSAGE, "es")
                .putExtra(ActivityInicial.EXTRA_NIVEL, nivel)
                .putExtra("hasSound", sonido);
    }

    static int recurso(View vista) {
        // An ImageView is read by its image and any other view by its background, and the shadow
        // gives the resource id the drawable was created from.
        return shadowOf(vista instanceof ImageView ? ((ImageView) vista).getDrawable() : vista.getBackground())
                .getCreatedFromResId();
    }

    /** The answer to the logo on screen, read from the level's word lists. */
    static String respuesta(Activity juego, int nivel) {
        Resources res = juego.getResources();
        String logo = res.getResourceEntryName(recurso(juego.findViewById(R.id.imagenView)));
        String paquete = juego.getPackageName();
        // The answer is the es_ entry at the logo name's position in en_; for example, a name at
        // index 2 of en_1 is answered by es_1[2].
        int pos = Arrays.asList(res.getStringArray(res.getIdentifier("en_" + nivel, "array", paquete))).indexOf(logo);
        return res.getStringArray(res.getIdentifier("es_" + nivel, "array", paquete))[pos];
    }

    static Button boton(Activity juego, String texto) {
        for (int id : BOTONES) {
            Button b = juego.findViewById(id);
            // Needs an exact text match, and returns null when no option shows the text.
            if (b.getText().toString().equals(texto)) {
                return b;
            }
        }
        return null;
    }

    /** Answers every word right and returns the screen that the game starts at its end. */
    static Intent jugar(Activity juego, int nivel) {
        // Stops once the activity has called finish, as it does at a level's end.
        while (!juego.isFinishing()) {
            String correcta = respuesta(juego, nivel);
            EditText texto = juego.findViewById(R.id.editTextCheck);
            // A layout without the text field is multiple choice, so the option showing the answer
            // is clicked; otherwise the answer is typed.
            if (texto == null) {
                boton(juego, correcta).performClick();
            } else {
                // Typed in lower case; the quiz test shows that upper case is accepted too.
                texto.setText(correcta.toLowerCase());
                juego.findViewById(R.id.buttonCheck).performClick();
            }
            // 600 ms lets the feedback delay run and the next word load before the answer is read
            // again.
            esperar(600);
        }
        return shadowOf(juego).getNextStartedActivity();
    }

    private Juego() {
    }
}
