/*
 * Shown when a level is not passed, offering a retry or a way out. The retry button restarts
 * MainActivity at the same level, and the exit button returns to the start screen through a new
 * ActivityInicial.
 */
package com.selnelor.logogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class DisplayRetoNoSuperado extends Activity{
	public final static String EXTRA_MESSAGE = "com.selnelor.logogame.MESSAGE";
	public final static String EXTRA_NIVEL = "com.selnelor.logogame.NIVEL";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.retonosuperado);

        Intent intent = getIntent();
        // Level comes from the "Nivel" extra, -1 if the caller sent none; it is final so the click
        // listener can capture it.
        final Integer miNivel = intent.getIntExtra("Nivel", -1);
        
        Button botonNuevoIntento = (Button)findViewById(R.id.buttonNuevoIntento);
        botonNuevoIntento.setOnClickListener(new View.OnClickListener() {
             public void onClick(View view) {
             	 volveraJugar(miNivel);
                }
            });
        
        Button botonSalir = (Button)findViewById(R.id.buttonSalir);
        botonSalir.setOnClickListener(new View.OnClickListener() {
             public void onClick(View view) {
            	cerrar();
                }
            });
	}
    public void cerrar(){
    	Intent intent = new Intent(this,ActivityInicial.class);
    	startActivity(intent);
    }
    public void volveraJugar(Integer nivel){
		Intent i = new Intent(this, MainActivity.class);
        // A retry always has sound on and kind "es", whatever was chosen on the start screen.
        i.putExtra("hasSound", "S");
		i.putExtra(EXTRA_MESSAGE, "es");
		i.putExtra(EXTRA_NIVEL, nivel);
		startActivity(i);
    }
}
