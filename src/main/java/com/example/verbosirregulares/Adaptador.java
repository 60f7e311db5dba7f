package com.example.verbosirregulares;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each Entidad of the verb list as one row with its image and its text. It keeps the list it
 * is given, so changes to that list show after notifyDataSetChanged.
 */
public class Adaptador extends BaseAdapter {
    private Context context;
    private ArrayList<Entidad> listItems;

    public Adaptador(Context context, ArrayList<Entidad> listItems) {
        this.context = context;
        this.listItems = listItems;
    }

    @Override
    public int getCount() {
        return listItems.size();
    }

    @Override
    public Object getItem(int position) {
        return listItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fila_verbo, parent, false);
        }
        Entidad item = listItems.get(position);
        ((ImageView) convertView.findViewById(R.id.imgFoto)).setImageResource(item.getImgFoto());
        ((TextView) convertView.findViewById(R.id.txtContenido)).setText(item.getContenido());
        return convertView;
    }
}
