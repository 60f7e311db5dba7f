/*
 * Runs the quiz: for each verb one of the four fields (present, past, participle, Spanish) is
 * filled in and locked, and the user types the other three. The lectorCSV reader holds the random
 * order and the cursor on the current verb, and vActual follows that cursor in step. Answers are
 * kept per question in respuesta so they survive moving back and forth. tiempoVisible redraws a
 * question from that state, and corregirVerbo marks it, fills nota and sets corregido so the marks
 * come back on revisit.
 */
package com.example.verbosirregulares;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class JuegoVerbos extends AppCompatActivity {

    /**
     * Its cursor and vActual must move together: its siguiente, anterior and resetActual are only
     * called here next to a matching change of vActual.
     */
    lectorCSV verbosIregulares;
    int tipo, //, Indica el tipo de juego: 0 - Completo, 1 -Basico, 2 - Personalizado
        nverbos,      //numero de verbos que se deben mostrar
        vActual = 0; //, el verbo actual que se está mostrando
    int[] selec;// 152 elementos{0,1,...,151}-> 0-si no se muestra el verbo; 1-si se muestra el verbo
    EditText txtPresente, txtPasado, txtParticipio, txtSpain;// campos donde se introduce las respuesta del usuario
    TextView[] txtSol = new TextView[4]; // campos dond se muestra las respuesta correctas
    ImageView[] imax = new ImageView[4], imaOk = new ImageView[4]; // en caso de que la respuesta sea correctade muestra imaOK en caso contrario se mustra imax
    TextView txtvActual,txtResultado; //muestra el verbo actual
    String[][] respuesta; //matriz para guardar las respuesta de los usuario
    double[] nota;//almacena la nota de cada pregunta
    boolean corregido[];//indica si una pregunta ya está corregida


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_juego_verbos);
        int aux=0;
        Bundle bundle=getIntent().getExtras();
        nverbos=bundle.getInt("Nverbos");// recibe el numero de verbos
        tipo=bundle.getInt("Tipo"); // recibe el tipo de juego
        txtvActual=findViewById(R.id.txtvActual);
        txtResultado=findViewById(R.id.txtvResultado);
        verbosIregulares=new lectorCSV(getResources(),tipo);//creamos un objeto lectorCSV

        switch (tipo){
            case 0:
                // longitud() counts row 0, which lectorCSV never shows, so only 151 of its 152
                // rows are questions; asking for 200 gives 151.
                if (nverbos>verbosIregulares.longitud()-1){ //en caso de que el número de preguntas sea muy alto se mostraran todas los
                    // verbos irregulares
                    nverbos=verbosIregulares.longitud()-1;
                }

                break;
            case 1:
                aux=verbosIregulares.numBasicos(); // numBasicos() devuleve el número de verbos basicos
                if(nverbos>aux)  {
                            nverbos=aux;
                }
                break;

            case 2:
                // selec holds one 0/1 flag per CSV row from TipoPersonal. Index 0 is the heading
                // row and is left out of the count, so 3 chosen verbs and a request for 10 give
                // nverbos 3.
                selec=bundle.getIntArray("Selecionados");
                verbosIregulares.setselecionados(selec);
                aux=0;
                for (int i=1;i<selec.length;i++){
                    if(selec[i]==1){
                        aux++;
                    }
                }
                if(nverbos>aux){
                    nverbos=aux;
                }
                break;

        }

        txtvActual.setText((vActual+1)+" / "+nverbos);

        respuesta=new String[nverbos][4];
        corregido= new boolean[nverbos];
        nota=new double[nverbos];

        txtPresente=findViewById(R.id.txtPresente);
        txtPasado=findViewById(R.id.txtPasado);
        txtParticipio=findViewById(R.id.txtParticipio);
        txtSpain=findViewById(R.id.txtSpain);

        txtSol[0]=findViewById(R.id.txtSol0);
        txtSol[1]=findViewById(R.id.txtSol1);
        txtSol[2]=findViewById(R.id.txtSol2) ;
        txtSol[3]=findViewById(R.id.txtSol3);
        imax[0]=findViewById(R.id.imax0);
        imax[1]=findViewById(R.id.imax1);
        imax[2]=findViewById(R.id.imax2);
        imax[3]=findViewById(R.id.imax3);
        imaOk[0]=findViewById(R.id.imaOk0);
        imaOk[1]=findViewById(R.id.imaOk1);
        imaOk[2]=findViewById(R.id.imaOk2);
        imaOk[3]=findViewById(R.id.imaOk3);

        for(int j,i=0;i<nverbos;i++){
            for(j=0;j<4;j++){
                respuesta[i][j]="";
            }
        }


        for(int i=0;i<4;i++){
            txtSol[i].setText("");
            imax[i].setVisibility(View.INVISIBLE);
            imaOk[i].setVisibility(View.INVISIBLE);
        }
        for(int i=0;i<corregido.length;i++){
            corregido[i]=false;
        }
        tiempoVisible();

    }


    public void siguiente(View v){
        respuesta[vActual][0]=txtPresente.getText().toString();
        respuesta[vActual][1]=txtPasado.getText().toString();
        respuesta[vActual][2]=txtParticipio.getText().toString();
        respuesta[vActual][3]=txtSpain.getText().toString();

        // Wrapping goes through resetActual instead of relying on lectorCSV's own wrap, so the
        // game cycles over only the first nverbos eligible positions of the shuffled order, not
        // every eligible verb.
        if(vActual==nverbos-1){
            verbosIregulares.resetActual();
            vActual=0;
        }else {
            verbosIregulares.siguiente();
            vActual++;
        }
        txtvActual.setText((vActual+1)+" / "+nverbos);
        tiempoVisible();

    }

    public void anterior(View v){
        respuesta[vActual][0]=txtPresente.getText().toString();
        respuesta[vActual][1]=txtPasado.getText().toString();
        respuesta[vActual][2]=txtParticipio.getText().toString();
        respuesta[vActual][3]=txtSpain.getText().toString();

        // Going back from the first question reaches the last one by resetting and stepping
        // forward nverbos-1 times, because the reader knows nothing of the nverbos limit; with
        // nverbos 5 it makes 4 steps and ends at vActual 4.
        if(vActual==0){
            verbosIregulares.resetActual();
            for(int i=1;i<nverbos;i++){
                verbosIregulares.siguiente();
                vActual++;
            }
        }else{
            verbosIregulares.anterior();
            vActual--;
        }

        txtvActual.setText((vActual+1)+" / "+nverbos);
        tiempoVisible();
    }

    public void corregir(View v){
        corregirVerbo(vActual);
    }

    /**
     * Reads lectorCSV's current verb, so pos must be the question the reader is on; every caller
     * passes vActual.
     */
    public void corregirVerbo(int pos){
        int i,j,aux=0,tiempo;
        tiempo=verbosIregulares.mostrar(); //devolevr un numero entre 0 y 3 que indica que tiempo no se muestra
        respuesta[pos][0]=txtPresente.getText().toString();
        respuesta[pos][1]=txtPasado.getText().toString();
        respuesta[pos][2]=txtParticipio.getText().toString();
        respuesta[pos][3]=txtSpain.getText().toString();

        for(i=0;i<4;i++){
            txtSol[i].setText("");
            imax[i].setVisibility(View.INVISIBLE);
            imaOk[i].setVisibility(View.INVISIBLE);
        }

        // A field is right if it equals any form listed in the CSV for it, and all those forms are
        // joined with ", " as the shown solution.
        for(i=0;i<4;i++){
            if(verbosIregulares.comprobar(respuesta[pos][i],i)){
                imaOk[i].setVisibility(View.VISIBLE);
                aux++;
            }else{
                imax[i].setVisibility(View.VISIBLE);
            }

            txtSol[i].setText(verbosIregulares.solucion(i)[0]);
            for (j=1;j<verbosIregulares.solucion(i).length;j++){
                txtSol[i].setText(txtSol[i].getText()+", "+verbosIregulares.solucion(i)[j]);
            }
        }
        imaOk[tiempo].setVisibility(View.INVISIBLE);
        corregido[pos]=true;
        // The pre-filled field holds the first accepted form, so it normally counts as one
        // correct. Three right answers give aux 4 and 1 point, two give 3 and 0.5, fewer give 0.
        if(aux<3) nota[pos]=0; // incorrecto
        else if(aux==3) nota[pos]=0.5; // medio punto
        else if(aux==4) nota[pos]=1; // correcto
        // Locks every field so a marked answer cannot be edited; tiempoVisible unlocks them when
        // the question is redrawn.
        txtPresente.setFocusable(false);
        txtPasado.setFocusable(false);
        txtParticipio.setFocusable(false);
        txtSpain.setFocusable(false);
    }

    /**
     * Marks the current question and advances, nverbos times, which wraps back to the starting
     * question; i only counts the steps.
     */
    public void corregirTodo(View v){
        int i, aux=vActual;
        double su=0;
        for(i=aux;i<aux+nverbos;i++){
            corregirVerbo(vActual);
            siguiente(v);
        }
        // Sums 0, 0.5 or 1 per question as a double, so four questions can show Nota: 2.5/4.
        for(i=0;i<nverbos;i++) su+=nota[i];
        txtResultado.setText("Nota: "+su+"/"+nverbos);
    }

    /**
     * Clears the marks, unlocks the fields and restores the saved answers, then overwrites and
     * locks the pre-filled field. That last step must follow the restore, or an unanswered
     * question, saved as "", would show that field blank.
     */
    public void tiempoVisible(){
        int tiempo,i;
        tiempo=verbosIregulares.mostrar();
        for(i=0;i<4;i++){
            txtSol[i].setText("");
            imax[i].setVisibility(View.INVISIBLE);
            imaOk[i].setVisibility(View.INVISIBLE);
        }

        txtPresente.setFocusable(true);
        txtPresente.setFocusableInTouchMode(true);
        txtPasado.setFocusable(true);
        txtPasado.setFocusableInTouchMode(true);
        txtParticipio.setFocusable(true);
        txtParticipio.setFocusableInTouchMode(true);
        txtSpain.setFocusable(true);
        txtSpain.setFocusableInTouchMode(true);

        txtPresente.setText(respuesta[vActual][0]);
        txtPasado.setText(respuesta[vActual][1]);
        txtParticipio.setText(respuesta[vActual][2]);
        txtSpain.setText(respuesta[vActual][3]);

        switch(tiempo){
            case 0:
                txtPresente.setText(verbosIregulares.presente()[0]);
                txtPresente.setFocusable(false);
                break;
            case 1:
                txtPasado.setText(verbosIregulares.pasado()[0]);
                txtPasado.setFocusable(false);
                break;
            case 2:
                txtParticipio.setText(verbosIregulares.participio()[0]);
                txtParticipio.setFocusable(false);
                break;
            case 3:
                txtSpain.setText(verbosIregulares.spain()[0]);
                txtSpain.setFocusable(false);
                break;
        }
        // A question already marked is marked again so its ticks and solutions reappear;
        // corregirVerbo rereads the fields just restored, so the saved answers stay the same.
        if(corregido[vActual]){
            corregirVerbo(vActual);
        }
    }


}
