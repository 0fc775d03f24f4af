/*
 * Shows a failed-level screen built from the "errores" and "Nivel" extras, with -1 as the default
 * for either. One button relaunches MainActivity for the same topic and the other opens
 * ActivityInicial. Neither button closes this screen.
 */
package com.selnelor.logogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class NivelNoSuperado extends Activity {

	public static final String EXTRA_MESSAGE = "com.selnelor.logogame.MESSAGE";
	public static final String EXTRA_NIVEL = "com.selnelor.logogame.NIVEL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//Quitar título landscape
		setContentView(R.layout.nivel_no_superado);
		
		
		
	    Intent intent = getIntent();
	    Integer misErrores = intent.getIntExtra("errores", -1);
	    final Integer miNivel = intent.getIntExtra("Nivel",-1);
	    
        // Mostramos el nivel no superado
        TextView vNivel = (TextView)findViewById(R.id.textViewNivel);
        // Shows the level as Nivel+1, so Nivel 4 reads "Nivel 5 No superado" and a missing extra
        // reads "Nivel 0".
        vNivel.setText("Nivel "+String.valueOf(miNivel+1)+ " No superado");

        //Enviamos los errores
        TextView vErrores = (TextView)findViewById(R.id.textViewErrores);
        vErrores.setText(String.valueOf(misErrores));
		
		//Boton volver a jugar
		Button botonNuevoIntento = (Button) findViewById(R.id.buttonNuevoIntento);
		botonNuevoIntento.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				volveraJugar(miNivel);
			}
		});
        
		//Boton cerrar juego
		Button botonSalir = (Button) findViewById(R.id.buttonSalir);
		botonSalir.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				cerrar();
			}
		});
		
	}
	
	//Función cerrar y vover a menú principal
	public void cerrar(){
		Intent intent = new Intent(this, ActivityInicial.class);
	    startActivity(intent);
	    
	}
	
	//Función volver a jugar
	public void volveraJugar(Integer nivel){
		
		Intent i = new Intent(this, MainActivity.class);
		// A retry always turns sound on and uses the "es" mode, because the failed game's settings
		// are not passed to this screen. The two keys match what MainActivity reads.
		i.putExtra("hasSound", "S");
		i.putExtra(EXTRA_MESSAGE,"es");
		i.putExtra(EXTRA_NIVEL, nivel);
		startActivity(i);
		
	}

}
