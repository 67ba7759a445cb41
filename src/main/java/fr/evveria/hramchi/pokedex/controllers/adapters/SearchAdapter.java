package fr.evveria.hramchi.pokedex.controllers.adapters;

import fr.evveria.hramchi.pokedex.models.Pokemon;

import java.util.List;

/**
 * The search results' grid, shown as PokemonAdapter shows any grid.
 */
public class SearchAdapter extends PokemonAdapter {

    /**
     * The list is kept by reference, not copied.
     */
    public SearchAdapter(List<Pokemon> pokemons) {
        super(pokemons);
    }
}
