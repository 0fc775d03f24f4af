/*
 * Drives the game's start screen, swapping three layouts inside one activity: the title screen, a
 * level grid and a settings screen. The start button records the game kind and then shows the
 * grid, where each level is locked or unlocked from the rows MiBaseDatos returns. Picking a level
 * writes the kind and level into the shared intent i and launches MainActivity for a result.
 */
package com.selnelor.logogame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

@SuppressLint("NewApi")
public class ActivityInicial extends Activity {
	Animation slideOutLeft,slideOutRight;
	Intent i;
	public final static String EXTRA_MESSAGE = "com.selnelor.logogame.MESSAGE";
	public final static String EXTRA_NIVEL = "com.selnelor.logogame.NIVEL";
	private static final int ACTION_PLAY = 1;
	Button vBotonSuma,vBotonResta,vBotonMultiplicacion,vBotonDivision;
	int miboton;
	String[] noms;
	String uri0;
	String valor_boton;
	int valor_boton_nivel;
	MiBaseDatos MDB;
	int puntosErrores;
	int puntosTiempo = 0;
	String puntosCrono;
	int puntosTotales = 0;
	boolean sonidoOn = true;
	TextView mensajeReset;
	String misharebody,misubject,misharevia,ju;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView call, which Android requires for window features;
		// valoresIniciales sets the content right after.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		valoresIniciales();
	}
	/**
	 * Rebuilds the title screen; it runs from onCreate and again from the grid's back button, so
	 * each call reloads the animations and replaces MDB and the intent i.
	 */
	public void valoresIniciales(){
		setContentView(R.layout.pantalla_inicial);
		slideOutLeft = AnimationUtils.loadAnimation(getApplicationContext(),	R.anim.slide_out_left);
        slideOutRight = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.slide_out_right);
        MDB = new MiBaseDatos(getApplicationContext());

        //Botones de Inicio.

        vBotonSuma = (Button)findViewById(R.id.buttonSumaPortada);
        
        Button botonReset = (Button)findViewById(R.id.buttonReset);
        botonReset.setOnClickListener(new View.OnClickListener() {
             public void onClick(View view) {
                 resetearJuego();
                }
            });
        
        misharebody=getResources().getString(R.string.sharebody);
		misubject=getResources().getString(R.string.subject);
		misharevia=getResources().getString(R.string.sharevia);
        Button botonShare = (Button)findViewById(R.id.buttonShare);
        botonShare.setOnClickListener(new View.OnClickListener() {
             public void onClick(View view) {
      // Plain-text share using the subject and body read from string resources; the chooser,
      // titled with misharevia, lets the user pick the target app.
      Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
      sharingIntent.setType("text/plain");
      sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, misubject);
      sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, misharebody);
      startActivity(Intent.createChooser(sharingIntent, misharevia));
                
}
});
        // One intent is reused for every game started from here, and each launch adds its extras
        // to it. Sound is on ("S") until sonidoOnOff turns it off, and it stays off when this
        // layout is rebuilt.
        i = new Intent(this, MainActivity.class);
        i.putExtra("hasSound",sonidoOn ? "S" : "N");
        if (!sonidoOn){
        	findViewById(R.id.buttonSonido).setBackgroundResource(R.drawable.sonido_off_128);
        }
	}

	/**
	 * Expects the sound button as view, whose background shows the state; flipping sonidoOn also
	 * rewrites "hasSound" on i for the next launched game.
	 */
	public void sonidoOnOff(View view){
		if (sonidoOn){
			view.setBackgroundResource(R.drawable.sonido_off_128);
			sonidoOn = false;
			i.putExtra("hasSound","N");
		}else{
			view.setBackgroundResource(R.drawable.sonido_128);
     		sonidoOn = true;
     		i.putExtra("hasSound","S");
		}

	}

	/**
	 * Maps buttonN to level N+1, so button4 gives level 5 and button14 gives 15; any other id
	 * keeps the previous level. The kind sent is whatever inicioPartida stored.
	 */
	public void nivelPartida(View view) {
		view.startAnimation(slideOutLeft);
	switch(view.getId()){
	case R.id.button0: valor_boton_nivel = 1; break;
	case R.id.button1: valor_boton_nivel = 2; break;
	case R.id.button2: valor_boton_nivel = 3; break;
	case R.id.button3: valor_boton_nivel = 4; break;
	case R.id.button4: valor_boton_nivel = 5; break;
	case R.id.button5: valor_boton_nivel = 6; break;
	case R.id.button6: valor_boton_nivel = 7; break;
	case R.id.button7: valor_boton_nivel = 8; break;
	case R.id.button8: valor_boton_nivel = 9; break;
	case R.id.button9: valor_boton_nivel = 10; break;
	case R.id.button10: valor_boton_nivel = 11; break;
	case R.id.button11: valor_boton_nivel = 12; break;
	case R.id.button12: valor_boton_nivel = 13; break;
	case R.id.button13: valor_boton_nivel = 14; break;
	case R.id.button14: valor_boton_nivel = 15; break;

	}//end--switch(view.getId())
	startPlay(valor_boton,valor_boton_nivel);
	}
	
	/**
	 * Only buttonSumaPortada sets a kind and plays the slide-out; any view passed here still leads
	 * to the level grid after the delay.
	 */
	public void inicioPartida(View view) {

		switch(view.getId()){
		case R.id.buttonSumaPortada: valor_boton="es"; view.startAnimation(slideOutLeft);break;
		}
	    // The 200 ms delay lets the slide-out animation play before the layout is replaced.
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable() {
	        @Override
	        public void run() {
	        	setContentView(R.layout.nivel_inicial);
	        	setNiveles();
	    		botonAtras();

	        }
	    }, 200);
	
	}
	public void botonAtras(){
		Button backButton = (Button)findViewById(R.id.buttonReturnIni);
		backButton.setOnClickListener(new Button.OnClickListener() {
		 public void onClick(View v) {
			 valoresIniciales();
		 }
		});
	
	
	}
	/**
	 * Each launch overwrites the kind and level extras on the reused intent, leaving hasSound as
	 * last set.
	 */
	protected void startPlay(String partida,int nivel){
		i.putExtra(EXTRA_MESSAGE,partida);
		i.putExtra(EXTRA_NIVEL,nivel);
		startActivityForResult(i, ACTION_PLAY);
	}

    /**
     * Replaces the title with the settings layout; the reset button clears stored progress through
     * MDB and confirms in mensajeReset, and the exit button goes to a fresh title screen.
     */
    public void resetearJuego(){
    	setContentView(R.layout.settings);
    	mensajeReset = (TextView)findViewById(R.id.textViewResetHecho);
    	Button botonSettingsReset = (Button)findViewById(R.id.buttonSettingsReset);
        botonSettingsReset.setOnClickListener(new View.OnClickListener() {
             public void onClick(View view) {
            	 MDB.reestablecerDatosIniciales();
            	 mensajeReset.setText("Logo Game ha sido Reseteado !");  

                }
            });
        Button botonSettingsSalir = (Button)findViewById(R.id.buttonSettingsSalir);
        botonSettingsSalir.setOnClickListener(new View.OnClickListener() {
             public void onClick(View view) {
            	 cerrar();
                }
            });
    }
    /**
     * Starts a new instance of this activity rather than restoring a layout, so onCreate rebuilds
     * the title screen.
     */
    public void cerrar(){
    	Intent intent = new Intent(this,ActivityInicial.class);
    	startActivity(intent);
    }
	/**
	 * Shows one button per row from recuperarCONTACTOS; the nivel_inicial layout needs an id
	 * button0, button1 and so on for every row index.
	 */
	public void setNiveles(){
		Button vBoton[];
		int indexNivel;
		indexNivel = MDB.recuperarCONTACTOS().size();
		noms = new String[indexNivel];
		vBoton = new Button[indexNivel];
		for (int u = 0; u < indexNivel; u++) {
		uri0 = "button" + u;
		miboton = getResources().getIdentifier(uri0, "id",
		getPackageName());
		vBoton[u] =(Button) findViewById(miboton);
		noms[u] = MDB.recuperarCONTACTOS().get(u).getNOMBRE();

		// A stored name of "S" marks a locked level: closed padlock, grey background, and disabled
		// so it cannot start nivelPartida.
		if (noms[u].equals("S")){
			vBoton[u].setCompoundDrawablesWithIntrinsicBounds(R.drawable.candado_cerrado, 0, 0, 0);
			vBoton[u].setEnabled(false);	
			vBoton[u].setBackgroundColor(getResources().getColor(R.color.gris));
		}
		else{
			vBoton[u].setEnabled(true);
			// Every third level is starred: u = 5 gives (5 + 1) % 3 == 0, so level 6 shows a star,
			// while level 5 shows an open padlock.
			if ((u + 1)%3 == 0)	{
				vBoton[u].setCompoundDrawablesWithIntrinsicBounds(R.drawable.star, 0, 0, 0);			
			}
			else
			{
				vBoton[u].setCompoundDrawablesWithIntrinsicBounds(R.drawable.candado_abierto, 0, 0, 0);
			}
			
			}
		}
	}

}
