/*
 * Lets the user pick which verbs the custom game asks. It loads the verb CSV into verbos and turns
 * each row into an Entidad whose text joins the first present, past and participle forms, with a
 * check or x that starts from field 4. Taps and the select-all box change listadoVerbos, which
 * clickJugar turns into the 0/1 elegidos array sent to JuegoVerbos. clickGuardar and
 * clickLeerFichero store and reload the same flags in a private file.
 */
package com.example.verbosirregulares;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class TipoPersonal extends AppCompatActivity {
    int nverbos,tipo;
    /**
     * Indexed first by CSV line, then by field split on ';', then by alternative form split on
     * ','; sized for 152 lines.
     */
    private String[][][] verbos= new String[152][6][];
    /**
     * One 0/1 flag per CSV row, sent as Selecionados; its index is the row number lectorCSV uses.
     */
    private int[] elegidos=new int[152];
    ArrayList<Entidad> listadoVerbos=new ArrayList<Entidad>();
    Adaptador adaptador;
    CheckBox chTodos;
    private ListView listVerbos;
    /**
     * Private app file holding one flag per row, written by clickGuardar as "0;1;1;...".
     */
    private static final String FILE_NAME ="miselect.csv";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tipo_personal);
        Bundle bundle=getIntent().getExtras();
        nverbos=bundle.getInt("Nverbos");
        tipo=bundle.getInt("Tipo");
        chTodos=findViewById(R.id.chTodos);

        try{
            //cargamos los verbos del recurso verbosirregulares
            InputStream fraw =getResources().openRawResource(R.raw.verbosirregulares);
            BufferedReader brin = new BufferedReader(new InputStreamReader(fraw));
            String linea = brin.readLine();
            String[] vlinea,separar;
            int aux=0;
            while(linea != null){
                vlinea = linea.split(";");// atendiendo el si es el presente=0, pasado=1, participio=2 o español=3

                for (int i=0;i<vlinea.length;i++){
                    // A field with forms "a,b" becomes {"a","b"}, and a field without commas gives
                    // a one-element array, so [0] is the first form.
                    separar = vlinea[i].split(",");
                    verbos[aux][i]=separar;
                }
                aux++;
                linea = brin.readLine();
            }
            fraw.close();
            listVerbos=findViewById(R.id.listVerbos);
            adaptador=new Adaptador(this,getArrayElementos());
            listVerbos.setAdapter(adaptador);
            // Seeds elegidos from the starting states; clickJugar copies them again, since the
            // user may change rows afterwards.
            for (int i=0; i<listadoVerbos.size();i++){
                elegidos[i]=listadoVerbos.get(i).getElegible();
            }

            //Eventos
            // A tap on a verb switches it between chosen (check) and not chosen (x). Row 0 is the
            // heading and keeps its state, as with the select-all box.
            listVerbos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if(position>0){
                        String contenido=listadoVerbos.get(position).getContenido();
                        if(listadoVerbos.get(position).getElegible()==1){
                            listadoVerbos.set(position,new Entidad(R.drawable.x,contenido,0));
                        }else{
                            listadoVerbos.set(position,new Entidad(R.drawable.check,contenido,1));
                        }
                        adaptador.notifyDataSetChanged();
                    }
                }
            });
            chTodos.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i;
                    if(chTodos.isChecked()) {
                        for (i=1;i<listadoVerbos.size();i++){
                            listadoVerbos.set(i,new Entidad(R.drawable.check, listadoVerbos.get(i).getContenido(),1));
                        }
                    }else{
                        for (i=1;i<listadoVerbos.size();i++){
                            listadoVerbos.set(i,new Entidad(R.drawable.x,listadoVerbos.get(i).getContenido(),0));
                        }
                    }
                    adaptador.notifyDataSetChanged();
                }
            });

        }catch(Exception e){
            Log.e("Ficheros", "Error");
        }
    }
    /**
     * Builds one Entidad per row of verbos, heading included at index 0, so list positions equal
     * CSV row numbers. Field 4 set to "1" starts a row checked. lectorCSV counts the same field as
     * basic verbs, so the basic verbs start selected.
     */
    private ArrayList<Entidad> getArrayElementos(){
        int imgFoto,elegible;
        String contenido;
        for(int i=0;i<verbos.length;i++){
            contenido=verbos[i][0][0]+",   "+verbos[i][1][0]+",   "+verbos[i][2][0];
            if(verbos[i][4][0].equals("1")){
                imgFoto=R.drawable.check;
                elegible=1;
            }else{
                imgFoto=R.drawable.x;
                elegible=0;
            }

            listadoVerbos.add(new Entidad(imgFoto,contenido,elegible));
        }
        return listadoVerbos;
    }

    public void clickJugar(View v){
        int i,n=0;
        // Copies each row's flag in list order, so elegidos[i] belongs to CSV row i; n sums them
        // all, heading included.
        for (i=0; i<listadoVerbos.size();i++){
            elegidos[i]=listadoVerbos.get(i).getElegible();
            n+=elegidos[i];
        }
        // With no verb chosen there is nothing to ask: a toast, and the user stays on this screen.
        if(n==0){
            Toast.makeText(this,"Elige algún verbo",Toast.LENGTH_SHORT).show();
            return;
        }
        // This screen is not finished, so going back from the game returns here with the choices
        // kept.
        Intent intent = new Intent(this, JuegoVerbos.class);
        intent.putExtra("Nverbos",nverbos);
        intent.putExtra("Tipo",tipo);
        intent.putExtra("Selecionados",elegidos);
        startActivity(intent);
    }

    /**
     * Writes each flag followed by ';', heading included, so rows 0,1,1 give "0;1;1;".
     * MODE_PRIVATE replaces any earlier file.
     */
    public void clickGuardar(View v){
        String fichero="";
        for (int i=0; i<listadoVerbos.size();i++){
            fichero+=listadoVerbos.get(i).getElegible()+";";
        }
        FileOutputStream fos=null;
        try {
            fos=openFileOutput(FILE_NAME, MODE_PRIVATE);
            fos.write(fichero.getBytes());
            fos.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void clickLeerFichero(View v){
        FileInputStream fis=null;
        try{
            // A missing file throws here, and the empty catch leaves the list as it was.
            fis=openFileInput(FILE_NAME);
            InputStreamReader isr=new InputStreamReader(fis);
            BufferedReader br=new BufferedReader(isr);
            String lineaTexto=br.readLine();
            String[] vtexto;

            if(lineaTexto!=null){

                // split drops the empty piece after the last ';', so vtexto[i] is row i's flag.
                // The loop starts at 1 so the heading row keeps its state.
                vtexto=lineaTexto.split(";");
                for (int i=1;i<verbos.length;i++){
                    if(vtexto[i].equals("1")){
                        listadoVerbos.set(i,new Entidad(R.drawable.check,listadoVerbos.get(i).getContenido(),1));
                    }else{
                        listadoVerbos.set(i,new Entidad(R.drawable.x,listadoVerbos.get(i).getContenido(),0));
                    }
                }
            }
            adaptador.notifyDataSetChanged();
        }catch (Exception e){

        }finally {
            if(fis!=null){
                try {
                    fis.close();
                }catch (Exception e){

                }
            }

        }
    }
}
