package fr.evveria.hramchi.pokedex.models.EvolutionAPI;

import java.util.List;

/**
 * One pokemon as the evolution API describes it: the details the description tab shows and the
 * family whose evolution line the evolution tab shows.
 */
public class EvolutionPokemon {

    private String description;
    private String height;
    private String weight;
    private List<String> types;
    private Family family;

    public String getDescription() {
        return description;
    }

    public String getHeight() {
        return height;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Returns the held list itself, so changes to it show in this object.
     */
    public List<String> getTypes() {
        return types;
    }

    /**
     * Null when the object was built without a family.
     */
    public Family getFamily() {
        return family;
    }
}
