/*
 * Room database with two tables, Pokemon and Generations, handed out as one lazily built instance
 * shared by the whole process through getInstance. Callers reach the tables through the two
 * abstract DAO accessors, and Room supplies their implementations.
 */
package fr.evveria.hramchi.pokedex.controllers;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import fr.evveria.hramchi.pokedex.controllers.services.GenerationDao;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonDao;
import fr.evveria.hramchi.pokedex.models.EvolutionAPI.Generations;
import fr.evveria.hramchi.pokedex.models.Pokemon;

/**
 * No migrations are registered, so raising version makes the builder's
 * fallbackToDestructiveMigration drop and recreate the tables, which loses stored rows.
 */
@Database(entities = {Pokemon.class, Generations.class}, version = 6, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    private static AppDatabase database;

    private static final String DATABASE_NAME = "database-pokemon";

    // synchronized keeps two threads from building two instances. Using the application context
    // keeps the singleton from holding on to an Activity.
    public synchronized static AppDatabase getInstance(Context context){
        if(database == null){
            database = Room.databaseBuilder(context.getApplicationContext()
                    , AppDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return database;
    }

    public abstract PokemonDao pokemonDao();
    public abstract GenerationDao generationsDao();

}
