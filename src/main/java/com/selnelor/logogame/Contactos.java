/*
 * Holds one level row's lock flag, set once by the constructor and read back through getNOMBRE.
 */
package com.selnelor.logogame;

/**
 * One row of the level store: NOMBRE is "N" for an unlocked level and "S" for a locked one.
 */
public class Contactos {
	private String nombre;

	public Contactos(String nombre) {
		this.nombre = nombre;
	}

	public String getNOMBRE() {
		return nombre;
	}
}
