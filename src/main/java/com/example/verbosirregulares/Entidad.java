/*
 * One row of the verb list in TipoPersonal: an image resource id, the row text and the elegible
 * flag. The flag has no setter, so a row's state is changed by putting a new Entidad in its place.
 */
package com.example.verbosirregulares;

import java.io.Serializable;

public class Entidad implements Serializable {
    /*
    elegible 0 -> el elemento no esta seleccionado (x)
    elegible 1 -> el elemento esta seleccionado (check)
     */
    private int imgFoto;
    private String contenido;
    private int elegible;

    public Entidad(int imgFoto, String contenido, int elegible) {
        this.imgFoto = imgFoto;
        this.contenido = contenido;
        this.elegible=elegible;
    }

    public int getElegible() {
        return elegible;
    }

    public int getImgFoto() {
        return imgFoto;
    }

    public String getContenido() {
        return contenido;
    }

    public void setImgFoto(int imgFoto) {
        this.imgFoto = imgFoto;
    }

    public void setContenido(String contenido) {
        this.contenido = contenido;
    }
}
