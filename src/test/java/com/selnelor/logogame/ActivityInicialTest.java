/*
 * Drives the home screen, ActivityInicial, under Robolectric, building it each time from the
 * package's launch intent. Tests click its buttons and read back views, drawables and the intents
 * it starts. Some tests write MiBaseDatos directly beforehand to unlock levels. The level grid
 * appears only after a delay, so abrirNiveles clicks and then advances the main looper 200 ms
 * before any grid button is looked up. jugarNivel builds on abrirNiveles to return the game intent
 * that a level button sends.
 */
package com.selnelor.logogame;

import static com.selnelor.logogame.Juego.esperar;
import static com.selnelor.logogame.Juego.recurso;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityInicialTest {
    /**
     * The tests rely on the activity reading the same database that MiBaseDatos opens on this
     * application, so rows they change are seen by the screen.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityInicial inicial;

    @Before
    public void arrancar() {
        Intent lanzador = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms the manifest's launcher entry is ActivityInicial before the activity is built
        // from that intent.
        assertEquals(ActivityInicial.class.getName(), lanzador.getComponent().getClassName());
        inicial = Robolectric.buildActivity(ActivityInicial.class, lanzador).setup().get();
    }

    private void abrirNiveles() {
        inicial.findViewById(R.id.buttonSumaPortada).performClick();
        // The level buttons are not in the view tree until this delay has run, as
        // levelChoiceShowsLocksAfterDelayAndGoesBack checks.
        esperar(200);
    }

    private Intent jugarNivel(int boton) {
        abrirNiveles();
        inicial.findViewById(boton).performClick();
        // Returns the intent the shadow recorded for the click, or null if nothing was started.
        return shadowOf(inicial).getNextStartedActivity();
    }

    private int icono(int boton) {
        // Index 0 of getCompoundDrawables is the left drawable, and its source resource id tells
        // the padlock and star icons apart.
        return shadowOf(((Button) inicial.findViewById(boton)).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void launcherOpensHomeScreen() {
        assertNotNull(inicial.findViewById(R.id.buttonShare));
        // button0 belongs to the level grid, so its absence shows the grid is not shown at launch.
        assertNull(inicial.findViewById(R.id.button0));
    }

    @Test
    public void soundButtonTurnsSoundOffForNextGame() {
        View sonido = inicial.findViewById(R.id.buttonSonido);
        sonido.performClick();
        assertEquals(R.drawable.sonido_off_128, recurso(sonido));
        abrirNiveles();
        inicial.findViewById(R.id.buttonReturnIni).performClick();
        assertEquals(R.drawable.sonido_off_128, recurso(inicial.findViewById(R.id.buttonSonido)));
        // The off setting survives a trip to the grid and back, and reaches the game as hasSound
        // "N".
        assertEquals("N", jugarNivel(R.id.button0).getStringExtra("hasSound"));
    }

    @Test
    public void soundButtonTurnsSoundBackOn() {
        View sonido = inicial.findViewById(R.id.buttonSonido);
        sonido.performClick();
        sonido.performClick();
        assertEquals(R.drawable.sonido_128, recurso(sonido));
        // Two clicks toggle back, and the game then receives "S".
        assertEquals("S", jugarNivel(R.id.button0).getStringExtra("hasSound"));
    }

    @Test
    public void shareOpensChooserForTextMessage() {
        inicial.findViewById(R.id.buttonShare).performClick();
        Intent chooser = shadowOf(inicial).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent, which carries the subject and body strings.
        Intent envio = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        assertEquals(context.getString(R.string.subject), envio.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(context.getString(R.string.sharebody), envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void levelChoiceShowsLocksAfterDelayAndGoesBack() {
        // Unlocks level 3, which is button2, since the button number is one less than the row id.
        new MiBaseDatos(context).modificarCONTACTO(3, "N", 0, "");
        inicial.findViewById(R.id.buttonSumaPortada).performClick();
        // Right after the click, before the looper runs, the grid is not inflated yet.
        assertNull(inicial.findViewById(R.id.button0));
        esperar(200);
        assertTrue(inicial.findViewById(R.id.button0).isEnabled());
        assertEquals(R.drawable.candado_abierto, icono(R.id.button0));
        // With rows N, S, N: the first button shows an open padlock, the third a star, and the
        // second a closed padlock.
        assertEquals(R.drawable.star, icono(R.id.button2));
        // button3 to button14 are found by name, and each must be disabled with the grey
        // background.
        for (int u = 3; u < 15; u++) {
            Button b = inicial.findViewById(inicial.getResources().getIdentifier("button" + u, "id", context.getPackageName()));
            assertFalse(b.isEnabled());
            assertEquals(context.getColor(R.color.gris), ((ColorDrawable) b.getBackground()).getColor());
        }
        assertEquals(R.drawable.candado_cerrado, icono(R.id.button1));

        inicial.findViewById(R.id.buttonReturnIni).performClick();
        // Reset lives on the home screen, which is reached again through the return button.
        inicial.findViewById(R.id.buttonReset).performClick();
        assertNotNull(inicial.findViewById(R.id.buttonSettingsReset));
    }

    @Test
    public void unlockedLevelStartsGameOnThatLevel() {
        new MiBaseDatos(context).modificarCONTACTO(5, "N", 0, "");
        Intent juego = jugarNivel(R.id.button4);
        assertEquals(MainActivity.class.getName(), juego.getComponent().getClassName());
        assertEquals("es", juego.getStringExtra(MainActivity.EXTRA_MESSAGE));
        assertEquals(5, juego.getIntExtra(MainActivity.EXTRA_NIVEL, 0));
        assertEquals("S", juego.getStringExtra("hasSound"));
    }

    @Test
    public void resetLocksLevelsAgainAndExitGoesHome() {
        new MiBaseDatos(context).modificarCONTACTO(2, "N", 0, "");
        inicial.findViewById(R.id.buttonReset).performClick();
        inicial.findViewById(R.id.buttonSettingsReset).performClick();
        // A non-empty confirmation text shows the reset ran.
        assertFalse(((TextView) inicial.findViewById(R.id.textViewResetHecho)).getText().toString().isEmpty());
        inicial.findViewById(R.id.buttonSettingsSalir).performClick();
        assertEquals(ActivityInicial.class.getName(),
                shadowOf(inicial).getNextStartedActivity().getComponent().getClassName());

        // A fresh activity re-reads the store, so level 2, unlocked before the reset, is disabled
        // again.
        inicial = Robolectric.buildActivity(ActivityInicial.class).setup().get();
        abrirNiveles();
        assertFalse(inicial.findViewById(R.id.button1).isEnabled());
    }
}
