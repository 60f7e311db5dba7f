/*
 * Start screen for a game. It reads how many questions the user wants and, by the button pressed,
 * opens the game in full (Tipo 0) or basic (Tipo 1) mode, or the verb picker for the custom mode
 * (Tipo 2), passing Nverbos and Tipo as extras.
 */
package com.example.verbosirregulares;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class TipoJuego extends AppCompatActivity {

    private EditText txtNverbos;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipo_juego);

        txtNverbos=findViewById(R.id.txtNverbos);



    }

    /**
     * Closes this screen without starting a game.
     */
    public void volver(View v){
        finish();
    }

    public void iraJuego(View v){

        // Empty input or 0 shows a toast and keeps the user on this screen.
        if(!txtNverbos.getText().toString().equals("") && Integer.parseInt(txtNverbos.getText().toString())>0) {
            Intent ventana;
            int id = v.getId();

            // The three buttons share this handler and are told apart by view id. finish() after
            // each launch removes this screen, so going back from the next screen does not return
            // here.
            if (id == R.id.btCompleto) {

                    ventana = new Intent(this, JuegoVerbos.class);
                    ventana.putExtra("Nverbos", Integer.parseInt(txtNverbos.getText().toString()) );
                    ventana.putExtra("Tipo", 0);// 0 tipo juego completo
                    startActivity(ventana);

                    finish();

            } else if (id == R.id.btBasico) {
                    ventana = new Intent(this, JuegoVerbos.class);
                    ventana.putExtra("Nverbos", Integer.parseInt(txtNverbos.getText().toString()) );
                    ventana.putExtra("Tipo", 1);// 1 tipo juego basico
                    startActivity(ventana);
                    finish();
            } else if (id == R.id.btPersonalizar) {
                    // The custom mode goes to TipoPersonal first, which forwards Nverbos and Tipo
                    // to the game together with the chosen verbs.
                    ventana = new Intent(this, TipoPersonal.class);
                    ventana.putExtra("Nverbos", Integer.parseInt(txtNverbos.getText().toString()) );
                    ventana.putExtra("Tipo", 2);// 2 tipo juego Personalizado
                    startActivity(ventana);
                    finish();
            }
        }else{
            Toast.makeText(this,"Número de preguntas",Toast.LENGTH_SHORT).show();
        }
    }
}
