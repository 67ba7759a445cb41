/*
 * Room type converters that turn a list of strings into a JSON text column with Gson and back, and
 * store a PokemonEnum as its color string. Null passes through as null in every direction.
 */
package fr.evveria.hramchi.pokedex.models;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Converters {

    @TypeConverter
    public String evolutionListToString(List<String> value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();

        Type type = new TypeToken<List<String>>() {
        }.getType();

        return gson.toJson(value, type);
    }

    @TypeConverter
    public List<String> stringToEvolutionList(String value) {
        if (value == null) {
            return null;
        }

        Gson gson = new Gson();

        // The anonymous TypeToken subclass keeps List<String> at runtime, so fromJson builds a
        // list of strings rather than a raw type.
        Type type = new TypeToken<List<String>>() {
        }.getType();

        return gson.fromJson(value, type);
    }


    /**
     * Saves the color, not the constant name, so reading back finds the right constant only while
     * each color stays unique; unknown colors load as NORMAL.
     */
    @TypeConverter
    public String pokemonTypeToString(PokemonEnum value) {
        return value == null ? null : value.getColor();
    }

    @TypeConverter
    public PokemonEnum stringToPokemonEnum(String value) {
        return value == null ? null : PokemonEnum.getPockemonTypeByColor(value);
    }

}
