package fr.evveria.hramchi.pokedex.models.PokemonAPI;

/**
 * One entry of PokeAPI's pokemon list, of which the app reads the name.
 */
public class ResultApiOne {

    /**
     * The only field read from an entry; any other fields are dropped.
     */
    private String name;

    public String getName() {
        return name;
    }
}
