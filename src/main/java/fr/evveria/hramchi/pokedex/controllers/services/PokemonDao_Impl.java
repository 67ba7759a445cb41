/*
 * Implements PokemonDao against the Pokemon table through Room. The constructor prepares four
 * statements: two inserts that differ only in conflict handling, a delete by id and a full-row
 * update by id. Each one binds a Pokemon's fields in column order and turns type and evolution
 * into text through one shared Converters. Each write method runs its statement in its own
 * transaction. The two reads return Flowables that rerun their query whenever Room reports a write
 * to the pokemon table, rebuilding Pokemon objects from the rows with the same converters in
 * reverse.
 */
package fr.evveria.hramchi.pokedex.controllers.services;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.evveria.hramchi.pokedex.models.Converters;
import fr.evveria.hramchi.pokedex.models.Pokemon;
import fr.evveria.hramchi.pokedex.models.PokemonEnum;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class PokemonDao_Impl implements PokemonDao {
  /**
   * Every statement and query runs against this database, which also supplies the transactions and
   * the change notifications.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertAll; OR ABORT fails when a row with the same id already exists.
   */
  private final EntityInsertionAdapter<Pokemon> __insertionAdapterOfPokemon;

  /**
   * One instance serves every adapter and both reads, so writes and reads use the same text format
   * for type and evolution.
   */
  private final Converters __converters = new Converters();

  /**
   * Used by insertOne; OR REPLACE overwrites the row that has the same id.
   */
  private final EntityInsertionAdapter<Pokemon> __insertionAdapterOfPokemon_1;

  /**
   * Used by delete; only the id is bound.
   */
  private final EntityDeletionOrUpdateAdapter<Pokemon> __deletionAdapterOfPokemon;

  /**
   * Used by updateGeneration; binds all ten columns plus the id to match.
   */
  private final EntityDeletionOrUpdateAdapter<Pokemon> __updateAdapterOfPokemon;

  public PokemonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPokemon = new EntityInsertionAdapter<Pokemon>(__db) {
      @Override
      public String createQuery() {
        // The ten placeholders are filled in the listed column order by bind below, so adding a
        // column means changing both places.
        return "INSERT OR ABORT INTO `Pokemon` (`id`,`name`,`avatar`,`generation`,`description`,`height`,`weight`,`type`,`evolution`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pokemon value) {
        // Parameters are 1-based. Nullable text fields bind SQL NULL rather than a string, so a
        // read gives null back.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        stmt.bindLong(4, value.getGeneration());
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeight());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWeight());
        }
        final String _tmp;
        // The type is stored as the converter's string; a null result is stored as NULL.
        _tmp = __converters.pokemonTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        // The evolution list is flattened into one string here, and the reads split it back with
        // stringToEvolutionList.
        _tmp_1 = __converters.evolutionListToString(value.getEvolution());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final int _tmp_2;
        // SQLite has no boolean, so favorite is stored as 1 or 0, and the reads treat any nonzero
        // value as true.
        _tmp_2 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
      }
    };
    this.__insertionAdapterOfPokemon_1 = new EntityInsertionAdapter<Pokemon>(__db) {
      @Override
      public String createQuery() {
        // Same bindings as the OR ABORT adapter; only the conflict clause differs.
        return "INSERT OR REPLACE INTO `Pokemon` (`id`,`name`,`avatar`,`generation`,`description`,`height`,`weight`,`type`,`evolution`,`favorite`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pokemon value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        stmt.bindLong(4, value.getGeneration());
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeight());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWeight());
        }
        final String _tmp;
        _tmp = __converters.pokemonTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.evolutionListToString(value.getEvolution());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
      }
    };
    this.__deletionAdapterOfPokemon = new EntityDeletionOrUpdateAdapter<Pokemon>(__db) {
      @Override
      public String createQuery() {
        // Matches on id only; the other fields of the passed Pokemon play no part.
        return "DELETE FROM `Pokemon` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pokemon value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfPokemon = new EntityDeletionOrUpdateAdapter<Pokemon>(__db) {
      @Override
      public String createQuery() {
        // Sets every column, not only generation. Parameter 11 is the id that finds the row.
        return "UPDATE OR ABORT `Pokemon` SET `id` = ?,`name` = ?,`avatar` = ?,`generation` = ?,`description` = ?,`height` = ?,`weight` = ?,`type` = ?,`evolution` = ?,`favorite` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Pokemon value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getAvatar() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAvatar());
        }
        stmt.bindLong(4, value.getGeneration());
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHeight());
        }
        if (value.getWeight() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWeight());
        }
        final String _tmp;
        _tmp = __converters.pokemonTypeToString(value.getType());
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = __converters.evolutionListToString(value.getEvolution());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp_1);
        }
        final int _tmp_2;
        _tmp_2 = value.isFavorite() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // The WHERE id uses the same getId as parameter 1, so the id column is rewritten with its
        // own value.
        stmt.bindLong(11, value.getId());
      }
    };
  }

  @Override
  public void insertAll(final List<Pokemon> pokemons) {
    // Fails fast if this blocking call is made while a suspending transaction holds the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows share one transaction. If any id already exists, OR ABORT throws,
      // setTransactionSuccessful is skipped, and endTransaction rolls back the rows already
      // inserted from this list. For example, inserting ids 1, 2 and 3 when 2 is already stored
      // adds none of them, and the exception reaches the caller.
      __insertionAdapterOfPokemon.insert(pokemons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOne(final Pokemon pokemon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If a row with the same id exists, it is replaced instead of an error being raised.
      __insertionAdapterOfPokemon_1.insert(pokemon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Pokemon pokemon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an id that is not stored removes nothing and raises no error.
      __deletionAdapterOfPokemon.handle(pokemon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateGeneration(final Pokemon pokemon) {
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed: 1 when the id is stored, 0 when it is not.
      _total +=__updateAdapterOfPokemon.handle(pokemon);
      __db.setTransactionSuccessful();
      // Returning inside try still runs finally; the transaction is already marked successful, so
      // endTransaction commits it.
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<List<Pokemon>> getAll() {
    // SQLite table names are case-insensitive, so the lowercase pokemon reads the Pokemon table.
    final String _sql = "SELECT * FROM pokemon";
    // A pooled statement with no arguments, reused by every rerun of the callable below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query does not run inside a transaction. The table list ties reruns to
    // writes on pokemon, and each rerun emits the whole list again.
    return RxRoom.createFlowable(__db, false, new String[]{"pokemon"}, new Callable<List<Pokemon>>() {
      @Override
      public List<Pokemon> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by column name on each run, so the column order of SELECT * does
          // not matter; a missing column throws.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfEvolution = CursorUtil.getColumnIndexOrThrow(_cursor, "evolution");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          // Sized to the row count up front, so the list does not have to grow while rows are
          // added.
          final List<Pokemon> _result = new ArrayList<Pokemon>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Pokemon _item;
            _item = new Pokemon();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpName;
            // getString returns null for a NULL column, matching the NULLs the adapters bind for
            // missing text.
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _item.setName(_tmpName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _item.setAvatar(_tmpAvatar);
            final int _tmpGeneration;
            _tmpGeneration = _cursor.getInt(_cursorIndexOfGeneration);
            _item.setGeneration(_tmpGeneration);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpHeight;
            _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            _item.setWeight(_tmpWeight);
            final PokemonEnum _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __converters.stringToPokemonEnum(_tmp);
            _item.setType(_tmpType);
            final List<String> _tmpEvolution;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfEvolution);
            _tmpEvolution = __converters.stringToEvolutionList(_tmp_1);
            _item.setEvolution(_tmpEvolution);
            final boolean _tmpFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_2 != 0;
            _item.setFavorite(_tmpFavorite);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement serves every rerun, so it goes back to Room's pool only when this callable
        // is garbage collected, not after each query.
        _statement.release();
      }
    });
  }

  @Override
  public Flowable<Pokemon> getPokemon(final int id) {
    final String _sql = "SELECT * FROM pokemon WHERE id = ?";
    // One argument slot; the id is bound once here and reused on every rerun.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return RxRoom.createFlowable(__db, false, new String[]{"pokemon"}, new Callable<Pokemon>() {
      @Override
      public Pokemon call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAvatar = CursorUtil.getColumnIndexOrThrow(_cursor, "avatar");
          final int _cursorIndexOfGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "generation");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfEvolution = CursorUtil.getColumnIndexOrThrow(_cursor, "evolution");
          final int _cursorIndexOfFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite");
          final Pokemon _result;
          // id is the primary key, so at most one row matches, and only that first row is read.
          if(_cursor.moveToFirst()) {
            _result = new Pokemon();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            _result.setName(_tmpName);
            final String _tmpAvatar;
            _tmpAvatar = _cursor.getString(_cursorIndexOfAvatar);
            _result.setAvatar(_tmpAvatar);
            final int _tmpGeneration;
            _tmpGeneration = _cursor.getInt(_cursorIndexOfGeneration);
            _result.setGeneration(_tmpGeneration);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpHeight;
            _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
            _result.setHeight(_tmpHeight);
            final String _tmpWeight;
            _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            _result.setWeight(_tmpWeight);
            final PokemonEnum _tmpType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfType);
            _tmpType = __converters.stringToPokemonEnum(_tmp);
            _result.setType(_tmpType);
            final List<String> _tmpEvolution;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfEvolution);
            _tmpEvolution = __converters.stringToEvolutionList(_tmp_1);
            _result.setEvolution(_tmpEvolution);
            final boolean _tmpFavorite;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfFavorite);
            _tmpFavorite = _tmp_2 != 0;
            _result.setFavorite(_tmpFavorite);
          } else {
            // When no row has this id, the callable returns null instead of a Pokemon.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same late release as in getAll, for the same reason.
        _statement.release();
      }
    });
  }
}
