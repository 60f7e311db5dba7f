/*
 * Tests the game menu, opened as the launcher would open it. pulsar types a question count,
 * presses a button and returns the intent that the press started, or null if nothing was started.
 * The tests check the menu's views, the refusal of an empty or zero count with a toast, the target
 * activity and the extras for each button, and that Volver closes the menu. Both other test
 * classes reach their activities through these two helpers.
 */
package com.example.verbosirregulares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TipoJuegoTest {

    /** Starts the activity that the package's launcher entry names, as the host does. */
    static TipoJuego abrirMenu() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Resolving the manifest's launcher entry checks that the app actually starts on this
        // menu; asSubclass throws if the launcher names another class.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertNotNull(launcher);
        Class<?> clase = Class.forName(launcher.getComponent().getClassName());
        return (TipoJuego) Robolectric.buildActivity(clase.asSubclass(TipoJuego.class), launcher).setup().get();
    }

    /** Types n in the menu, presses the button and returns the intent that it starts. */
    static Intent pulsar(TipoJuego menu, String n, int boton) {
        ((EditText) menu.findViewById(R.id.txtNverbos)).setText(n);
        menu.findViewById(boton).performClick();
        // Returns null when the click started no activity, and each started intent is returned
        // only once.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void abreElMenuConSusVistas() throws Exception {
        TipoJuego menu = abrirMenu();
        for (int id : new int[] {R.id.txtNverbos, R.id.btCompleto, R.id.btBasico, R.id.btPersonalizar, R.id.btVolver}) {
            assertNotNull(menu.findViewById(id));
        }
    }

    @Test
    public void sinNumeroAvisaYSeQueda() throws Exception {
        TipoJuego menu = abrirMenu();
        assertNull(pulsar(menu, "", R.id.btCompleto));
        // The toast is the only sign that the empty count was refused.
        assertEquals("Número de preguntas", ShadowToast.getTextOfLatestToast());
        // Zero questions would leave the game nothing to show.
        assertNull(pulsar(menu, "0", R.id.btCompleto));
        assertFalse(menu.isFinishing());
    }

    @Test
    public void cadaBotonAbreSuJuegoYCierraElMenu() throws Exception {
        int[] botones = {R.id.btCompleto, R.id.btBasico, R.id.btPersonalizar};
        // Completo and Básico open the same game; Personalizar first opens the verb choice.
        Class<?>[] destinos = {JuegoVerbos.class, JuegoVerbos.class, TipoPersonal.class};
        for (int tipo = 0; tipo < 3; tipo++) {
            TipoJuego menu = abrirMenu();
            Intent intent = pulsar(menu, "7", botones[tipo]);
            assertEquals(destinos[tipo].getName(), intent.getComponent().getClassName());
            assertEquals(7, intent.getIntExtra("Nverbos", -1));
            // The Tipo extra equals the button's index: 0 for complete, 1 for basic and 2 for
            // custom.
            assertEquals(tipo, intent.getIntExtra("Tipo", -1));
            // Starting a game also closes the menu, so the menu is not left behind the game.
            assertTrue(menu.isFinishing());
        }
    }

    @Test
    public void volverCierraElMenu() throws Exception {
        TipoJuego menu = abrirMenu();
        menu.findViewById(R.id.btVolver).performClick();
        assertTrue(menu.isFinishing());
    }
}
