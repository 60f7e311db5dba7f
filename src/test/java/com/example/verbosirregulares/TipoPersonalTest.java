/*
 * Tests the screen for choosing custom verbs, reached from the menu with 7 questions. elegidos
 * reads each row's chosen flag, tocar clicks a row the way a user would, and fila draws a row
 * through the list's adapter and reports its image as "check", "x" or "?" followed by its text.
 * The tests check the starting choice, toggling, select-all, saving and loading, the intent that
 * Jugar sends and the game it opens.
 */
package com.example.verbosirregulares;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class TipoPersonalTest {

    /** The verb choice that the menu's Personalizar opens for 7 questions. */
    static TipoPersonal elegir() throws Exception {
        Intent intent = TipoJuegoTest.pulsar(TipoJuegoTest.abrirMenu(), "7", R.id.btPersonalizar);
        return Robolectric.buildActivity(TipoPersonal.class, intent).setup().get();
    }

    static int[] elegidos(TipoPersonal p) {
        // Index i of the list is row i of the verb table, with the heading at index 0.
        int[] elegidos = new int[p.listadoVerbos.size()];
        for (int i = 0; i < elegidos.length; i++) elegidos[i] = p.listadoVerbos.get(i).getElegible();
        return elegidos;
    }

    static void tocar(TipoPersonal p, int fila) {
        ListView lista = p.findViewById(R.id.listVerbos);
        // Passes the row as both position and id, matching an adapter whose item ids are their
        // positions.
        lista.performItemClick(null, fila, fila);
    }

    /** The row as the list draws it: the resource of its image and its text. */
    static String fila(TipoPersonal p, int fila) {
        ListView lista = p.findViewById(R.id.listVerbos);
        // A null convertView makes the adapter inflate a fresh row, so nothing is reused from an
        // earlier call.
        View vista = lista.getAdapter().getView(fila, null, lista);
        ImageView imagen = vista.findViewById(R.id.imgFoto);
        // The shadow reports the drawable resource that the image was set from.
        int img = shadowOf(imagen.getDrawable()).getCreatedFromResId();
        return (img == R.drawable.check ? "check " : img == R.drawable.x ? "x " : "? ")
                + ((TextView) vista.findViewById(R.id.txtContenido)).getText();
    }

    @Test
    public void muestraLos152VerbosConCheckEnLosBasicos() throws Exception {
        TipoPersonal p = elegir();
        int[] basicos = JuegoVerbosTest.basicos();
        // 152 rows, because the heading row is listed as well.
        assertEquals(152, ((ListView) p.findViewById(R.id.listVerbos)).getAdapter().getCount());
        // At first, exactly the basic verbs from the table are chosen.
        assertArrayEquals(basicos, elegidos(p));
        assertEquals("x arise,   arose,   arisen", fila(p, 1));
        // Row 1 is not basic and shows x; row 3 is basic and shows check.
        assertEquals("check be,   was,   been", fila(p, 3));
    }

    @Test
    public void tocarUnVerboLoCambia() throws Exception {
        TipoPersonal p = elegir();
        tocar(p, 1);
        assertEquals("check arise,   arose,   arisen", fila(p, 1));
        tocar(p, 1);
        assertEquals("x arise,   arose,   arisen", fila(p, 1));
    }

    @Test
    public void todosMarcaYDesmarcaMenosLaFila0() throws Exception {
        TipoPersonal p = elegir();
        int[] todos = new int[152];
        // Rows 1 to 151 become 1, while the heading row 0 stays 0.
        Arrays.fill(todos, 1, 152, 1);
        p.findViewById(R.id.chTodos).performClick();
        assertArrayEquals(todos, elegidos(p));
        assertEquals("check arise,   arose,   arisen", fila(p, 1));
        p.findViewById(R.id.chTodos).performClick();
        // The second click clears every row.
        assertArrayEquals(new int[152], elegidos(p));
    }

    @Test
    public void cargarDevuelveLoGuardado() throws Exception {
        TipoPersonal p = elegir();
        tocar(p, 1);
        int[] guardado = elegidos(p);
        p.findViewById(R.id.btCargar).performClick();
        // Before anything is saved, Cargar leaves the current choice as it is.
        assertArrayEquals("sin fichero la lista sigue igual", guardado, elegidos(p));
        p.findViewById(R.id.btGuardar).performClick();
        p.findViewById(R.id.chTodos).performClick();
        p.findViewById(R.id.btCargar).performClick();
        // Saving, then selecting everything, then loading brings back the saved choice, including
        // the change to row 1.
        assertArrayEquals(guardado, elegidos(p));
        assertEquals("check arise,   arose,   arisen", fila(p, 1));
    }

    @Test
    public void jugarAbreElJuegoConLosElegidos() throws Exception {
        TipoPersonal p = elegir();
        tocar(p, 1);
        p.findViewById(R.id.btJugar).performClick();
        Intent intent = shadowOf(p).getNextStartedActivity();
        assertEquals(JuegoVerbos.class.getName(), intent.getComponent().getClassName());
        assertEquals(7, intent.getIntExtra("Nverbos", -1));
        assertEquals(2, intent.getIntExtra("Tipo", -1));
        // The game receives the whole flag array, one entry per row, under the extra
        // "Selecionados".
        assertArrayEquals(elegidos(p), intent.getIntArrayExtra("Selecionados"));
    }

    @Test
    public void elJuegoPersonalPreguntaSoloLosElegidos() throws Exception {
        TipoPersonal p = elegir();
        p.findViewById(R.id.chTodos).performClick();
        // Two clicks, one to select all and one to clear, leave no verb chosen.
        p.findViewById(R.id.chTodos).performClick();
        // With nothing chosen, Jugar opens no game.
        p.findViewById(R.id.btJugar).performClick();
        assertNull(shadowOf(p).getNextStartedActivity());
        tocar(p, 3);
        tocar(p, 5);
        p.findViewById(R.id.btJugar).performClick();
        JuegoVerbos j = Robolectric.buildActivity(JuegoVerbos.class, shadowOf(p).getNextStartedActivity()).setup().get();
        // Only two verbs are chosen, so the game asks two questions although the menu asked for 7.
        assertEquals("1 / 2", j.txtvActual.getText().toString());
        Set<String> vistos = new HashSet<>();
        // Four steps over two verbs wrap round twice, so a third verb would show up in the set.
        for (int i = 0; i < 4; i++) {
            vistos.add(j.verbosIregulares.presente()[0]);
            j.findViewById(R.id.btSiguiente).performClick();
        }
        assertEquals(Set.of("be", "beat"), vistos);
    }
}
