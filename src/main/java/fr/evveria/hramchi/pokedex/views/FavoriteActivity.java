/*
 * Shows the user's favorite Pokemon in a three-column grid. onCreate binds the views and starts an
 * AsyncTask that filters the application-wide list by the favorite flag, with a loading indicator
 * shown around the work. When no Pokemon is a favorite, the grid is hidden and an animation plays
 * instead.
 */
package fr.evveria.hramchi.pokedex.views;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import fr.evveria.hramchi.pokedex.R;
import fr.evveria.hramchi.pokedex.controllers.CommonUtils;
import fr.evveria.hramchi.pokedex.controllers.GlobalContext;
import fr.evveria.hramchi.pokedex.controllers.adapters.FavoriteAdapter;
import fr.evveria.hramchi.pokedex.models.Pokemon;

import java.util.ArrayList;
import java.util.List;

public class FavoriteActivity extends AppCompatActivity {

    private GlobalContext app;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private Button go_back_button;
    private List<Pokemon> pokemons;
    private AsynchFavorie asynchFavorie;
    private FavoriteAdapter adapter;
    private LottieAnimationView no_favorite_found;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);

        // set view variables
        app = (GlobalContext) getApplicationContext();
        recyclerView = findViewById(R.id.rvFavorite);
        toolbar = findViewById(R.id.my_toolbar);
        no_favorite_found = findViewById(R.id.no_favorite_found_animation);

        go_back_button = findViewById(R.id.toolbar_goback);
        go_back_button.setOnClickListener(view -> this.onBackPressed());

        // start loading data
        asynchFavorie = new AsynchFavorie(this);
        asynchFavorie.execute();
    }

    // get favorite pokemons
    private List<Pokemon> getFavoritePokemons() {
        // Builds a fresh list in the shared list's order; it is computed once per task run, so
        // favorite changes made later appear only when the activity is created again.
        List<Pokemon> allpokemons = app.getPokemonsGlobalList();
        List<Pokemon> favorites = new ArrayList<>();

        for (Pokemon pokemon: allpokemons) {
            if (pokemon.isFavorite()) {
                favorites.add(pokemon);
            }
        }

        return favorites;
    }


    // Collects the favorite pokemons in the background and shows them
    private class AsynchFavorie extends AsyncTask<Void, Void, List<Pokemon>> {

        /**
         * The activity whose pokemons field onPostExecute hands to the adapter.
         */
        private FavoriteActivity activity;

        public AsynchFavorie(FavoriteActivity mActivity) {
            activity = mActivity;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown on the main thread before doInBackground starts; both branches of
            // onPostExecute end at hideLoading.
            CommonUtils.showLoading(recyclerView.getContext());
        }

        @Override
        protected List<Pokemon> doInBackground(Void... voids) {
            pokemons = getFavoritePokemons();
            // An empty result becomes null so onPostExecute needs a single check for the
            // no-favorites case; the pokemons field still holds the empty list.
            if (pokemons.size() == 0) {
                return null;
            }
            return pokemons;
        }

        @Override
        protected void onPostExecute(List<Pokemon> pokemons) {
            super.onPostExecute(pokemons);
            if (pokemons != null) {
                // The field and the parameter are the same list here, since doInBackground returns
                // the field whenever it is not empty.
                adapter = new FavoriteAdapter(activity.pokemons);
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
            } else {
                // INVISIBLE hides the grid but keeps its layout space, while the animation view
                // takes its place on screen.
                recyclerView.setVisibility(View.INVISIBLE);
                no_favorite_found.setVisibility(View.VISIBLE);
                no_favorite_found.playAnimation();
            }
            CommonUtils.hideLoading();
        }
    }
}
