/*
 * Room implementation of GenerationDao. insert binds every Generations field into an INSERT OR
 * REPLACE statement inside a transaction. getGenerations returns a Flowable that reruns the query
 * whenever the generations table changes and maps the first row to a Generations object. The
 * insertion adapter built in the constructor is reused for every insert. The query statement is
 * acquired once, shared by every rerun and released only when its callable is finalized.
 */
package fr.evveria.hramchi.pokedex.controllers.services;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import fr.evveria.hramchi.pokedex.models.EvolutionAPI.Generations;

import io.reactivex.Flowable;

import java.util.concurrent.Callable;

public final class GenerationDao_Impl implements GenerationDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Generations> __insertionAdapterOfGenerations;

  public GenerationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter compiles the statement from createQuery and calls bind once per entity, so the
    // bind positions must follow the column order in that query.
    this.__insertionAdapterOfGenerations = new EntityInsertionAdapter<Generations>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Generations` (`idGeneration`,`gen1`,`gen2`,`gen3`,`gen4`,`gen5`,`gen6`,`gen7`,`total`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Generations value) {
        // Placeholders are 1-based and match the column list: 1 is idGeneration, 2 to 8 are the
        // seven generation counts, and 9 is total.
        stmt.bindLong(1, value.getIdGeneration());
        stmt.bindLong(2, value.getGen1());
        stmt.bindLong(3, value.getGen2());
        stmt.bindLong(4, value.getGen3());
        stmt.bindLong(5, value.getGen4());
        stmt.bindLong(6, value.getGen5());
        stmt.bindLong(7, value.getGen6());
        stmt.bindLong(8, value.getGen7());
        stmt.bindLong(9, value.getTotal());
      }
    };
  }

  @Override
  public void insert(final Generations generations) {
    // The write is blocking and runs on the caller's thread, and it is refused inside a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGenerations.insert(generations);
      // If the adapter throws, this line is skipped and endTransaction in the finally block rolls
      // the insert back, so the table stays unchanged.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Flowable<Generations> getGenerations() {
    final String _sql = "SELECT * FROM generations WHERE idGeneration = 1";
    // There are zero bind arguments because the id is fixed in the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false marks the query as non-transactional. The table-name array tells Room which table
    // changes should trigger a fresh query and emission.
    return RxRoom.createFlowable(__db, false, new String[]{"generations"}, new Callable<Generations>() {
      @Override
      public Generations call() throws Exception {
        // This runs once per emission. Columns are looked up by name, so a missing column throws
        // instead of reading the wrong index.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfIdGeneration = CursorUtil.getColumnIndexOrThrow(_cursor, "idGeneration");
          final int _cursorIndexOfGen1 = CursorUtil.getColumnIndexOrThrow(_cursor, "gen1");
          final int _cursorIndexOfGen2 = CursorUtil.getColumnIndexOrThrow(_cursor, "gen2");
          final int _cursorIndexOfGen3 = CursorUtil.getColumnIndexOrThrow(_cursor, "gen3");
          final int _cursorIndexOfGen4 = CursorUtil.getColumnIndexOrThrow(_cursor, "gen4");
          final int _cursorIndexOfGen5 = CursorUtil.getColumnIndexOrThrow(_cursor, "gen5");
          final int _cursorIndexOfGen6 = CursorUtil.getColumnIndexOrThrow(_cursor, "gen6");
          final int _cursorIndexOfGen7 = CursorUtil.getColumnIndexOrThrow(_cursor, "gen7");
          final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
          final Generations _result;
          // Only the first row is read. When no row has id 1 the result is null, and the Flowable
          // emits nothing for that run instead of failing.
          if(_cursor.moveToFirst()) {
            _result = new Generations();
            final int _tmpIdGeneration;
            _tmpIdGeneration = _cursor.getInt(_cursorIndexOfIdGeneration);
            _result.setIdGeneration(_tmpIdGeneration);
            final int _tmpGen1;
            _tmpGen1 = _cursor.getInt(_cursorIndexOfGen1);
            _result.setGen1(_tmpGen1);
            final int _tmpGen2;
            _tmpGen2 = _cursor.getInt(_cursorIndexOfGen2);
            _result.setGen2(_tmpGen2);
            final int _tmpGen3;
            _tmpGen3 = _cursor.getInt(_cursorIndexOfGen3);
            _result.setGen3(_tmpGen3);
            final int _tmpGen4;
            _tmpGen4 = _cursor.getInt(_cursorIndexOfGen4);
            _result.setGen4(_tmpGen4);
            final int _tmpGen5;
            _tmpGen5 = _cursor.getInt(_cursorIndexOfGen5);
            _result.setGen5(_tmpGen5);
            final int _tmpGen6;
            _tmpGen6 = _cursor.getInt(_cursorIndexOfGen6);
            _result.setGen6(_tmpGen6);
            final int _tmpGen7;
            _tmpGen7 = _cursor.getInt(_cursorIndexOfGen7);
            _result.setGen7(_tmpGen7);
            final int _tmpTotal;
            _tmpTotal = _cursor.getInt(_cursorIndexOfTotal);
            _result.setTotal(_tmpTotal);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every path, including a failed column lookup.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every rerun reuses the shared statement, so it goes back to Room's pool only when the
        // callable is garbage-collected.
        _statement.release();
      }
    });
  }
}
