/*
 * Drives the verb game through the real menu: juego opens the launcher activity, types the number
 * of questions, presses a game button and builds JuegoVerbos from the intent that the press
 * starts. The four answer fields are indexed 0 to 3 in the same order as mostrar() and
 * solucion(i), and the helpers fill them from the game's own solutions. The verb table is also
 * read directly from the raw resource, so the expected verbs and counts come from the data rather
 * than being copied into the tests. The tests cover the first screen, wrap-around navigation,
 * grading, scoring, coverage without repeats and walking backwards.
 */
package com.example.verbosirregulares;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JuegoVerbosTest {

    /** The game that the menu's button opens for n questions. */
    static JuegoVerbos juego(int boton, String n) throws Exception {
        TipoJuego menu = TipoJuegoTest.abrirMenu();
        // n must be a count the menu accepts, such as "3"; for "" or "0" the menu starts nothing.
        return Robolectric.buildActivity(JuegoVerbos.class, TipoJuegoTest.pulsar(menu, n, boton)).setup().get();
    }

    static EditText[] campos(JuegoVerbos j) {
        // The order must match the indices of mostrar() and solucion(i), because the tests compare
        // field i with solution i.
        return new EditText[] {j.txtPresente, j.txtPasado, j.txtParticipio, j.txtSpain};
    }

    /** Types the first accepted form in every open field, and "mal" in field mal. */
    static void responder(JuegoVerbos j, int mal) {
        for (int i = 0; i < 4; i++) {
            // The field at index mostrar() is already filled and locked, so it is left alone.
            if (i != j.verbosIregulares.mostrar()) {
                // With mal = -1 no index matches, so every open field gets a correct answer, as
                // the scoring test uses.
                campos(j)[i].setText(i == mal ? "mal" : j.verbosIregulares.solucion(i)[0]);
            }
        }
    }

    static void pulsar(JuegoVerbos j, int boton) {
        j.findViewById(boton).performClick();
    }

    /** The lines of the verb table. */
    static String[] tabla() throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.verbosirregulares)) {
            // Splitting on "\n" gives one entry per table row, with the heading in row 0.
            return new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n");
        }
    }

    /** 1 for each row of the verb table whose field 4 is "1". */
    static int[] basicos() throws Exception {
        String[] lineas = tabla();
        int[] basicos = new int[152];
        // trim drops a trailing "\r" or spaces, so the ";1" check still works on lines with
        // Windows line endings.
        for (int i = 0; i < lineas.length; i++) basicos[i] = lineas[i].trim().endsWith(";1") ? 1 : 0;
        return basicos;
    }

    @Test
    public void muestraElPrimerVerboConUnCampoRellenoYBloqueado() throws Exception {
        JuegoVerbos j = juego(R.id.btCompleto, "5");
        assertEquals("1 / 5", j.txtvActual.getText().toString());
        int tiempo = j.verbosIregulares.mostrar();
        for (int i = 0; i < 4; i++) {
            EditText campo = campos(j)[i];
            assertEquals(i == tiempo ? j.verbosIregulares.solucion(i)[0] : "", campo.getText().toString());
            assertEquals(i != tiempo, campo.isFocusable());
        }
    }

    @Test
    public void siguienteYAnteriorDanLaVueltaYGuardanLoEscrito() throws Exception {
        JuegoVerbos j = juego(R.id.btCompleto, "3");
        String primero = j.verbosIregulares.presente()[0];
        // Adding 1 mod 4 always picks a field other than the locked one; for example, if mostrar()
        // is 3, the field is 0.
        int abierto = (j.verbosIregulares.mostrar() + 1) % 4;
        campos(j)[abierto].setText("escrito");
        pulsar(j, R.id.btSiguiente);
        assertEquals("2 / 3", j.txtvActual.getText().toString());
        // The second verb must not show the text typed on the first.
        assertFalse(campos(j)[abierto].getText().toString().equals("escrito"));
        pulsar(j, R.id.btAnterior);
        // From 2 / 3, the first press goes to 1 / 3 and the second wraps round to the last verb.
        pulsar(j, R.id.btAnterior);
        assertEquals("3 / 3", j.txtvActual.getText().toString());
        pulsar(j, R.id.btSiguiente);
        assertEquals("1 / 3", j.txtvActual.getText().toString());
        assertEquals(primero, j.verbosIregulares.presente()[0]);
        // Text typed on a verb is kept when the player leaves it and comes back.
        assertEquals("escrito", campos(j)[abierto].getText().toString());
    }

    @Test
    public void corregirMarcaCadaCampoMuestraLasFormasYBloquea() throws Exception {
        JuegoVerbos j = juego(R.id.btCompleto, "3");
        // mal is chosen the same way as above, so it is always an open field.
        int tiempo = j.verbosIregulares.mostrar(), mal = (tiempo + 1) % 4;
        responder(j, mal);
        pulsar(j, R.id.btCorregir);
        for (int pasada = 0; pasada < 2; pasada++) {
            for (int i = 0; i < 4; i++) {
                // The locked field shows neither mark; only open fields answered correctly get the
                // tick.
                assertEquals(i != tiempo && i != mal, j.imaOk[i].getVisibility() == View.VISIBLE);
                assertEquals(i == mal, j.imax[i].getVisibility() == View.VISIBLE);
                // Every field, including the locked one, shows all its accepted forms joined by ",
                // ".
                assertEquals(String.join(", ", j.verbosIregulares.solucion(i)), j.txtSol[i].getText().toString());
                assertFalse(campos(j)[i].isFocusable());
            }
            // Back on the verb later, it is shown graded again.
            pulsar(j, R.id.btSiguiente);
            pulsar(j, R.id.btAnterior);
        }
    }

    @Test
    public void corregirTodoSumaUnoMedioYCero() throws Exception {
        // Three verbs: the first is answered fully right, the second has one wrong field and the
        // third is left blank, so the expected total is 1 + 0.5 + 0 = 1.5.
        JuegoVerbos j = juego(R.id.btCompleto, "3");
        responder(j, -1);
        pulsar(j, R.id.btSiguiente);
        responder(j, (j.verbosIregulares.mostrar() + 1) % 4);
        pulsar(j, R.id.btSiguiente);
        pulsar(j, R.id.btCorregirTodo);
        assertEquals("Nota: 1.5/3", j.txtResultado.getText().toString());
    }

    @Test
    public void cadaJuegoPreguntaSusVerbosSinRepetir() throws Exception {
        String[] lineas = tabla();
        List<String> basicos = new ArrayList<>();
        for (String l : lineas) if (l.trim().endsWith(";1")) basicos.add(l.split(";")[0]);
        int[] botones = {R.id.btCompleto, R.id.btBasico};
        // 151 is every row of the table except the heading.
        int[] totales = {151, basicos.size()};
        for (int tipo = 0; tipo < 2; tipo++) {
            // "500" is larger than both totals, so the counter must show the number of verbs
            // available rather than the number asked for.
            JuegoVerbos j = juego(botones[tipo], "500");
            assertEquals("1 / " + totales[tipo], j.txtvActual.getText().toString());
            Set<String> vistos = new HashSet<>();
            for (int i = 0; i < totales[tipo]; i++) {
                vistos.add(j.verbosIregulares.presente()[0]);
                pulsar(j, R.id.btSiguiente);
            }
            // Stepping through exactly the total count and collecting that many distinct verbs
            // proves that none repeats.
            assertEquals(totales[tipo], vistos.size());
            assertFalse(vistos.contains("Presente"));
            if (tipo == 1) assertTrue(basicos.containsAll(vistos));
        }
        // A custom reader with its own choice, every row, steps over the heading too.
        lectorCSV todos = new lectorCSV(RuntimeEnvironment.getApplication().getResources(), 2);
        for (int i = 0; i < 152; i++, todos.siguiente()) assertFalse("Presente".equals(todos.presente()[0]));
    }

    /**
     * Walking back from the last verb of a basic or custom game visits the same verbs in reverse,
     * in random orders enough that the heading's position is crossed; a hang fails on time.
     */
    @Test
    public void anteriorRecorreAlRevesSinColgarse() throws Exception {
        Resources recursos = RuntimeEnvironment.getApplication().getResources();
        int[] basicos = basicos();
        // Runs on a daemon thread so that an endless loop in the reader cannot keep the JVM alive
        // after the timeout.
        ExecutorService hilo = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r);
            t.setDaemon(true);
            return t;
        });
        try {
            hilo.submit(() -> {
                for (int vez = 0; vez < 40; vez++) {
                    for (int tipo = 1; tipo <= 2; tipo++) {
                        lectorCSV lector = new lectorCSV(recursos, tipo);
                        // With the basic rows as its choice, the custom reader is tested on the
                        // same set of verbs as the basic game.
                        if (tipo == 2) lector.setselecionados(basicos);
                        List<String> ida = new ArrayList<>();
                        for (int i = 0; i < lector.numBasicos(); i++) {
                            // The reader starts on its first verb, so siguiente is called only
                            // from the second step on.
                            if (i > 0) lector.siguiente();
                            ida.add(lector.presente()[0]);
                        }
                        for (int i = ida.size() - 1; i >= 0; i--) {
                            assertEquals(ida.get(i), lector.presente()[0]);
                            lector.anterior();
                        }
                    }
                }
                return null;
            }).get(20, TimeUnit.SECONDS);
        } finally {
            // shutdownNow interrupts the loop if it is still running.
            hilo.shutdownNow();
        }
    }
}
