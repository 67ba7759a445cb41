/*
 * Keeps one pokemon as a Room row with plain getters and setters; the only derived value is the
 * avatar address that setAvatarFromId builds from a number. The type and evolution fields reach
 * the database through Converters. The tests show the detail fields staying empty until the detail
 * screen has fetched them.
 */
package fr.evveria.hramchi.pokedex.models;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import java.io.Serializable;
import java.util.List;

/**
 * A pokemon as the app keeps it: numbered in list order, with the details that the evolution API
 * fills in later. Serializable, as it travels between screens under the "pokemon" extra.
 */
@Entity
@TypeConverters(Converters.class)
public class Pokemon implements Serializable {

    private static final String AVATAR_URL =
            "https://raw.githubusercontent.com/PokeAPI/sprites/master/sprites/pokemon/";

    /**
     * Room's key for the row. The tests read a row back by this number through getPokemon, and the
     * first pokemon of the list has number 1.
     */
    @PrimaryKey
    private int id;
    private String name;
    private String avatar;
    private int generation;
    private String description;
    /**
     * Height and weight are held as display text with their unit, such as "1.0 m" and "13.0 kg" in
     * the tests.
     */
    private String height;
    private String weight;
    private PokemonEnum type;
    /**
     * Null until the evolution line has been fetched; the tests poll the stored row until it is no
     * longer null.
     */
    private List<String> evolution;
    private boolean favorite;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Leaves id untouched: setAvatarFromId(25) gives AVATAR_URL followed by "25.png".
     */
    public void setAvatarFromId(int id) {
        this.avatar = AVATAR_URL + id + ".png";
    }

    public int getGeneration() {
        return generation;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public PokemonEnum getType() {
        return type;
    }

    public void setType(PokemonEnum type) {
        this.type = type;
    }

    public List<String> getEvolution() {
        return evolution;
    }

    public void setEvolution(List<String> evolution) {
        this.evolution = evolution;
    }

    public boolean isFavorite() {
        return favorite;
    }

    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }
}
