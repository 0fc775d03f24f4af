/*
 * Keeps the lock state of the game's levels in a SQLite table through SQLiteOpenHelper. onCreate
 * builds the table and seeds it with nivelesIniciales. modificarCONTACTO rewrites one row by id,
 * and recuperarCONTACTOS reads the nombre flags back in id order. reestablecerDatosIniciales
 * empties the table and seeds it again, so each path ends in the same seeded layout.
 */
package com.selnelor.logogame;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Level store: one row per level button, ids from 1 in level order. A new store has level 1
 * unlocked ("N") and the others locked ("S").
 */
public class MiBaseDatos extends SQLiteOpenHelper {
	private static final int VERSION_BASEDATOS = 1;
	private static final String NOMBRE_BASEDATOS = "mibasedatos.db";
	private static final String TABLA_CONTACTOS = "contactos";
	/**
	 * Number of rows seeded, with ids running from 1 to NIVELES, so a new store reads back as this
	 * many flags.
	 */
	private static final int NIVELES = 15;

	public MiBaseDatos(Context context) {
		super(context, NOMBRE_BASEDATOS, null, VERSION_BASEDATOS);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLA_CONTACTOS
				+ " (_id INTEGER PRIMARY KEY, nombre TEXT, telefono INTEGER, email TEXT)");
		nivelesIniciales(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops all progress, because the table is recreated with only level 1
		// unlocked.
		db.execSQL("DROP TABLE IF EXISTS " + TABLA_CONTACTOS);
		onCreate(db);
	}

	private void nivelesIniciales(SQLiteDatabase db) {
		for (int id = 1; id <= NIVELES; id++) {
			ContentValues valores = new ContentValues();
			valores.put("_id", id);
			// Only id 1 gets "N", so with NIVELES at 15 the rows read back as N followed by
			// fourteen S.
			valores.put("nombre", id == 1 ? "N" : "S");
			valores.put("telefono", 0);
			valores.put("email", "");
			db.insert(TABLA_CONTACTOS, null, valores);
		}
	}

	public void modificarCONTACTO(int id, String nom, int tlf, String email) {
		ContentValues valores = new ContentValues();
		valores.put("nombre", nom);
		valores.put("telefono", tlf);
		valores.put("email", email);
		// Matches by _id only, and update never inserts, so an id outside 1 to NIVELES changes no
		// row.
		getWritableDatabase().update(TABLA_CONTACTOS, valores, "_id = ?", new String[] { String.valueOf(id) });
	}

	public List<Contactos> recuperarCONTACTOS() {
		List<Contactos> contactos = new ArrayList<Contactos>();
		// Ordering by _id keeps list index equal to id - 1, and callers index the list that way.
		Cursor c = getReadableDatabase().query(TABLA_CONTACTOS, new String[] { "nombre" }, null, null, null, null, "_id");
		while (c.moveToNext()) {
			contactos.add(new Contactos(c.getString(0)));
		}
		c.close();
		return contactos;
	}

	public void reestablecerDatosIniciales() {
		SQLiteDatabase db = getWritableDatabase();
		// The delete must come first: the seed inserts fixed _id values, which would clash with
		// existing primary keys and leave the old rows in place.
		db.delete(TABLA_CONTACTOS, null, null);
		nivelesIniciales(db);
	}
}
