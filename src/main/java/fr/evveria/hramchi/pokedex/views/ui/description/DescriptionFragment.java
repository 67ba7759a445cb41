/*
 * Shows the name, description, generation, height and weight of the Pokémon passed in the host
 * activity's intent. It also tints the host's card, toolbar and bottom navigation with the
 * Pokémon's type colour. When any of description, height, weight or type is missing, the details
 * are fetched once through the Retrofit evolution service and copied into the Pokémon. The result
 * is then saved through the DAO on a separate thread and pushed into the application-wide list;
 * otherwise the intent's object is used as is. Either way the Pokémon reaches the UI only through
 * DescriptionViewModel, whose observer fills the views, and a failed or empty reply goes to
 * onFailure instead.
 */
package fr.evveria.hramchi.pokedex.views.ui.description;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.evveria.hramchi.pokedex.R;
import fr.evveria.hramchi.pokedex.controllers.AppDatabase;
import fr.evveria.hramchi.pokedex.controllers.CommonUtils;
import fr.evveria.hramchi.pokedex.controllers.GlobalContext;
import fr.evveria.hramchi.pokedex.controllers.services.EvolutionService;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonDao;
import fr.evveria.hramchi.pokedex.models.EvolutionAPI.EvolutionPokemon;
import fr.evveria.hramchi.pokedex.models.Pokemon;
import fr.evveria.hramchi.pokedex.models.PokemonEnum;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DescriptionFragment extends Fragment {

    //attributes
    private DescriptionViewModel descriptionViewModel;
    private GlobalContext app;
    private EvolutionService evolutionService;
    private PokemonDao pokemonDao;
    /**
     * Same object read from the intent; the network callback fills its missing fields in place
     * before posting and saving it.
     */
    private Pokemon pokemon;
    private TextView pokemon_name, pokemon_description, pokemon_generation, pokemon_height, pokemon_weight;
    private LottieAnimationView empty_database;
    private GridLayout grid_desc;
    private CardView cardView;
    private Toolbar toolbar;
    private BottomNavigationView bottomNavigationView;


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        descriptionViewModel =
                new ViewModelProvider(this).get(DescriptionViewModel.class);
        View root = inflater.inflate(R.layout.fragment_description, container, false);

        this.app = (GlobalContext) getActivity().getApplicationContext();
        this.pokemon_name = root.findViewById(R.id.pokemon_name);
        this.pokemon_description = root.findViewById(R.id.pokemon_description);
        this.pokemon_generation = root.findViewById(R.id.pokemon_generation);
        this.pokemon_height = root.findViewById(R.id.pokemon_height);
        this.pokemon_weight = root.findViewById(R.id.pokemon_weight);
        this.empty_database = root.findViewById(R.id.empty_database_animation_1);
        this.grid_desc = root.findViewById(R.id.grid_description);
        // These three views belong to the host activity rather than this fragment's layout, so the
        // activity's content must already be set.
        this.cardView = getActivity().findViewById(R.id.card_view);
        this.toolbar = getActivity().findViewById(R.id.my_toolbar);
        this.bottomNavigationView = getActivity().findViewById(R.id.nav_view);

        // The host activity's intent must carry a serialized Pokemon under "pokemon".
        this.pokemon = (Pokemon) getActivity().getIntent().getSerializableExtra("pokemon");

        // The service is built anew each time the view is created; only listEvolutions is called
        // on it here.
        this.evolutionService = new Retrofit.Builder()
                .baseUrl(EvolutionService.ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(EvolutionService.class);

        // A single missing field triggers the fetch, and the reply then overwrites all four
        // fields.
        if(pokemon.getDescription() == null || pokemon.getHeight() == null || pokemon.getWeight() == null || pokemon.getType() == null) {
            //show loading screen
            CommonUtils.showLoading(getContext());

            //create pokemondAO
            pokemonDao = AppDatabase.getInstance(getActivity().getApplicationContext()).pokemonDao();


            //get pokemon details from external API
            evolutionService.listEvolutions(this.pokemon.getId()).enqueue(new Callback<List<EvolutionPokemon>>() {
                // On Android, Retrofit delivers enqueue callbacks on the main thread, so views can
                // be touched here.
                @Override
                public void onResponse(Call<List<EvolutionPokemon>> call, Response<List<EvolutionPokemon>> response) {
                    //an unsuccessful response has no body
                    if (response.body() == null || response.body().isEmpty()) {
                        // Qualified call, because inside the callback a bare onFailure() would
                        // resolve to the callback's own two-argument method and not reach the
                        // fragment's.
                        DescriptionFragment.this.onFailure();
                        return;
                    }
                    // Only the first entry of the reply is used.
                    EvolutionPokemon evolutionPokemon = response.body().get(0);

                    //update for pokemon
                    pokemon.setDescription(evolutionPokemon.getDescription());
                    pokemon.setHeight(evolutionPokemon.getHeight());
                    pokemon.setWeight(evolutionPokemon.getWeight());
                    // The type comes from the first listed type only, mapped through
                    // PokemonEnum.getPockemonType.
                    pokemon.setType(PokemonEnum.getPockemonType(evolutionPokemon.getTypes().get(0)));

                    //send new data to view model
                    descriptionViewModel.setLivePokemon(pokemon);

                    //save new data into database and update the pokemonlist in app global
                    new Thread(() -> pokemonDao.insertOne(pokemon)).start();
                    // The insert runs on its own thread so the callback thread is not blocked,
                    // while the global list is updated right away without waiting for it.
                    app.updatePokemonList(pokemon);
                }

                @Override
                public void onFailure(Call<List<EvolutionPokemon>> call, Throwable t) {
                    DescriptionFragment.this.onFailure();
                }
            });
        }
        else {
            // Details are already complete, so there is no network call and no loading overlay;
            // the posted value reaches the observer registered below.
            descriptionViewModel.setLivePokemon(pokemon);
        }


        // Bound to the view lifecycle, so updates stop once this view is destroyed. LiveData hands
        // the latest value to the observer when it becomes active, so a value posted earlier is
        // still shown.
        descriptionViewModel.getPokemon().observe(getViewLifecycleOwner(), new Observer<Pokemon>() {
            @Override
            public void onChanged(@Nullable Pokemon pokemon) {
                // The observed Pokémon's type must be set and its colour must be a string
                // Color.parseColor accepts, such as "#RRGGBB". The host's card background must
                // also be a GradientDrawable for the cast below.
                pokemon_name.setText(pokemon.getName());
                pokemon_description.setText(pokemon.getDescription());
                pokemon_generation.setText(String.valueOf(pokemon.getGeneration()));
                pokemon_height.setText(pokemon.getHeight());
                pokemon_weight.setText(pokemon.getWeight());

                ((GradientDrawable) cardView.getBackground()).setColor(Color.parseColor(pokemon.getType().getColor()));
                toolbar.setBackgroundColor(Color.parseColor(pokemon.getType().getColor()));
                bottomNavigationView.setBackgroundColor(Color.parseColor(pokemon.getType().getColor()));

                // Ends the loading shown before the fetch; on the complete-data path no overlay
                // was shown.
                CommonUtils.hideLoading();
            }
        });
        return root;
    }

    //manage errors
    private void onFailure() {
        // the user may have left the screen before the answer came
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), "No description for this pokemon in database", Toast.LENGTH_LONG).show();
        CommonUtils.hideLoading();
        // The detail views are hidden and the empty-database animation takes their place, while
        // the card and bar colours keep whatever they had.
        pokemon_name.setVisibility(View.INVISIBLE);
        pokemon_description.setVisibility(View.INVISIBLE);
        grid_desc.setVisibility(View.INVISIBLE);


        empty_database.setVisibility(View.VISIBLE);
        empty_database.playAnimation();
    }
}
