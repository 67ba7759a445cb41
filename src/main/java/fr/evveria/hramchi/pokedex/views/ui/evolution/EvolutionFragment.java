/*
 * Lists the evolution line of the Pokémon passed in the host activity's intent as a three-column
 * grid. If the Pokémon has no evolution line yet, the line is fetched through the Retrofit
 * evolution service and stored on the Pokémon. The Pokémon is then saved through the DAO on a
 * separate thread and pushed into the application-wide list; otherwise the stored line is used.
 * Either way the Pokémon goes through EvolutionViewModel, whose observer turns the line's names
 * into Pokémon objects from the global list and hands them to the adapter. A failed or empty reply
 * shows an animation instead.
 */
package fr.evveria.hramchi.pokedex.views.ui.evolution;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import fr.evveria.hramchi.pokedex.R;
import fr.evveria.hramchi.pokedex.controllers.AppDatabase;
import fr.evveria.hramchi.pokedex.controllers.CommonUtils;
import fr.evveria.hramchi.pokedex.controllers.GlobalContext;
import fr.evveria.hramchi.pokedex.controllers.adapters.EvolutionAdapter;
import fr.evveria.hramchi.pokedex.controllers.services.EvolutionService;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonDao;
import fr.evveria.hramchi.pokedex.models.EvolutionAPI.EvolutionPokemon;
import fr.evveria.hramchi.pokedex.models.Pokemon;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class EvolutionFragment extends Fragment {

    private EvolutionViewModel evolutionViewModel;

    private GlobalContext app;
    private EvolutionService evolutionService;
    private PokemonDao pokemonDao;

    /**
     * Pokémon objects resolved from the evolution names, rebuilt on every observed value.
     */
    private List<Pokemon> evolution;
    private Pokemon pokemon;
    private EvolutionAdapter adapter;
    private RecyclerView recyclerViewEvolution;
    private LottieAnimationView empty_database;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        evolutionViewModel =
                new ViewModelProvider(this).get(EvolutionViewModel.class);

        View root = inflater.inflate(R.layout.fragment_evolution, container, false);

        this.app = (GlobalContext) getActivity().getApplicationContext();
        this.recyclerViewEvolution = root.findViewById(R.id.recycleView_evolution);
        this.empty_database = root.findViewById(R.id.empty_database_animation_2);

        // The adapter is attached before any data exists and is filled later through updateList.
        this.adapter = new EvolutionAdapter();
        this.recyclerViewEvolution.setAdapter(adapter);
        this.recyclerViewEvolution.setLayoutManager (new GridLayoutManager(root.getContext(), 3));


        // requireActivity throws if the fragment is not attached, and the intent must carry a
        // serialized Pokemon under "pokemon".
        this.pokemon = (Pokemon) requireActivity().getIntent().getSerializableExtra("pokemon");


        this.evolutionService = new Retrofit.Builder()
                .baseUrl(EvolutionService.ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EvolutionService.class);


        // Only a missing evolution line triggers the fetch; the other detail fields are not
        // checked here.
        if(pokemon.getEvolution() == null) {
            //show loading screen
            CommonUtils.showLoading(getContext());

            //create pokemondAO
            pokemonDao = AppDatabase.getInstance(getActivity().getApplicationContext()).pokemonDao();


            //get evolution line from external API
            evolutionService.listEvolutions(this.pokemon.getId()).enqueue(new Callback<List<EvolutionPokemon>>() {
                @Override
                public void onResponse(Call<List<EvolutionPokemon>> call, Response<List<EvolutionPokemon>> response) {
                    //an unsuccessful response has no body
                    if (response.body() == null || response.body().isEmpty()) {
                        // Qualified so that it reaches the fragment's method rather than the
                        // callback's own onFailure.
                        EvolutionFragment.this.onFailure();
                        return;
                    }
                    // Only the first entry of the reply is used, and the names of the line come
                    // from its family.
                    EvolutionPokemon evolutionPokemon = response.body().get(0);

                    //update for pokemon
                    pokemon.setEvolution(evolutionPokemon.getFamily().getEvolutionLine());

                    //send new data to view model
                    evolutionViewModel.setLiveEvolutionPokemon(pokemon);

                    //save new data and update the pokemonlist in app global
                    new Thread(() -> pokemonDao.insertOne(pokemon)).start();
                    // The insert runs on its own thread, while the global list is updated
                    // immediately.
                    app.updatePokemonList(pokemon);
                }

                @Override
                public void onFailure(Call<List<EvolutionPokemon>> call, Throwable t) {
                    EvolutionFragment.this.onFailure();
                }
            });
        }
        else {
            // The stored line is posted directly, with no network call and no overlay.
            evolutionViewModel.setLiveEvolutionPokemon(pokemon);
        }

        // The lambda parameter shadows the pokemon field, and its evolution list must be non-null
        // here.
        evolutionViewModel.getEvolutions().observe(getViewLifecycleOwner(), pokemon -> {
            evolution = getEvolutionByPokemonNames(pokemon.getEvolution());

            //update ui
            adapter.updateList(evolution);
            // Ends the loading shown before the fetch.
            CommonUtils.hideLoading();
        });

        return root;
    }

    private void onFailure() {
        // the user may have left the screen before the answer came
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), "No evolutions for this pokemon in database", Toast.LENGTH_LONG).show();
        CommonUtils.hideLoading();
        recyclerViewEvolution.setVisibility(View.INVISIBLE);
        empty_database.setVisibility(View.VISIBLE);
        empty_database.playAnimation();
    }

    /**
     * Keeps the order of the names and compares them case-insensitively. For names ["bulbasaur",
     * "ivysaur"] and a global list holding "Ivysaur" then "Bulbasaur", the result is Bulbasaur,
     * Ivysaur. A name with no match is skipped, and a name matching several entries adds each of
     * them. The cost is the number of names times the size of the global list.
     */
    private List<Pokemon> getEvolutionByPokemonNames(List<String> names) {
        List<Pokemon> evolution = new ArrayList<>();
        List<Pokemon> PokemonglobalList = app.getPokemonsGlobalList();

        for (String name : names) {
            for(Pokemon pokemon : PokemonglobalList) {
                if(name.equalsIgnoreCase(pokemon.getName())) {
                    evolution.add(pokemon);
                }
            }
        }

        return evolution;
    }
}
