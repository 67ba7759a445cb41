/*
 * Room access for one Generations row. An insert replaces any row with the same key, and the query
 * always reads the row whose idGeneration is 1.
 */
package fr.evveria.hramchi.pokedex.controllers.services;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import fr.evveria.hramchi.pokedex.models.EvolutionAPI.Generations;

import io.reactivex.Flowable;

@Dao
public interface GenerationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public void insert(Generations generations);

    /**
     * The Flowable emits again whenever the generations table changes.
     */
    @Query("SELECT * FROM generations WHERE idGeneration = 1")
    public Flowable<Generations> getGenerations();
}
