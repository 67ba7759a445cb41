package fr.evveria.hramchi.pokedex.controllers.adapters;

import android.view.View;

import fr.evveria.hramchi.pokedex.controllers.listeners.EvolutionListener;
import fr.evveria.hramchi.pokedex.models.Pokemon;

/**
 * The evolution line's grid, empty until updateList fills it; a tap opens the evolution popup.
 */
public class EvolutionAdapter extends PokemonAdapter {

    /**
     * A null list is allowed; getItemCount reports 0 for it.
     */
    public EvolutionAdapter() {
        super(null);
    }

    @Override
    protected View.OnClickListener onItemClick(Pokemon pokemon, View item) {
        // The popup needs the item's context, which the parent's listener does not take.
        return new EvolutionListener(pokemon, item.getContext());
    }
}
