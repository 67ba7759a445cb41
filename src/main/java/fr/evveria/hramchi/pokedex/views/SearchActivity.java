/*
 * Shows the Pokémon from the application-wide list whose names contain the text passed in the
 * launching intent. onCreate wires the views and starts an AsynchSearch task. Its onPreExecute
 * shows the loading overlay, and doInBackground filters the list through getPokemonsByMatchName
 * and stores the matches in the activity's pokemons field. onPostExecute then either fills a
 * three-column grid or, when nothing matched, hides the list and plays the no-data animation. The
 * task reads and writes the outer activity's fields directly, so it depends on that activity
 * instance.
 */
package fr.evveria.hramchi.pokedex.views;

import android.annotation.SuppressLint;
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
import fr.evveria.hramchi.pokedex.controllers.adapters.SearchAdapter;
import fr.evveria.hramchi.pokedex.models.Pokemon;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class SearchActivity extends AppCompatActivity {

    //attributes
    private GlobalContext app;
    /**
     * Search text taken from the intent, with surrounding whitespace already removed.
     */
    private String search;
    private RecyclerView recyclerView;
    private SearchAdapter adapter;
    /**
     * Matches found by the background task; written on its worker thread and read again in
     * onPostExecute to build the adapter.
     */
    private List<Pokemon> pokemons;
    private Toolbar toolbar;
    private AsynchSearch asynchSearch;
    private LottieAnimationView no_data_found;
    private Button go_back_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        //getting context of application
        this.app = (GlobalContext) getApplicationContext();

        //init recyclerview
        this.recyclerView = findViewById(R.id.rvSearch);


        this.toolbar = findViewById(R.id.my_toolbar);
        this.no_data_found = findViewById(R.id.no_data_found_animation);
        this.go_back_button = findViewById(R.id.toolbar_goback);

        // The toolbar's back button behaves like the system back key.
        go_back_button.setOnClickListener(
                view -> {
                    onBackPressed();
                });


        //getting string to search and init search string
        this.search = getIntent().getStringExtra("search").trim();

        // The launching intent must carry a "search" string extra, because trim() is applied to it
        // directly. An all-blank search trims to an empty string, which makes the contains-pattern
        // match every name. A new task is created here because an AsyncTask instance can only be
        // executed once.
        this.asynchSearch = new AsynchSearch(this);
        asynchSearch.execute();
    }

    /*
        function who filtered and get all pokemon object whose name contains the searched text
     */

    private List<Pokemon> getPokemonsByMatchName(String name){
        // Scans the whole global list in its own order, so the results keep that order.
        List<Pokemon> list = new ArrayList<>();

        for (Pokemon pok :app.getPokemonsGlobalList()) {
            // With the quoted text wrapped in .* on both sides, matches() acts as a contains test.
            // For example, "SAUR" matches "Ivysaur", and Pattern.quote makes a dot in the search
            // match only a literal dot.
            if(pok.getName().matches("(?i).*" + Pattern.quote(name) + ".*")){  //(?i) to not consider lower and upper
                System.out.println(pok.getName());
                list.add(pok);
            }
        }
        return list;
    }


    //class who searches the global pokemon list in background
    @SuppressLint("StaticFieldLeak")
    private class AsynchSearch extends AsyncTask<Void, Void, List<Pokemon>> {

        //attributes
        private SearchActivity activity;

        public AsynchSearch(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        protected List<Pokemon> doInBackground(Void... voids) {
            //getting pokemons who correspond to search
            pokemons = activity.getPokemonsByMatchName(activity.search);

            // An empty result becomes null, which is the signal onPostExecute uses to show the
            // no-data animation instead of the grid.
            if(pokemons.size()==0)
                return null;
            else
                return pokemons;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background work; the overlay is removed at the end
            // of onPostExecute on both branches.
            CommonUtils.showLoading(recyclerView.getContext());

        }

        @Override
        protected void onPostExecute(final List<Pokemon> pokemons) {
            super.onPostExecute(pokemons);

            if (pokemons != null) {
                //init recyclerView
                adapter = new SearchAdapter(activity.pokemons);
                // activity.pokemons is the same list that doInBackground returned as the non-null
                // result.
                recyclerView.setAdapter(adapter);
                recyclerView.setLayoutManager (new GridLayoutManager(recyclerView.getContext(), 3));
            }
            else {
                recyclerView.setVisibility(View.INVISIBLE);
                no_data_found.setVisibility(View.VISIBLE);
                no_data_found.playAnimation();

            }

            CommonUtils.hideLoading();
        }
    }
}
