/*
 * Holds the verb CSV and the game's path through it. The constructor loads the rows, draws a
 * random permutation of the 152 row numbers into fila and, for each position, a random pre-filled
 * field from 0 to 3 into columna. actual is the position of the current verb, and the getters read
 * row fila[actual]. siguiente, anterior and resetActual move actual with wrap-around, skipping row
 * 0 and, by tipo, rows that are not basic (tipo 1) or not chosen (tipo 2).
 */
package com.example.verbosirregulares;

import android.content.res.Resources;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class lectorCSV {

    private String[][][] verbos= new String[152][6][];
    private int tipo;
    private int[] fila=new int[152],columna=new int[152];// fila los numerso aleatoreos que indica la fila de la matriz que se debe mostrar
                               //columna es un numero asleatoreo del 0 al 3 donde indica el campo que se muestra ya relleno
    private int actual;// indica cual de las matrices que se mostraran
    /**
     * A 0/1 flag per CSV row, read only in tipo 2; every flag is 1 until setselecionados copies
     * the user's choice.
     */
    private int[] elegidos=new int[152];

    public lectorCSV(Resources lectura, int t ){
        try{
            actual=0;
            tipo=t;
            InputStream fraw =lectura.openRawResource(R.raw.verbosirregulares);
            BufferedReader brin = new BufferedReader(new InputStreamReader(fraw));
            String linea = brin.readLine();
            String[] vlinea,separar;
           int aux=0;
            while(linea != null){
                vlinea = linea.split(";");// atendiendo el si es el presente=0, pasado=1, participio=2 o español=3

                for (int i=0;i<vlinea.length;i++){
                    separar = vlinea[i].split(",");
                    verbos[aux][i]=separar;
                }
                aux++;
                linea = brin.readLine();
            }
            fraw.close();

            //por defectos todo verbos se puede elegir
            for(int i=0;i<elegidos.length;i++)elegidos[i]=1;

            // llenamos los vectores fila con numeros asleatoreos
            for (int k=0;k<fila.length;k++){
                // Each draw is repeated until it differs from all earlier entries, so fila ends up
                // as a permutation of 0..151.
                fila[k]=(int)(Math.random()*fila.length);
                boolean esta=false;

                // se comprueba si el numero esta o no
                for(int i=0;i<k;i++)if(fila[i]==fila[k]) esta=true;

                // se genera otro numero en caso de que ya este
                while(esta){
                    fila[k]=(int)(Math.random()*fila.length);
                    esta= false;
                    for(int i=0;i<k;i++)if(fila[i]==fila[k]) esta=true;
                }
            }
            /*la fila 0 no se muestra; segun el tipo se saltan tambien
            los verbos no basicos o los no elegidos
            */
            if(fila[actual]==0) this.siguiente();



            // The first position must also pass the tipo filter. Since elegidos are still all 1
            // here, the tipo 2 test only matters later, and setselecionados repeats it.
            if((verbos[fila[actual]][4][0].equals("0")&&tipo==1) || (elegidos[fila[actual]]==0&&tipo==2)){
                this.siguiente();
            }
            // Drawn per position, not per row, so a verb keeps the same pre-filled field each time
            // it is revisited during a game.
            for (int c=0;c<columna.length;c++){
                columna[c]=(int)(Math.random()*4);
            }

        }catch(Exception e){
            Log.e("Ficheros", "Error");
        }
    }


    /**
     * Counts row 0 too, so it is one more than the number of verbs that can be asked.
     */
    public int longitud(){
        return verbos.length;
    }

    public int numBasicos(){

        int n=0;
        for(int i=1;i<verbos.length;i++){
            if(verbos[i][4][0].equals("1")) n++;
        }
        return n;
    }

    public void setselecionados(int[] e){
        // Copies exactly 152 flags, so e needs at least that many. If the current verb is now
        // unchosen, it moves on to the next chosen one.
        System.arraycopy(e, 0, elegidos, 0, elegidos.length);

        if(elegidos[fila[actual]]==0){
            siguiente();
        }
    }

    public String[] presente(){
        return verbos[fila[actual]][0];
    }
    public String[] pasado() {
        return verbos[fila[actual]][1];
    }
    public String[] participio(){
        return verbos[fila[actual]][2];
    }
    public String[] spain(){
        return verbos[fila[actual]][3];
    }

    public String[] solucion(int t){
        return verbos[fila[actual]][t];
    }

    /**
     * Uses exact String.equals against each listed form, so case, spaces and accents must match.
     */
    public boolean comprobar(String s,int t){
        boolean comprobado=false;
        for (int i=0;i<verbos[fila[actual]][t].length;i++){
            if(s.equals(verbos[fila[actual]][t][i])) comprobado=true;
        }
        return comprobado;
    }

    public  int mostrar(){
        return columna[actual];
    }

    /**
     * Goes back to position 0 and applies the same skips as the constructor, so it lands on the
     * first verb the mode can ask.
     */
    public void resetActual(){
        actual=0;
        if ( fila[0]==0) this.siguiente();
        if((verbos[fila[actual]][4][0].equals("0")&&tipo==1) ||  (elegidos[fila[actual]]==0&&tipo==2)){
            this.siguiente();
        }
    }

    /**
     * Moves forward one position and wraps at 152. The while loops in tipo 1 and 2 need some row
     * that passes the filter, or they never stop.
     */
    public void siguiente(){
        switch (tipo){
            case 0:
                    actual++;
                    if(actual==verbos.length)actual=0;
                    if(fila[actual]==0){
                        siguiente();
                    }
                break;
            case 1:

                    actual++;
                    if(actual==verbos.length){
                        actual=0;
                        if(fila[0]==0)actual++;
                    }
                    // The wrap also steps past position 0 when it holds row 0; row 0 at any other
                    // position is caught by the recursive call below.
                    while(!verbos[fila[actual]][4][0].equals("1")){

                        actual++;
                        if(actual==verbos.length) {
                            actual=0;
                            if(fila[0]==0)actual++;
                        }

                    }
                if(fila[actual]==0) {
                    siguiente();
                }
                    break;
            case 2:
                    actual++;
                    if(actual==verbos.length){
                        actual=0;
                        if(fila[0]==0)actual++;
                    }
                    while(elegidos[fila[actual]]!=1){

                        actual++;
                        if(actual==verbos.length) {
                            actual=0;
                            if(fila[0]==0)actual++;
                        }

                    }
                if(fila[actual]==0) siguiente();
                break;
        }

    }

    public void anterior(){
        switch (tipo){
            case 0:
                actual--;
                // The backward wrap goes to the last position and does not test position 0 here;
                // row 0 is passed over by the recursive call instead.
                if(actual==-1)actual=(verbos.length-1);
                if(fila[actual]==0){
                    anterior();
                }
                break;
            case 1:

                    actual--;
                    if(actual==-1)actual=(verbos.length-1);
                    while(!verbos[fila[actual]][4][0].equals("1")){

                        actual--;
                        if(actual==-1) actual=(verbos.length-1);
                    }
                    if(fila[actual]==0) anterior();
                break;
            case 2:
                actual--;
                if(actual==-1)actual=(verbos.length-1);
                while(elegidos[fila[actual]]!=1){

                    actual--;
                    if(actual==-1) actual=(verbos.length-1);
                }
                if(fila[actual]==0) anterior();
                break;
        }
    }
}
