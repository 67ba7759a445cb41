/*
 * Builds and checks the app's Room SQLite database, which holds the Pokemon and Generations tables
 * at schema version 6. createOpenHelper gives Room a delegate that creates, drops and validates
 * the two tables and stores an identity hash, then asks the configured factory for the helper.
 * createInvalidationTracker watches the same two tables, so observable queries rerun after writes.
 * clearAllTables empties both tables in one transaction. Each DAO getter builds its DAO on first
 * use and returns that same instance on every later call.
 */
package fr.evveria.hramchi.pokedex.controllers;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.Delegate;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback;
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration;

import fr.evveria.hramchi.pokedex.controllers.services.GenerationDao;
import fr.evveria.hramchi.pokedex.controllers.services.GenerationDao_Impl;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonDao;
import fr.evveria.hramchi.pokedex.controllers.services.PokemonDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Set once under the lock in pokemonDao and read without the lock; volatile makes the fully
   * built DAO visible to other threads.
   */
  private volatile PokemonDao _pokemonDao;

  /**
   * Set and read the same way as _pokemonDao, through generationsDao.
   */
  private volatile GenerationDao _generationDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 6 is the schema version. The first hash after the delegate is the one
    // createAllTables writes into room_master_table, and Room compares it on open to catch a
    // database whose schema differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags must match what onValidateSchema expects, or a
        // freshly created database would fail its own check. IF NOT EXISTS lets the statement run
        // against an existing table without failing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Pokemon` (`id` INTEGER NOT NULL, `name` TEXT, `avatar` TEXT, `generation` INTEGER NOT NULL, `description` TEXT, `height` TEXT, `weight` TEXT, `type` TEXT, `evolution` TEXT, `favorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Generations` (`idGeneration` INTEGER NOT NULL, `gen1` INTEGER NOT NULL, `gen2` INTEGER NOT NULL, `gen3` INTEGER NOT NULL, `gen4` INTEGER NOT NULL, `gen5` INTEGER NOT NULL, `gen6` INTEGER NOT NULL, `gen7` INTEGER NOT NULL, `total` INTEGER NOT NULL, PRIMARY KEY(`idGeneration`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // A fixed id means OR REPLACE always overwrites the same single row, so only one hash is
        // ever stored.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f9d33f492ea7b5d12ea9c949b23cf7de')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped, and room_master_table stays. Registered
        // callbacks are then told through onDestructiveMigration.
        _db.execSQL("DROP TABLE IF EXISTS `Pokemon`");
        _db.execSQL("DROP TABLE IF EXISTS `Generations`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection and sets up change tracking on it before any registered
        // callback sees the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS sync triggers before the migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Builds the expected Pokemon shape with Column(name, type, notNull, primary key position,
        // default, origin). id is key position 1, and every other column is 0, meaning not part of
        // the key.
        final HashMap<String, TableInfo.Column> _columnsPokemon = new HashMap<String, TableInfo.Column>(10);
        _columnsPokemon.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("generation", new TableInfo.Column("generation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("height", new TableInfo.Column("height", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("weight", new TableInfo.Column("weight", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("evolution", new TableInfo.Column("evolution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPokemon.put("favorite", new TableInfo.Column("favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPokemon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPokemon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPokemon = new TableInfo("Pokemon", _columnsPokemon, _foreignKeysPokemon, _indicesPokemon);
        // Reads the live table's shape and compares it with the expected one. Any difference in
        // columns, types, nullability, key position, foreign keys or indices fails the check.
        final TableInfo _existingPokemon = TableInfo.read(_db, "Pokemon");
        // On a mismatch, returns false with both shapes in the message, and Generations is not
        // checked at all.
        if (! _infoPokemon.equals(_existingPokemon)) {
          return new RoomOpenHelper.ValidationResult(false, "Pokemon(fr.evveria.hramchi.pokedex.models.Pokemon).\n"
                  + " Expected:\n" + _infoPokemon + "\n"
                  + " Found:\n" + _existingPokemon);
        }
        final HashMap<String, TableInfo.Column> _columnsGenerations = new HashMap<String, TableInfo.Column>(9);
        _columnsGenerations.put("idGeneration", new TableInfo.Column("idGeneration", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenerations.put("gen1", new TableInfo.Column("gen1", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenerations.put("gen2", new TableInfo.Column("gen2", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenerations.put("gen3", new TableInfo.Column("gen3", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenerations.put("gen4", new TableInfo.Column("gen4", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenerations.put("gen5", new TableInfo.Column("gen5", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenerations.put("gen6", new TableInfo.Column("gen6", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenerations.put("gen7", new TableInfo.Column("gen7", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenerations.put("total", new TableInfo.Column("total", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenerations = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenerations = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenerations = new TableInfo("Generations", _columnsGenerations, _foreignKeysGenerations, _indicesGenerations);
        final TableInfo _existingGenerations = TableInfo.read(_db, "Generations");
        // Same comparison for Generations; all nine columns are NOT NULL integers, and
        // idGeneration is the key.
        if (! _infoGenerations.equals(_existingGenerations)) {
          return new RoomOpenHelper.ValidationResult(false, "Generations(fr.evveria.hramchi.pokedex.models.EvolutionAPI.Generations).\n"
                  + " Expected:\n" + _infoGenerations + "\n"
                  + " Found:\n" + _existingGenerations);
        }
        // Reached only when both tables match their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f9d33f492ea7b5d12ea9c949b23cf7de", "aae84dc5569f67c5af2c8e6b5aae9430");
    // The callback built above goes into the helper configuration, so the factory's helper calls
    // it to create, migrate, validate and open the database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only the two named
    // tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Pokemon","Generations");
  }

  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the deletes, the checkpoint and VACUUM all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes commit together or not at all. If either throws, endTransaction in finally
      // rolls back, because the transaction was never marked successful.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Pokemon`");
      _db.execSQL("DELETE FROM `Generations`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even when the deletes fail. A full WAL checkpoint moves logged changes into the main
      // file, and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still
      // open, because SQLite refuses it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PokemonDao pokemonDao() {
    // Once the DAO exists, it is returned without locking. The second null check inside the lock
    // stops two racing threads from each building one.
    if (_pokemonDao != null) {
      return _pokemonDao;
    } else {
      synchronized(this) {
        if(_pokemonDao == null) {
          _pokemonDao = new PokemonDao_Impl(this);
        }
        return _pokemonDao;
      }
    }
  }

  @Override
  public GenerationDao generationsDao() {
    // Same double-checked creation as pokemonDao, for the GenerationDao.
    if (_generationDao != null) {
      return _generationDao;
    } else {
      synchronized(this) {
        if(_generationDao == null) {
          _generationDao = new GenerationDao_Impl(this);
        }
        return _generationDao;
      }
    }
  }
}
