package fr.evveria.hramchi.pokedex.models.PokemonAPI;

import java.util.List;

/**
 * One page of PokeAPI's pokemon list.
 */
public class ApiOneListPokemon {

    /**
     * Named as the page's JSON key, from which it is filled.
     */
    private List<ResultApiOne> results;

    public List<ResultApiOne> getResults() {
        return results;
    }
}
