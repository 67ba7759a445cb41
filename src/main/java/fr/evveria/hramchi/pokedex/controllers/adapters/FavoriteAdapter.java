package fr.evveria.hramchi.pokedex.controllers.adapters;

import fr.evveria.hramchi.pokedex.models.Pokemon;

import java.util.List;

/**
 * The favorite pokemons' grid, shown as PokemonAdapter shows any grid.
 */
public class FavoriteAdapter extends PokemonAdapter {

    /**
     * The list is kept by reference, not copied.
     */
    public FavoriteAdapter(List<Pokemon> pokemons) {
        super(pokemons);
    }
}
