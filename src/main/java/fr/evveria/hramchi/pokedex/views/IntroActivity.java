/*
 * Startup screen that loads the data the other screens read from GlobalContext. It asks the
 * generations service for generation info, stores it in GlobalContext and the Room database, then
 * compares the stored Pokemon count with the reported total: on a mismatch it downloads the whole
 * list, builds Pokemon objects and saves them; on a match it reuses the stored rows. If the
 * generations request fails or returns no body, it falls back to the database. Each successful
 * path opens GenerationActivity and finishes this screen.
 */
package fr.evveria.hramchi.pokedex.views;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;

import fr.evveria.hramchi.pokedex.R;
import fr.evveria.hramchi.pokedex.controllers.AppDatabase;
import fr.evveria.hramchi.pokedex.controllers.GlobalContext;
import fr.evveria.hramchi.pokedex.controllers.services.EvolutionService;
import fr.evveria.hramchi.pokedex.controllers.services.GenerationDao;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonDao;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonService;
import fr.evveria.hramchi.pokedex.models.EvolutionAPI.Generations;
import fr.evveria.hramchi.pokedex.models.Pokemon;
import fr.evveria.hramchi.pokedex.models.PokemonAPI.ApiOneListPokemon;
import fr.evveria.hramchi.pokedex.models.PokemonAPI.ResultApiOne;

import hu.akarnokd.rxjava3.retrofit.RxJava3CallAdapterFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IntroActivity extends AppCompatActivity {

    /**
     * Retrofit client built per activity instance, with Gson turning JSON bodies into the model
     * classes.
     */
    PokemonService pokemonService = new Retrofit.Builder()
            .baseUrl(PokemonService.ENDPOINT)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PokemonService.class);


    /**
     * Same setup plus an RxJava 3 call adapter, so the interface may also declare Rx return types;
     * listOfGenerations is used here as a plain Call.
     */
    EvolutionService evolutionService = new Retrofit.Builder()
            .baseUrl(EvolutionService.ENDPOINT)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()
            .create(EvolutionService.class);

    private List<Pokemon> pokemons;
    private PokemonDao pokemonDao;
    private GlobalContext app;
    private GenerationDao generationDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);

        // global context
        app = (GlobalContext) getApplicationContext();

        // animation
        LottieAnimationView lottieAnimationView = findViewById(R.id.intro_animation);
        LottieAnimationView loader = findViewById(R.id.loader_animation);
        lottieAnimationView.playAnimation();
        loader.playAnimation();

        // database
        AppDatabase db = AppDatabase.getInstance(lottieAnimationView.getContext());
        pokemonDao = db.pokemonDao();
        generationDao = db.generationsDao();

        // http calls
        Call<Generations> listOfGenerations = evolutionService.listOfGenerations();


        // enqueue sends the request off the main thread, and on Android Retrofit delivers both
        // callbacks back on the main thread.
        listOfGenerations.enqueue(new Callback<Generations>() {
            @Override
            public void onResponse(Call<Generations> call, Response<Generations> response) {

                // body() is null on an HTTP error status: the cached data serve, as on a failure.
                Generations generations = response.body();
                if (generations == null) {
                    onFailureCallUpdate();
                    return;
                }

                app.setGenerationsGlobal(generations);

                // The database insert and the count check run on a new thread because Room rejects
                // queries on the main thread by default.
                new Thread(() -> {
                    generationDao.insert(generations);
                    getAndUpdateFromDataBase(generations);
                }).start();
            }

            @Override
            public void onFailure(Call<Generations> call, Throwable t) {
                onFailureCallUpdate();
            }
        });
    }


    /**
     * Only shows a message and leaves the intro screen open; no retry follows.
     */
    private void onFailureCall() {
        Toast.makeText(this, "Error while loading data", Toast.LENGTH_LONG).show();
    }

    @SuppressLint("CheckResult")
    private void onFailureCallUpdate() {

        // firstElement takes only the first list the DAO emits, so later writes to the table don't
        // run this block again.
        pokemonDao.getAll().firstElement().subscribe(storedPokemons -> {

            // Generations are loaded inside the first subscription so both globals are set before
            // GenerationActivity starts and reads them.
            generationDao.getGenerations().subscribe(generations -> {
                app.setGenerationsGlobal(generations);
                pokemons = storedPokemons;
                app.setPokemonsGlobalList(storedPokemons);
                Intent i = new Intent(IntroActivity.this, GenerationActivity.class);
                startActivity(i);
                finish();

            });

        });


    }

    private void getPokemons(int nombre) {

        // nombre is the total from the generations response, so one request asks for the whole
        // list.
        Call<ApiOneListPokemon> listPokemonCall = this.pokemonService.listPokemon(0, nombre);
        listPokemonCall.enqueue(new Callback<ApiOneListPokemon>() {
            @Override
            public void onResponse(Call<ApiOneListPokemon> call, Response<ApiOneListPokemon> response) {
                ApiOneListPokemon body = response.body();
                if (body == null) {
                    onFailureCall();
                    return;
                }
                List<ResultApiOne> results = body.getResults();
                pokemons = new ArrayList<>();
                // Ids come from position in the response, starting at 1: the third result gets id
                // 3, the avatar for id 3 and the generation GlobalContext gives for 3, so the
                // results must arrive in numeric order.
                int id = 1;

                for (ResultApiOne res : results) {
                    Pokemon pokemon = new Pokemon();
                    pokemon.setName(res.getName());
                    pokemon.setId(id);
                    pokemon.setAvatarFromId(id);
                    pokemon.setGeneration(app.getGeneration(id));
                    pokemons.add(pokemon);
                    id = id + 1;
                }

                // The list is made global before the insert, so GenerationActivity has it even
                // though the write runs in the background.
                app.setPokemonsGlobalList(pokemons);

                // persist pokemons in database
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(() -> {
                    pokemonDao.insertAll(pokemons);
                    Intent i = new Intent(IntroActivity.this, GenerationActivity.class);
                    startActivity(i);
                    finish();
                });
                // shutdown lets the queued task finish and only refuses new ones, so the insert
                // still runs and the thread can end afterwards.
                executor.shutdown();


            }

            @Override
            public void onFailure(Call<ApiOneListPokemon> call, Throwable t) {

                onFailureCall();

            }
        });
    }

    @SuppressLint("CheckResult")
    private void getAndUpdateFromDataBase(Generations generations) {
        pokemonDao.getAll().firstElement().subscribe(storedPokemons -> {
            // A mismatch in either direction triggers a full download: on first run the table is
            // empty, and 0 differs from any positive total. Otherwise the stored rows, with their
            // favorite flags, are reused without a network call.
            if (storedPokemons.size() != generations.getTotal()) {
                getPokemons(generations.getTotal());
            } else {
                pokemons = storedPokemons;
                app.setPokemonsGlobalList(storedPokemons);
                Intent i = new Intent(IntroActivity.this, GenerationActivity.class);
                startActivity(i);
                finish();
            }
        });
    }


}
