package com.selnelor.logogame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

/**
 * Result screen shown after a level ends. It picks one of four layouts from the stored state of
 * the level and the error count, and relaunches MainActivity or returns to the start screen.
 */
public class NivelSuperado extends Activity {

    /**
     * Extra keys that volveraJugar uses to pass the language and the level to MainActivity.
     */
    public final static String EXTRA_MESSAGE = "com.selnelor.logogame.MESSAGE";
    public final static String EXTRA_NIVEL = "com.selnelor.logogame.NIVEL";
    TextView nivelDesbloqueado;
    int nivelActualizado;
    MiBaseDatos MDB;
    Integer miNivel;
    String miTiempo;
    String bloq;
    Integer misErrores;
    String actualizaNivel;
    Integer miLogos;
    String miSonido;

    /**
     * The title bar is removed before any setContentView call, because Android rejects
     * requestWindowFeature once content is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //quitamos la barra de título
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        Intent intent = getIntent();

        //recibimos los datos desde la actividad principal
        miSonido = intent.getStringExtra("sonido");
        // A missing error count reads as -1, which is not zero, so the player lands on the
        // level-not-passed screen.
        misErrores = intent.getIntExtra("errores",-1);
        // Levels reach this screen 1-based. A missing extra means level 1.
        miNivel = intent.getIntExtra("Nivel",1);
        miTiempo = intent.getStringExtra("tiempo");
        miLogos = intent.getIntExtra("nmLogos",1);

        //abrimos la base de datos
        MDB=new MiBaseDatos(getApplicationContext());

        //consultamos el estado del nivel en la base de datos
        if (miNivel < 15){
            // The state is read from the entry at index miNivel. Levels 15 and above skip the
            // lookup and go straight to the final screen.
            bloq = MDB.recuperarCONTACTOS().get(miNivel).getNOMBRE();
        } else {
            bloq = "F";
        }

        //si ha superado el nivel actualizamos la base de datos y mostramos el mensaje de nivel superado
        if(bloq.equals("S")){//estoy en un nuevo nivel desbloqueado
            // Only a run with exactly zero errors unlocks the next level.
            if(misErrores == 0){
                ActualizaNivel();
            } else {
                nivelNoSuperado();
            }
        } else if(bloq.equals("F")){//fin del juego, campeon
            nivelFinal();//sin actualizar nivel y muestra pantalla de estadísticas con mensaje felicitaciones ganador
        }else{// no actualizo
            noActualizaNivel();//sin actualizar nivel y muestra pantalla de estadísticas
        }
    }

    public void nivelFinal() {
        actualizaNivel = "N";
        setContentView(R.layout.pantalla_final);

        TextView finalNivel = (TextView) findViewById(R.id.textViewNivel);
        TextView finalLogos = (TextView) findViewById(R.id.textViewLogos);
        TextView finalTiempo = (TextView) findViewById(R.id.textViewTiempo);

        finalNivel.setText(String.valueOf(miNivel));
        finalTiempo.setText(String.valueOf(miTiempo));
        finalLogos.setText(String.valueOf(miLogos));

        //boton de volver a jugar por si quiere repetir para mejorar las estadísticas
        Button botonVolverJugarFinal = (Button) findViewById(R.id.buttonVolverJugar);
        botonVolverJugarFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volveraJugar(miNivel - 1);
            }
        });
        // boton de salir a la pantalla de inicio
        Button botonSalirFinal = (Button) findViewById(R.id.buttonSalir);
        botonSalirFinal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cerrar();
            }
        });

    }

    public void noActualizaNivel() {
        actualizaNivel = "N";
        setContentView(R.layout.estadisticas);

        TextView estadNivel = (TextView) findViewById(R.id.textViewNivel);
        TextView estadLogos = (TextView) findViewById(R.id.textViewLogos);
        TextView estadErrores = (TextView) findViewById(R.id.textViewErrores);
        TextView estadTiempo = (TextView) findViewById(R.id.textViewTiempo);

        // The 1-based level is shifted to match the 0-based table in nivelJuego. volveraJugar adds
        // the 1 back. For example, Nivel 4 gives miNivel 3 and the label "3". Replay sends 4 and
        // Siguiente sends 5.
        miNivel -= 1;
        estadNivel.setText(nivelJuego());
        estadErrores.setText(String.valueOf(misErrores));
        estadTiempo.setText(String.valueOf(miTiempo));
        estadLogos.setText(String.valueOf(miLogos));

        //boton de volver a jugar
        Button botonVolverJugar = (Button) findViewById(R.id.buttonVolverJugar);
        botonVolverJugar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volveraJugar(miNivel);
            }
        });
        //boton para seguir a la siguiente pantalla/nivel
        Button botonSiguienteNivel = (Button) findViewById(R.id.buttonSiguienteNivel);
        botonSiguienteNivel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus one here and plus one in volveraJugar both move to the following level.
                volveraJugar(miNivel + 1);
            }
        });
        // para salir a la pantalla de inicio
        Button botonSalir = (Button) findViewById(R.id.buttonSalir);
        botonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cerrar();
            }
        });
    }

    /**
     * miNivel is not decremented here, so the label and the button refer to the newly unlocked
     * level. For example, Nivel 2 shows "QUIZ" and the button sends level 3.
     */
    public void ActualizaNivel() {
        //selecionamos el layout nivel superado que se mostrará con información en la activity
        actualizaNivel = "S";
        setContentView(R.layout.nivel_superado);

        //indicamos el widget a modificar por id
        nivelDesbloqueado = (TextView) findViewById(R.id.textViewNivel);

        //desbloqueamos el siguiente nivel en la base de datos si no es el ultimo
        if (miNivel < 15){
            // Writes the entry after miNivel. The guard keeps the write at or below entry 15.
            MDB.modificarCONTACTO(miNivel + 1, "N", 0,"");
        }

        //escribimos en el widget dando formato al texto
        nivelDesbloqueado.setText(nivelJuego());


        //codigo de la imagen para seguir al siguiente nivel
        Button botonSiguienteNivel = (Button) findViewById(R.id.buttonSiguienteNivel);
        botonSiguienteNivel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volveraJugar(miNivel);
            }
        });

        //para salir a la pantalla de inicio
        Button botonSalir = (Button) findViewById(R.id.buttonSalir);
        botonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cerrar();
            }
        });
    }

    public void nivelNoSuperado() {
        //cargamos la vista de nivel no superado
        setContentView(R.layout.nivel_no_superado);

        // Same 1-based to 0-based shift as in noActualizaNivel, so the retry relaunches the level
        // just failed.
        miNivel -= 1;

        TextView vNivel = (TextView) findViewById(R.id.textViewNivel);
        vNivel.setText(getResources().getString(R.string.nivel) + nivelJuego() + " " + getResources().getString(R.string.nivelnosuperadocab));

        TextView vErrores = (TextView) findViewById(R.id.textViewErrores);
        vErrores.setText(String.valueOf(misErrores));

        //boton de volver a jugar
        Button botonNuevoIntento = (Button) findViewById(R.id.buttonNuevoIntento);
        botonNuevoIntento.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                volveraJugar(miNivel);
            }
        });

        // para salir a la pantalla de inicio
        Button botonSalir = (Button) findViewById(R.id.buttonSalir);
        botonSalir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cerrar();
            }
        });
    }

    public void cerrar() {
        Intent intent = new Intent(this, ActivityInicial.class);
        //volvemos a la pantalla de inicio
        startActivity(intent);
    }

    //método para volver a lanzar la aplicación principal con el siguiente nivel en desbloqueado
    public void volveraJugar(Integer nivel){
        Intent i=new Intent(this, MainActivity.class);
        //pasamos el sonido
        i.putExtra("hasSound", miSonido);
        //pasamos el idioma
        i.putExtra(EXTRA_MESSAGE, "es");
        // Callers pass a 0-based index, or the current 1-based level to mean the next one. This +1
        // produces the level MainActivity starts.
        i.putExtra(EXTRA_NIVEL, nivel + 1);// +1 para calcular el siguiente nivel
        startActivity(i);
    }

    //método para obtener el texto del nivel de juego
    public String nivelJuego (){
        // Indexes outside 0 to 15 match no case and return this empty string.
        String nivelString = "";
        // Each pair of numbered levels is followed by a QUIZ slot, and index 15 is the champion
        // label.
        switch (miNivel) {
            case 0:
                nivelString = "1";
                break;
            case 1:
                nivelString = "2";
                break;
            case 2:
                nivelString = "QUIZ";
                break;
            case 3:
                nivelString = "3";
                break;
            case 4:
                nivelString = "4";
                break;
            case 5:
                nivelString = "QUIZ";
                break;
            case 6:
                nivelString = "5";
                break;
            case 7:
                nivelString = "6";
                break;
            case 8:
                nivelString = "QUIZ";
                break;
            case 9:
                nivelString = "7";
                break;
            case 10:
                nivelString = "8";
                break;
            case 11:
                nivelString = "QUIZ";
                break;
            case 12:
                nivelString = "9";
                break;
            case 13:
                nivelString = "10";
                break;
            case 14:
                nivelString = "QUIZ";
                break;
            case 15:
                nivelString = "CAMPEON";
                break;
        }
        return  nivelString;
    }
}
