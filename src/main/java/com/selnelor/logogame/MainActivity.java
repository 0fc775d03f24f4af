/*
 * Runs one word-matching game for a topic. onCreate reads the mode, the topic and the sound flag
 * from the launching intent, and valoresIniciales loads that topic's parallel English and Spanish
 * string arrays and shows the first picture. In the button topics the player taps one of six
 * labels (sendMessage); in topics 3, 6, 9, 12 and 15 the player types the answer (comprobarCheck).
 * Both handlers judge the answer against resultado2, and a delayed check then advances index i
 * through SigValor, or calls finValor on the last index to report errors and time to
 * NivelSuperado.
 */
package com.selnelor.logogame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;

public class MainActivity extends Activity{
	
	 /**
	  * Intent extra keys: EXTRA_MESSAGE carries the mode, which the code compares with "es" and
	  * "en", and EXTRA_NIVEL carries the topic number that valoresIniciales maps for 0 to 15.
	  * NivelNoSuperado declares the same two strings, so it can relaunch this screen.
	  */
	 public static final String EXTRA_MESSAGE = "com.selnelor.logogame.MESSAGE";
	 public static final String EXTRA_NIVEL = "com.selnelor.logogame.NIVEL";
    private SoundPool soundPool;
	private int magic_sampleID;
	private int applause_sampleID;
	
	/**
	 * Raw sound flag from the intent, kept so that finValor can pass it on unchanged as "sonido".
	 */
	private String stringhasSound;
	private boolean hasSound = true;
	
	LinearLayout e;
	/**
	 * Index of the current round in the shuffled word lists, from 0 up to vTotalOperaciones.
	 */
	int i=0;
	int k=0;
	int imageResource;
	int imageResource2;
    int resultado;
	String resultado2;
    View target;
    int duration;
    String uri;
    String valor_boton;
    int vDigitosNivel;
    ImageView imageview;
    ArrayList<Integer> number; 
    ArrayList<Integer> numberD; 
    ArrayList<Integer> vArrayOp1;
    ArrayList<Integer> vArrayBotones;
    ArrayList<String> vArrayBotones2;
    ArrayList<String> vArrayIngles;
    ArrayList<String> vArrayEspanol;
    /**
     * Unshuffled lists in resource order: the same index in both holds one translation pair, which
     * is how the expected answer is found.
     */
    ArrayList<String> listaIngles;
    ArrayList<String> listaEspanol;
    int error=0;
    /**
     * Overwritten in valoresIniciales with the last valid round index, so the value set here is
     * not used as a round count.
     */
    int vTotalOperaciones = 10;
    TextView vErrores;
    ImageView vOk;
    String miOperacion;
    String vIntentOperacion;
    Button vBoton1,vBoton2,vBoton3,vBoton4,vBoton5,vBoton6;
    String actualizaNivel="S";
    Chronometer t;
    long elapsedMillis;  
    String chronoText;  
    EditText textoCheck;
    TextView vQuiz;
    int miTema ;
	Resources res;
	int resourceID_en; 
	int resourceID_es; 

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//Quitar título landscape
		setContentView(R.layout.activity_main);
		e = (LinearLayout) findViewById(R.id.rlayout);
		
	    // Get the Intent that started this activity and extract the string
	    Intent intent = getIntent();
	    miOperacion = intent.getStringExtra(EXTRA_MESSAGE);
	    // The default is the field's current value of 0, so an intent without a topic plays topic
	    // 0.
	    miTema = intent.getIntExtra(EXTRA_NIVEL,miTema);		
		// The extras must contain "hasSound". Only the exact string "S" turns sound on; any other
		// value turns it off.
		stringhasSound = getIntent().getExtras().getString("hasSound");
	    
	    
	    if (stringhasSound.equals("S")) {
	        hasSound = true;
	      }
	    else
	    {
	    	hasSound = false;
	    }
	    
	    vErrores=(TextView) findViewById(R.id.nmErrores);
	    vOk = (ImageView)findViewById(R.id.ok);
	    vBoton1 = (Button)findViewById(R.id.boton1);
	    vBoton2 = (Button)findViewById(R.id.boton2);
	    vBoton3 = (Button)findViewById(R.id.boton3);
	    vBoton4 = (Button)findViewById(R.id.boton4);
	    vBoton5 = (Button)findViewById(R.id.boton5);
	    vBoton6 = (Button)findViewById(R.id.boton6);
	    listaIngles = new ArrayList<String>();
	    listaEspanol = new ArrayList<String>();

		res = getResources();
		
		
	    
	    // Runs before the SoundPool exists, which is possible because no sound plays until the
	    // player answers.
	    valoresIniciales();

		
	    //Sonido
	    soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        // load returns a sample ID at once and decodes the sound in the background; play uses
        // these IDs.
        error_sampleID = soundPool.load(this, R.raw.error2, 0);    
        magic_sampleID = soundPool.load(this, R.raw.magico , 0); 
        applause_sampleID = soundPool.load(this, R.raw.aplauso , 0); 
	        
	    Button backButton = (Button) findViewById(R.id.buttonReturn);
	    backButton.setOnClickListener(new View.OnClickListener() {
	    	
	    	public void onClick(View v) {
	    		volver();
	    	}
	    });	        
	}
	
	/**
	 * Sample ID of the wrong-answer sound, set in onCreate.
	 */
	private int error_sampleID;
	
	public void valoresIniciales(){

		
		//Definimos el nº de botones en función del nivel
		vArrayOp1 = new ArrayList<Integer>();
		vArrayIngles = new ArrayList<String>();
		vArrayEspanol = new ArrayList<String>();
		vDigitosNivel=10;
		
		// Maps topics 0 to 15 to their English and Spanish arrays; any other topic leaves both
		// resource IDs unchanged.
		switch(miTema){
		case 0:
			resourceID_en = R.array.en_0;
			resourceID_es = R.array.es_0;
			break;
		case 1:
			resourceID_en = R.array.en_1;
			resourceID_es = R.array.es_1;
			break;
		case 2:
			resourceID_en = R.array.en_2;
			resourceID_es = R.array.es_2;
			break;
		case 3:
			resourceID_en = R.array.en_3;
			resourceID_es = R.array.es_3;
			break;
		case 4:
			resourceID_en = R.array.en_4;
			resourceID_es = R.array.es_4;
			break;
		case 5:
			resourceID_en = R.array.en_5;
			resourceID_es = R.array.es_5;
			break;
		case 6:
			resourceID_en = R.array.en_6;
			resourceID_es = R.array.es_6;
			break;
		case 7:
			resourceID_en = R.array.en_7;
			resourceID_es = R.array.es_7;
			break;
		case 8:
			resourceID_en = R.array.en_8;
			resourceID_es = R.array.es_8;
			break;
		case 9:
			resourceID_en = R.array.en_9;
			resourceID_es = R.array.es_9;
			
			break;
		case 10:
			resourceID_en = R.array.en_10;
			resourceID_es = R.array.es_10;
			break;
		case 11:
			resourceID_en = R.array.en_11;
			resourceID_es = R.array.es_11;
			break;
		case 12:
			resourceID_en = R.array.en_12;
			resourceID_es = R.array.es_12;
			break;
		case 13:
			resourceID_en = R.array.en_13;
			resourceID_es = R.array.es_13;
			break;
		case 14:
			resourceID_en = R.array.en_14;
			resourceID_es = R.array.es_14;
			break;
		case 15:
			resourceID_en = R.array.en_15;
			resourceID_es = R.array.es_15;
			break;
		}
		// addAll appends, so both lists hold one topic only because valoresIniciales runs once per
		// activity instance.
		Collections.addAll(listaIngles, res.getStringArray(resourceID_en));
		Collections.addAll(listaEspanol, res.getStringArray(resourceID_es));		


			// Copies are shuffled so that listaIngles and listaEspanol keep their pairing order
			// for the answer lookup.
			vArrayIngles=(ArrayList<String>) listaIngles.clone();
			vArrayEspanol=(ArrayList<String>) listaEspanol.clone();
			
			// With 11 English entries this is 10, so rounds run for i = 0 through 10.
			vTotalOperaciones = vArrayIngles.size()-1;			
		

			
			vArrayOp1 =  aleatorio(vDigitosNivel);
			vArrayIngles=aleatorioPalabras(vArrayIngles);
			vArrayEspanol=aleatorioPalabras(vArrayEspanol);

		
		//Mostramos el nivel del juego
		TextView miNivel = (TextView)findViewById(R.id.textNivel);
		miNivel.setText(nivelJuego());	


		//Si es un Quiz o Reto cambia el LayoutView
		if ((miTema==3) || (miTema==6) || (miTema==9) || (miTema==12) || (miTema==15))
		{
			// Quiz topics replace the whole layout, so later findViewById calls (picture,
			// chronometer, text field) look up views in the reto layout. The level text set above
			// went to the earlier layout.
			setContentView(R.layout.reto);
			vQuiz=(TextView) findViewById(R.id.nmErroresQuiz);
		    // Counter starts at round 1 of the word count, e.g. "1/11" for 11 entries.
		    vQuiz.setText("1/"+(vTotalOperaciones+1));
		}
		

		if (miOperacion.equals("es")) 
		{		// Entre Ingles y Español
			vIntentOperacion="0";
			uri = vArrayIngles.get(i);
			imageResource = getResources().getIdentifier(uri, "drawable", getPackageName());
			imageview = (ImageView)findViewById(R.id.imagenView);
		    imageview.setImageResource(imageResource);
		    // The picture name is the shuffled English entry; its index in the unshuffled English
		    // list picks the Spanish answer. If the entry sits at index 4 of listaIngles,
		    // resultado2 is listaEspanol.get(4).
		    int pos = listaIngles.indexOf(vArrayIngles.get(i));
		    resultado2=listaEspanol.get(pos);
		}

		
		// Only the button topics fill the buttons here; topic 0 and the quiz topics skip this
		// step.
		if ((miTema==1) || (miTema==2) || (miTema==4) || (miTema==5) || (miTema==7) || (miTema==8) || (miTema==10) || (miTema==11) || (miTema==13) || (miTema==14) )
		{
			//Cargar aleatorio en los botones
			MezclarBotones();
		}

        
	    //Timer
	    t = (Chronometer)findViewById(R.id.nmTiempo);
	        
	    t.start();
	    elapsedMillis = SystemClock.elapsedRealtime() - t.getBase();
	    
	}
	

	
	//Recibimos el botón pulsado
	public void sendMessage(View view) {
	    // Copies the clicked button's label; a view with none of the six IDs leaves the previous
	    // valor_boton in place.
	    switch(view.getId()){
	    case R.id.boton1:
	    	valor_boton = vBoton1.getText().toString();
	        break;
	    case R.id.boton2:
	    	valor_boton = vBoton2.getText().toString();
	        break;
	    case R.id.boton3:
	    	valor_boton = vBoton3.getText().toString();
	        break;
	        
	    case R.id.boton4:
	    	valor_boton = vBoton4.getText().toString();
	        break;
	        
	    case R.id.boton5:
	    	valor_boton = vBoton5.getText().toString();
	        break;
	        
	    case R.id.boton6:
	    	valor_boton = vBoton6.getText().toString();
	        break;
	    }
	    


		
	    
		if (valor_boton.equals(resultado2)) 
		{
			// On a correct tap, shows the drawable named like the current picture with "0"
			// appended, plus the ok icon.
			String uri2 = uri+"0";
			imageResource2 = getResources().getIdentifier(uri2, "drawable", getPackageName());
	    	imageview.setImageResource(imageResource2);
	    	vOk.setVisibility(View.VISIBLE);
		    vOk.setImageResource(R.drawable.ok_72);

		    if (hasSound) { soundPool.play(magic_sampleID, 1, 1, 1, 0, 1f); }
		    
		}

		
	
		else 
		{
			// A wrong tap adds to the error count and shows the new total, but the round does not
			// advance.
			error = error+1;
			vErrores.setText(Integer.toString(error));
			vOk.setVisibility(View.VISIBLE);
		    vOk.setImageResource(R.drawable.error_72);
		    if (hasSound) {soundPool.play(error_sampleID, 1, 1, 1, 0, 1f); }
		}

		
		//Comprueba el acierto
	    final Handler handler= new Handler();
	    // The check runs 600 ms later and reads valor_boton at that time, so a tap in between
	    // replaces the answer it judges. Only a correct answer advances, and the last index calls
	    // finValor instead of SigValor. A check left over after finValor has finished the game does
	    // nothing.
	    handler.postDelayed(new Runnable(){			
		       public void run(){
		    	   vOk.setVisibility(View.INVISIBLE);
					if (valor_boton.equals(resultado2) && !isFinishing()) 
					{
						if (vTotalOperaciones>i)
						{
							i=i+1;
							SigValor();
						}
						else 
						{
							finValor();	
						}
				    }
     }
		    
		    },600);
		
	}
	
	//Nueva pantalla
	public void SigValor(){

		if (miOperacion.equals("es")) 
		{									// Entre Ingles y Español

			// Loads round i the same way valoresIniciales loaded round 0.
			uri = vArrayIngles.get(i);
			imageResource = getResources().getIdentifier(uri, "drawable", getPackageName());
			imageview = (ImageView)findViewById(R.id.imagenView);
		    imageview.setImageResource(imageResource);
			int pos = listaIngles.indexOf(vArrayIngles.get(i));
		    resultado2=listaEspanol.get(pos);
		}
		// Relabels the buttons for the new answer, whatever the topic.
		MezclarBotones();


		
	}
	
	//Acabar operación
	public void finValor()
	{
		t.stop();
		if (error==0 && hasSound)
		{ //Suena Aplausos
		soundPool.play(applause_sampleID, 1, 1, 1, 0, 1f); 
		}	
		
		 // Converts the chronometer text to seconds: "01:35" splits into two parts, giving 1*60+35
		 // = 95; "1:02:03" splits into three, giving 3600+120+3 = 3723.
		 chronoText = t.getText().toString();
		 int totalSegundos = 0;

		 String array[] = chronoText.split(":");

		 // if the format is mm:ss
		 if (array.length == 2) totalSegundos = Integer.parseInt(array[0]) * 60 + 

		   Integer.parseInt(array[1]);


		 // if the format is h:mm:ss
		 else if (array.length == 3) totalSegundos = Integer.parseInt(array[0]) * 60 * 60 + 

		   Integer.parseInt(array[1]) * 60

		   + Integer.parseInt(array[2]);						 	
		
		 // Intent para la pantalla de nivel superado
		 	Intent intent = new Intent(this, NivelSuperado.class);
		 	intent.putExtra("sonido",stringhasSound);
		    intent.putExtra("errores", error);
		    intent.putExtra("Nivel", miTema);
		    intent.putExtra("tiempo", chronoText);
		    // Number of words in the topic, taken from the Spanish list.
		    intent.putExtra("nmLogos", vArrayEspanol.size());
		    startActivity(intent);
		    
		// Closes the game so that back navigation from the result screen does not return to it.
		finish();
	}
	
	//Generar números aleatorios
	public ArrayList<Integer> aleatorio(int vFin){
		// Returns the numbers 1 to vFin in random order; for vFin 10 that is a permutation of 1 to
		// 10. Each call also replaces the field number.
		int vIni=1; 

		number = new ArrayList<Integer>();
	    for (int i=vIni;i<=(vFin);i++){
	            number.add(i);
	    }
	    Collections.shuffle(number);
	    
	    return number;
	}
	
	//Aleatorio Palabras
	public ArrayList<String> aleatorioPalabras(ArrayList<String> lista){

	    // Shuffles the given list in place and returns that same list, not a copy.
	    Collections.shuffle(lista);
	    
	    return lista;

	}
	
	//Aleatorio botones
	@SuppressLint("NewApi")
	public void MezclarBotones()
	{
		vArrayBotones = aleatorio(vDigitosNivel);
		if (miOperacion.equals("es")) 
		{		

			// vArrayBotones2 becomes the same list object as vArrayEspanol (or vArrayIngles), so
			// this shuffle also reorders it. The answer lookup is not affected, because it uses
			// the unshuffled lists.
			vArrayBotones2=aleatorioPalabras(vArrayEspanol);
		}
		if (miOperacion.equals("en")) 
		{		

			vArrayBotones2=aleatorioPalabras(vArrayIngles);
		}
		ArrayList<Integer> posicion = new ArrayList<Integer>();
		ArrayList<String> posicion2 = new ArrayList<String>();
		int k=0;
		int pos[] = new int[5];
		String pos2[] = new String[5];

	    // Starts at index 1 and collects up to five entries that the != check does not treat as
	    // the answer, stopping once k reaches 5.
	    for (int j = 1; ((j<(vDigitosNivel+1)) && (k!=5)); j++)
	    {
	    	if (vArrayBotones2.get(j)!=resultado2)
	    		{
	    			pos[k]=vArrayBotones.get(j);
	    			if (miOperacion.equals("es")) 
	            	{			
	    				pos2[k]=vArrayEspanol.get(j);
	            	}
	    			if (miOperacion.equals("en")) 
	            	{			
	    				pos2[k]=vArrayIngles.get(j);
	            	}
	    			k=k+1;
	    		}
	    	
	    } 
	    posicion.add(resultado);
	    posicion.add(pos[0]);
	    posicion.add(pos[1]);
	    posicion.add(pos[2]);
	    posicion.add(pos[3]);
	    posicion.add(pos[4]);
	    
	    posicion2.add(resultado2);
	    posicion2.add(pos2[0]);
	    posicion2.add(pos2[1]);
	    posicion2.add(pos2[2]);
	    posicion2.add(pos2[3]);
	    posicion2.add(pos2[4]);
	    // Shuffling the answer together with the five other words places the correct label on a
	    // random button.
	    Collections.shuffle(posicion2);
        vBoton1.setText(posicion2.get(3));   
        vBoton2.setText(posicion2.get(0));   
        vBoton3.setText(posicion2.get(1));   
        vBoton4.setText(posicion2.get(2));
        vBoton5.setText(posicion2.get(4));
        vBoton6.setText(posicion2.get(5));    
	}

  public void comprobarCheck(View view) {
	  //Recibe la palabra de EditText
	    textoCheck = (EditText)findViewById(R.id.editTextCheck);

		// Upper-casing both sides makes the typed answer match regardless of letter case.
		if (textoCheck.getText().toString().toUpperCase().equals(resultado2.toUpperCase())) 
		{
			String uri2 = uri+"0";
			imageResource2 = getResources().getIdentifier(uri2, "drawable", getPackageName());
	    	imageview.setImageResource(imageResource2);
	    	vOk.setVisibility(View.VISIBLE);
		    vOk.setImageResource(R.drawable.ok_72);

		    if (hasSound) { soundPool.play(magic_sampleID, 1, 1, 1, 0, 1f); }
		}

		
	
		else 
		{
			error = error+1;
			vOk.setVisibility(View.VISIBLE);
		    vOk.setImageResource(R.drawable.error_72);
		    if (hasSound) {soundPool.play(error_sampleID, 1, 1, 1, 0, 1f); }
		    // A wrong typed answer also opens the failure screen at once, without closing this
		    // activity.
		    retoNoSuperado();
		} 
		
        //Comprueba el acierto
	    final Handler handler= new Handler();
	    handler.postDelayed(new Runnable(){			
		       public void run(){
		    	   vOk.setVisibility(View.INVISIBLE);
					if (textoCheck.getText().toString().toUpperCase().equals(resultado2.toUpperCase())) 
					{
						if (vTotalOperaciones>i)
						{
							i=i+1;
							SigValor();
						}
						else 
						{
							finValor();	
						}
				    }
					textoCheck.setText("");
					// Shows the round number as 1-based, e.g. "4/11" after the third correct
					// answer moves i to 3.
					vQuiz.setText((i+1)+"/"+(vTotalOperaciones+1));

     }

		    
		    },600);
      
	 

  }

  public void retoNoSuperado(){
	  // Passes only the topic number as "Nivel"; this activity stays open beneath the failure
	  // screen.
	  Intent intent = new Intent(this, DisplayRetoNoSuperado.class);
	  intent.putExtra("Nivel", miTema);
	  startActivity(intent);

  }		
	public void volver(){
	// Returns to the start screen and closes the game.
	Intent intento = new Intent(this, ActivityInicial.class);
	startActivity(intento);
	finish();
	}
	public String nivelJuego(){
		String nivelString ="";
		// Labels are keyed on miTema-1: topic 1 gives "1" and topic 3 gives "RETO". Topic 0
		// matches no case and returns "".
		switch (miTema-1){
		case 0:
			nivelString="1";
			break;
		case 1:
			nivelString="2";
			break;
		case 2:
			nivelString="RETO";
			break;
		case 3:
			nivelString="3";
			break;
		case 4:
			nivelString="4";
			break;
		case 5:
			nivelString="RETO";
			break;
		case 6:
			nivelString="5";
			break;
		case 7:
			nivelString="6";
			break;
		case 8:
			nivelString="RETO";
			break;
		case 9:
			nivelString="7";
			break;
		case 10:
			nivelString="8";
			break;
		case 11:
			nivelString="RETO";
			break;
		case 12:
			nivelString="9";
			break;
		case 13:
			nivelString="10";
			break;
		case 14:
			nivelString="RETO";
			break;
		case 15:
			nivelString="CAMPEON";
			break;
		}
		return nivelString;
	}
}
