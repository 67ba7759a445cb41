/*
 * Click handler that keeps an Activity reference, but its onClick body is empty, so a click does
 * nothing.
 */
package fr.evveria.hramchi.pokedex.controllers.listeners;

import android.app.Activity;
import android.view.View;

public class SearchPokemonListner implements View.OnClickListener {

    private Activity activity;

    public SearchPokemonListner(Activity activity){
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {
    }
}
