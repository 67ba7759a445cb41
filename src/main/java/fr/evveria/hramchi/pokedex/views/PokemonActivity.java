/*
 * Detail screen for one Pokemon passed in the "pokemon" intent extra: a toolbar with its name and
 * padded number, its avatar, and bottom navigation between the description and evolution
 * fragments. The follow button toggles the favorite flag, saves the Pokemon on a background thread
 * and updates the shared list in GlobalContext, so other screens see the change.
 */
package fr.evveria.hramchi.pokedex.views;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import fr.evveria.hramchi.pokedex.R;
import fr.evveria.hramchi.pokedex.controllers.AppDatabase;
import fr.evveria.hramchi.pokedex.controllers.GlobalContext;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonDao;
import fr.evveria.hramchi.pokedex.models.Pokemon;

public class PokemonActivity extends AppCompatActivity {


    private Toolbar toolbar;
    private Button go_back_button, follow;
    private TextView toolbar_pokemon_name, toolbar_pokemon_id;
    private ImageView pokemon_avater;
    private CardView cardView;
    private Pokemon pokemon;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pokemon);
        BottomNavigationView navView = findViewById(R.id.nav_view);
        AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder(
                R.id.navigation_description, R.id.navigation_evolution)
                .build();
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavigationUI.setupWithNavController(navView, navController);

        // Toolbar and its elements
        toolbar = findViewById(R.id.my_toolbar);
        follow = findViewById(R.id.btn_follow);
        go_back_button = findViewById(R.id.toolbar_goback);
        go_back_button.setOnClickListener(view -> {
            this.onBackPressed();
        });
        toolbar_pokemon_name = findViewById(R.id.toolbar_pokemon_name);
        toolbar_pokemon_id = findViewById(R.id.toolbar_pokemon_id);
        pokemon_avater = findViewById(R.id.pokemon_avatar);

        //Card view
        cardView = findViewById(R.id.card_view);
        cardView.setBackgroundResource(R.drawable.custom_card_corners);

        // The extra must be present and hold a Pokemon; if it is missing, pokemon is null and the
        // next lines throw.
        pokemon = (Pokemon) getIntent().getSerializableExtra("pokemon");

        //set informations
        toolbar_pokemon_name.setText(pokemon.getName());
        toolbar_pokemon_id.setText(getPokemonNumber(pokemon.getId()));

        if (pokemon.isFavorite()) {
            follow.setBackgroundResource(R.drawable.follow);
        } else {
            follow.setBackgroundResource(R.drawable.unfollow);
        }

        follow.setOnClickListener(view -> {

            // The flag flips before the thread starts, so the icon below shows the new state at
            // once, without waiting for the database write.
            pokemon.setFavorite(!pokemon.isFavorite());
            new Thread(() -> {
                // The write runs off the main thread since Room rejects main-thread queries by
                // default; the global list is updated right after it in the same thread.
                AppDatabase db = AppDatabase.getInstance(view.getContext());
                PokemonDao pokemonDao = db.pokemonDao();
                pokemonDao.insertOne(pokemon);
                GlobalContext app = (GlobalContext) getApplicationContext();
                app.updatePokemonList(pokemon);
            }).start();


            if (pokemon.isFavorite()) {
                view.setBackgroundResource(R.drawable.follow);
            } else {
                view.setBackgroundResource(R.drawable.unfollow);
            }
        });

        // Glide shows the placeholder until the avatar loads, then center-crops the image to fill
        // the view.
        Glide.with(this.pokemon_avater)
                .load(pokemon.getAvatar())
                .centerCrop()
                .placeholder(R.drawable.pokemoun_background).into(pokemon_avater);

    }

    /**
     * Pads the number to at least three digits after "#": 7 gives "#007", 42 gives "#042", 151
     * gives "#151", and 1000 stays "#1000".
     */
    private String getPokemonNumber(int id) {

        if (id < 10) {
            return "#00" + id;
        }

        if (id < 100) {
            return "#0" + id;
        }

        return "#" + id;
    }
}
