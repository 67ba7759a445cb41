/*
 * Click handler that opens PokemonActivity for one Pokemon. It shows the Pokemon's name in a long
 * toast and passes the whole object as the "pokemon" intent extra.
 */
package fr.evveria.hramchi.pokedex.controllers.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import fr.evveria.hramchi.pokedex.models.Pokemon;
import fr.evveria.hramchi.pokedex.views.PokemonActivity;

public class PokedexListner implements View.OnClickListener {

    private Pokemon pokemon;

    public PokedexListner(Pokemon pokemon){
        this.pokemon = pokemon;
    }


    @Override
    public void onClick(View view) {
        Toast.makeText(view.getContext(), this.pokemon.getName()
            , Toast.LENGTH_LONG).show();
        Intent intent = new Intent(view.getContext(), PokemonActivity.class);
        // Passing an object as an extra compiles only if Pokemon is Parcelable or Serializable.
        // The receiving activity must read the same key.
        intent.putExtra("pokemon", this.pokemon);
        view.getContext().startActivity(intent);
    }
}
