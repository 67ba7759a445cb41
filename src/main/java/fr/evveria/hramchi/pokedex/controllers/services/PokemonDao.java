/*
 * Room access for the pokemon table. All rows, or one row by id, are read as Flowables that emit
 * again on change. Writes go through update, bulk insert, replacing single insert and delete.
 */
package fr.evveria.hramchi.pokedex.controllers.services;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import fr.evveria.hramchi.pokedex.models.Pokemon;

import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface PokemonDao {
    @Query("SELECT * FROM pokemon")
    public Flowable<List<Pokemon>> getAll();

    /**
     * Updates the row that matches the entity's primary key and returns the number of rows
     * changed, so 0 means no such row exists.
     */
    @Update
    public int updateGeneration(Pokemon pokemon);

    @Query("SELECT * FROM pokemon WHERE id = :id")
    public Flowable<Pokemon> getPokemon(int id);

    @Insert
    public void insertAll(List<Pokemon> pokemons);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insertOne(Pokemon pokemon);

    @Delete
    public void delete(Pokemon pokemon);
}
