/*
 * Main browsing screen: a grid of Pokemon with one filter button per generation plus an "all"
 * button, and floating buttons for search, favorites and two external links. The grid starts on
 * the full list from GlobalContext; tapping a filter button recolors the buttons and asks
 * GlobalContext for that generation's list, which replaces the adapter's data. Search opens a
 * dialog whose text goes to SearchActivity in the "search" extra.
 */
package fr.evveria.hramchi.pokedex.views;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.evveria.hramchi.pokedex.R;
import fr.evveria.hramchi.pokedex.controllers.GlobalContext;
import fr.evveria.hramchi.pokedex.controllers.adapters.PokemonAdapter;
import fr.evveria.hramchi.pokedex.models.Pokemon;

import java.util.ArrayList;
import java.util.List;

public class GenerationActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Filter buttons kept together so onClick can reset all their backgrounds in one loop; every
     * button added here also gets this activity as its click listener.
     */
    final private List<ImageButton> allButtons = new ArrayList<>();
    private ImageButton genAll, genOne, genTwo, genThree, genFour, genFive, genSix, genSeven;
    private FloatingActionButton search, telegram, website, favorite;
    private Toolbar toolbar;
    private PokemonAdapter adapter;
    private GlobalContext app;
    private List<Pokemon> pokemonsGenerations;
    private AlertDialog alert;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generation);

        app = (GlobalContext) getApplicationContext();
        // Shared list filled by the intro screen; it stays the grid's data until a filter button
        // is tapped.
        pokemonsGenerations = app.getPokemonsGlobalList();

        // image buttons
        genAll = findViewById(R.id.gen_all);
        genOne = findViewById(R.id.gen_one);
        genTwo = findViewById(R.id.gen_two);
        genThree = findViewById(R.id.gen_three);
        genFour = findViewById(R.id.gen_four);
        genFive = findViewById(R.id.gen_five);
        genSix = findViewById(R.id.gen_six);
        genSeven = findViewById(R.id.gen_seven);

        // floating action button
        search = findViewById(R.id.gen_search);
        favorite = findViewById(R.id.btn_favorie);
        website = findViewById(R.id.btn_website);
        telegram = findViewById(R.id.btn_telegram);

        // add button to a list
        allButtons.add(genAll);
        allButtons.add(genOne);
        allButtons.add(genTwo);
        allButtons.add(genThree);
        allButtons.add(genFour);
        allButtons.add(genFive);
        allButtons.add(genSix);
        allButtons.add(genSeven);

        // add default color for the all button
        genAll.setBackgroundResource(R.drawable.blue);

        // add on click listener for each button class
        for (ImageButton img : this.allButtons) {
            img.setOnClickListener(this);
        }

        // floating button on click listeners
        search.setOnClickListener(view -> {

            // create popup window
            LayoutInflater inflater = LayoutInflater.from(GenerationActivity.this);
            // Inflated with a null parent because the dialog supplies its own container once
            // setView is called.
            View v = inflater.inflate(R.layout.serach_layout_popup, null);
            AlertDialog.Builder dialogBuilder  = new AlertDialog.Builder(GenerationActivity.this);
            dialogBuilder.setView(v);

            EditText editText = v.findViewById(R.id.searc_edit_text);
            Button alert_search_button = v.findViewById(R.id.btn_alert_chercher);
            Button alerte_cancel_button = v.findViewById(R.id.btn_alert_annuler);
            dialogBuilder.setCancelable(true);

            //  next activity that will show the search result
            alert_search_button.setOnClickListener(view1 -> {
                // The text is read when the button is tapped, not when the dialog opens; an empty
                // field still starts SearchActivity with an empty string.
                String search = String.valueOf(editText.getText());
                Intent a = new Intent(GenerationActivity.this, SearchActivity.class);
                a.putExtra("search", search);
                startActivity(a);
                // alert is the field assigned below before show, so by the time either dialog
                // button can be tapped it points at this dialog; each tap of search builds a new
                // dialog and replaces it.
                alert.cancel();
            });

            // cancel button
            alerte_cancel_button.setOnClickListener(view12 -> alert.cancel());
            // create alert dialog
            alert = dialogBuilder.create();
            // The window exists only after create, and setting its background here swaps the
            // default dialog frame for the rounded-corner drawable.
            alert.getWindow().setBackgroundDrawableResource(R.drawable.custom_corners);
            alert.show();
        });

        favorite.setOnClickListener(view -> startActivity(new Intent(GenerationActivity.this, FavoriteActivity.class)));

        // Both link buttons hand a URI to ACTION_VIEW, so the system chooses an installed app that
        // handles that scheme.
        website.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.sampletoken.example/")));
        });

        telegram.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("tg://resolve?domain=SampleTokenChannel")));
        });

        // RecyclerView
        RecyclerView recyclerView = findViewById(R.id.rvPokemons);
        adapter = new PokemonAdapter(pokemonsGenerations);
        recyclerView.setAdapter(adapter);
        // Three columns, the same grid shape as the favorites screen.
        recyclerView.setLayoutManager(new GridLayoutManager(GenerationActivity.this, 3));
    }

    @Override
    public void onClick(View view) {

        // change color of buttons 
        for (ImageButton img : this.allButtons) {
            // Every button goes back to red first, then the tapped one turns blue; reversing the
            // two steps would leave all buttons red.
            img.setBackgroundResource(R.drawable.red);
        }
        // findViewById on a view checks the view's own id first, so this resolves to the tapped
        // button itself.
        view.findViewById(view.getId()).setBackgroundResource(R.drawable.blue);

        // update the list of recycler view
        if (view.getId() == R.id.gen_all) {
            Toast.makeText(this, "All pokemons", Toast.LENGTH_LONG).show();
            // The "all" button asks for generation 0; the other buttons pass their own number, 1
            // to 7.
            adapter.updateList(app.getPokemonsByGeneration(0));
        }

        // The checks run one after another without else; only one can match, since each button has
        // its own resource id.
        if (view.getId() == R.id.gen_one) {
            Toast.makeText(this, "G\u00e9neration 1", Toast.LENGTH_LONG).show();
            adapter.updateList(app.getPokemonsByGeneration(1));
        }

        if (view.getId() == R.id.gen_two) {
            Toast.makeText(this, "G\u00e9neration 2", Toast.LENGTH_LONG).show();
            adapter.updateList(app.getPokemonsByGeneration(2));
        }

        if (view.getId() == R.id.gen_three) {
            Toast.makeText(this, "G\u00e9neration 3", Toast.LENGTH_LONG).show();
            adapter.updateList(app.getPokemonsByGeneration(3));
        }

        if (view.getId() == R.id.gen_four) {
            Toast.makeText(this, "G\u00e9neration 4", Toast.LENGTH_LONG).show();
            adapter.updateList(app.getPokemonsByGeneration(4));
        }

        if (view.getId() == R.id.gen_five) {
            Toast.makeText(this, "G\u00e9neration 5", Toast.LENGTH_LONG).show();
            adapter.updateList(app.getPokemonsByGeneration(5));
        }

        if (view.getId() == R.id.gen_six) {
            Toast.makeText(this, "G\u00e9neration 6", Toast.LENGTH_LONG).show();
            adapter.updateList(app.getPokemonsByGeneration(6));
        }

        if (view.getId() == R.id.gen_seven) {
            Toast.makeText(this, "G\u00e9neration 7", Toast.LENGTH_LONG).show();
            adapter.updateList(app.getPokemonsByGeneration(7));
        }

    }

}
