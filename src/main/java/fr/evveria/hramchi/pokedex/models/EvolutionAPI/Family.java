package fr.evveria.hramchi.pokedex.models.EvolutionAPI;

import java.util.List;

/**
 * The family of an EvolutionPokemon: the names of its evolution line, first form first.
 */
public class Family {

    private List<String> evolutionLine;

    /**
     * Returns the held list itself, not a copy.
     */
    public List<String> getEvolutionLine() {
        return evolutionLine;
    }
}
