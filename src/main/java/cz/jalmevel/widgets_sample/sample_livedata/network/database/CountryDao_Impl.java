/*
 * Implements the country data access object on a Room database: it writes whole Country rows
 * through prepared insert, delete and update statements and reads them back as LiveData. Each
 * write runs inside its own transaction. Every write binds the same nineteen columns in one fixed
 * order, turning string lists and currency lists into text through two converter objects. The read
 * methods register a query with the invalidation tracker for the Country table, so their LiveData
 * re-runs the query after changes to that table.
 */
package cz.jalmevel.widgets_sample.sample_livedata.network.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cz.jalmevel.et_kutils.network.database.Converters;
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Country;
import cz.jalmevel.widgets_sample.sample_livedata.network.model.CountryShorten;
import cz.jalmevel.widgets_sample.sample_livedata.network.model.Currency;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CountryDao_Impl implements CountryDao {
  // Database shared by all statements below; every write method opens and closes a transaction on
  // it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfCountry;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCountry;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfCountry;

  // Reusable statement that empties the table; deleteAll acquires it and must hand it back when
  // done.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts string lists to and from the text stored in the list columns; used both when binding
  // and when reading.
  private final Converters __converters = new Converters();

  // Converts currency lists to and from the text stored in the currencies column.
  private final SampleConverters __sampleConverters = new SampleConverters();

  // Builds all statement helpers once per instance, so each write method only binds values and
  // executes.
  public CountryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // "OR REPLACE" makes an insert that hits a uniqueness conflict remove the clashing row and
    // write the new one instead of failing.
    this.__insertionAdapterOfCountry = new EntityInsertionAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Country`(`name`,`topLevelDomain`,`alpha2Code`,`alpha3Code`,`callingCodes`,`capital`,`altSpellings`,`region`,`subregion`,`population`,`demonym`,`area`,`gini`,`timezones`,`borders`,`nativeName`,`numericCode`,`currencies`,`cioc`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        // List columns are stored as one string each, produced by the converter; a null result is
        // bound as NULL.
        final String _tmp = __converters.stringListToString(value.getTopLevelDomain());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getAlpha2Code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlpha2Code());
        }
        if (value.getAlpha3Code() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlpha3Code());
        }
        final String _tmp_1 = __converters.stringListToString(value.getCallingCodes());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getCapital() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCapital());
        }
        final String _tmp_2 = __converters.stringListToString(value.getAltSpellings());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (value.getRegion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRegion());
        }
        if (value.getSubregion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubregion());
        }
        // Population is an Integer and is widened to long for binding.
        if (value.getPopulation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getPopulation());
        }
        if (value.getDemonym() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDemonym());
        }
        // Area and gini are Doubles, so they are bound as REAL values.
        if (value.getArea() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getArea());
        }
        if (value.getGini() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getGini());
        }
        final String _tmp_3 = __converters.stringListToString(value.getTimezones());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final String _tmp_4 = __converters.stringListToString(value.getBorders());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        if (value.getNativeName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNativeName());
        }
        if (value.getNumericCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNumericCode());
        }
        // Currencies go through the sample converter rather than the general one, producing the
        // text read back in load.
        final String _tmp_5 = __sampleConverters.currencyListToJson(value.getCurrencies());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        if (value.getCioc() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCioc());
        }
      }
    };
    // Deletes match rows on alpha2Code only, so deleting a Country removes the stored row with the
    // same code regardless of its other fields.
    this.__deletionAdapterOfCountry = new EntityDeletionOrUpdateAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Country` WHERE `alpha2Code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        // A null code binds NULL, and "= NULL" matches no row in SQL, so nothing is deleted.
        if (value.getAlpha2Code() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAlpha2Code());
        }
      }
    };
    // "OR ABORT" makes a constraint conflict during the update abort the statement instead of
    // replacing rows.
    this.__updateAdapterOfCountry = new EntityDeletionOrUpdateAdapter<Country>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Country` SET `name` = ?,`topLevelDomain` = ?,`alpha2Code` = ?,`alpha3Code` = ?,`callingCodes` = ?,`capital` = ?,`altSpellings` = ?,`region` = ?,`subregion` = ?,`population` = ?,`demonym` = ?,`area` = ?,`gini` = ?,`timezones` = ?,`borders` = ?,`nativeName` = ?,`numericCode` = ?,`currencies` = ?,`cioc` = ? WHERE `alpha2Code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Country value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
        final String _tmp = __converters.stringListToString(value.getTopLevelDomain());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getAlpha2Code() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAlpha2Code());
        }
        if (value.getAlpha3Code() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAlpha3Code());
        }
        final String _tmp_1 = __converters.stringListToString(value.getCallingCodes());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getCapital() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCapital());
        }
        final String _tmp_2 = __converters.stringListToString(value.getAltSpellings());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        if (value.getRegion() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getRegion());
        }
        if (value.getSubregion() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getSubregion());
        }
        if (value.getPopulation() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getPopulation());
        }
        if (value.getDemonym() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDemonym());
        }
        if (value.getArea() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindDouble(12, value.getArea());
        }
        if (value.getGini() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindDouble(13, value.getGini());
        }
        final String _tmp_3 = __converters.stringListToString(value.getTimezones());
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        final String _tmp_4 = __converters.stringListToString(value.getBorders());
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        if (value.getNativeName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getNativeName());
        }
        if (value.getNumericCode() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getNumericCode());
        }
        final String _tmp_5 = __sampleConverters.currencyListToJson(value.getCurrencies());
        if (_tmp_5 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp_5);
        }
        if (value.getCioc() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getCioc());
        }
        // The WHERE key and position 3 both come from the same object's code, so the row keeps its
        // code and only the other columns change.
        if (value.getAlpha2Code() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getAlpha2Code());
        }
      }
    };
    // Shared statement with no parameters; it is compiled once and reused across calls.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Country";
        return _query;
      }
    };
  }

  // Inserts all given countries in one transaction: if any row fails, setTransactionSuccessful is
  // skipped and endTransaction rolls every row back.
  @Override
  public void insert(Country... args) {
    // Fails fast when called on a thread that already holds a transaction from a suspending
    // context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCountry.insert(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes each given country by its code inside one transaction; all deletions commit together
  // or none do.
  @Override
  public void delete(Country... args) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple binds and runs the DELETE once per element of the array.
      __deletionAdapterOfCountry.handleMultiple(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each given country by its code in one transaction; rows whose code is not stored are
  // left as they are.
  @Override
  public void update(Country... args) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCountry.handleMultiple(args);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction starts and released after it ends, inside the
    // finally block, so it returns to the shared slot even when execution fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Returns a LiveData list of name, code and capital for every country, recomputed whenever the
  // Country table changes.
  @Override
  public LiveData<List<CountryShorten>> loadAll() {
    // Names sort descending, so "Zambia" comes before "Albania"; other columns are not selected,
    // which keeps each row small.
    final String _sql = "SELECT name, alpha2Code, capital FROM Country ORDER BY name DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array lists what the tracker watches; false means the query runs outside a
    // transaction. The callable runs again after each invalidation.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Country"}, false, new Callable<List<CountryShorten>>() {
      @Override
      public List<CountryShorten> call() throws Exception {
        // Queries reuse the same statement every run, so it is not released here.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfAlpha2Code = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha2Code");
          final int _cursorIndexOfCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "capital");
          // Sizing the list from the cursor count avoids regrowth while the rows are added.
          final List<CountryShorten> _result = new ArrayList<CountryShorten>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final CountryShorten _item;
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpAlpha2Code;
            _tmpAlpha2Code = _cursor.getString(_cursorIndexOfAlpha2Code);
            final String _tmpCapital;
            _tmpCapital = _cursor.getString(_cursorIndexOfCapital);
            _item = new CountryShorten(_tmpName,_tmpAlpha2Code,_tmpCapital);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the pooled query statement only when the callable itself is collected, since each
      // LiveData refresh needs the statement again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a LiveData holding the country with the given code, or null when no row matches,
  // re-read after each change to the table.
  @Override
  public LiveData<Country> load(String alpha2Code) {
    final String _sql = "SELECT * FROM Country WHERE alpha2Code = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parameter is bound once here, before the LiveData exists, so every refresh uses the same
    // code; a null code binds NULL and so finds no row.
    if (alpha2Code == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, alpha2Code);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Country"}, false, new Callable<Country>() {
      @Override
      public Country call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column indexes are looked up by name because SELECT * gives no fixed order in code; a
          // missing column throws rather than reading the wrong field.
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfTopLevelDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "topLevelDomain");
          final int _cursorIndexOfAlpha2Code = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha2Code");
          final int _cursorIndexOfAlpha3Code = CursorUtil.getColumnIndexOrThrow(_cursor, "alpha3Code");
          final int _cursorIndexOfCallingCodes = CursorUtil.getColumnIndexOrThrow(_cursor, "callingCodes");
          final int _cursorIndexOfCapital = CursorUtil.getColumnIndexOrThrow(_cursor, "capital");
          final int _cursorIndexOfAltSpellings = CursorUtil.getColumnIndexOrThrow(_cursor, "altSpellings");
          final int _cursorIndexOfRegion = CursorUtil.getColumnIndexOrThrow(_cursor, "region");
          final int _cursorIndexOfSubregion = CursorUtil.getColumnIndexOrThrow(_cursor, "subregion");
          final int _cursorIndexOfPopulation = CursorUtil.getColumnIndexOrThrow(_cursor, "population");
          final int _cursorIndexOfDemonym = CursorUtil.getColumnIndexOrThrow(_cursor, "demonym");
          final int _cursorIndexOfArea = CursorUtil.getColumnIndexOrThrow(_cursor, "area");
          final int _cursorIndexOfGini = CursorUtil.getColumnIndexOrThrow(_cursor, "gini");
          final int _cursorIndexOfTimezones = CursorUtil.getColumnIndexOrThrow(_cursor, "timezones");
          final int _cursorIndexOfBorders = CursorUtil.getColumnIndexOrThrow(_cursor, "borders");
          final int _cursorIndexOfNativeName = CursorUtil.getColumnIndexOrThrow(_cursor, "nativeName");
          final int _cursorIndexOfNumericCode = CursorUtil.getColumnIndexOrThrow(_cursor, "numericCode");
          final int _cursorIndexOfCurrencies = CursorUtil.getColumnIndexOrThrow(_cursor, "currencies");
          final int _cursorIndexOfCioc = CursorUtil.getColumnIndexOrThrow(_cursor, "cioc");
          final Country _result;
          // Only the first row is read; LIMIT 1 already restricts the result to at most one.
          if(_cursor.moveToFirst()) {
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final List<String> _tmpTopLevelDomain;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfTopLevelDomain);
            // The converter rebuilds the list from the stored text, reversing stringListToString
            // used when writing.
            _tmpTopLevelDomain = __converters.stringToStringList(_tmp);
            final String _tmpAlpha2Code;
            _tmpAlpha2Code = _cursor.getString(_cursorIndexOfAlpha2Code);
            final String _tmpAlpha3Code;
            _tmpAlpha3Code = _cursor.getString(_cursorIndexOfAlpha3Code);
            final List<String> _tmpCallingCodes;
            final String _tmp_1;
            _tmp_1 = _cursor.getString(_cursorIndexOfCallingCodes);
            _tmpCallingCodes = __converters.stringToStringList(_tmp_1);
            final String _tmpCapital;
            _tmpCapital = _cursor.getString(_cursorIndexOfCapital);
            final List<String> _tmpAltSpellings;
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfAltSpellings);
            _tmpAltSpellings = __converters.stringToStringList(_tmp_2);
            final String _tmpRegion;
            _tmpRegion = _cursor.getString(_cursorIndexOfRegion);
            final String _tmpSubregion;
            _tmpSubregion = _cursor.getString(_cursorIndexOfSubregion);
            final Integer _tmpPopulation;
            // getInt returns 0 for NULL, so the isNull check keeps a missing population as null
            // rather than zero.
            if (_cursor.isNull(_cursorIndexOfPopulation)) {
              _tmpPopulation = null;
            } else {
              _tmpPopulation = _cursor.getInt(_cursorIndexOfPopulation);
            }
            final String _tmpDemonym;
            _tmpDemonym = _cursor.getString(_cursorIndexOfDemonym);
            final Double _tmpArea;
            // Area and gini get the same null check, since getDouble would turn NULL into 0.0.
            if (_cursor.isNull(_cursorIndexOfArea)) {
              _tmpArea = null;
            } else {
              _tmpArea = _cursor.getDouble(_cursorIndexOfArea);
            }
            final Double _tmpGini;
            if (_cursor.isNull(_cursorIndexOfGini)) {
              _tmpGini = null;
            } else {
              _tmpGini = _cursor.getDouble(_cursorIndexOfGini);
            }
            final List<String> _tmpTimezones;
            final String _tmp_3;
            _tmp_3 = _cursor.getString(_cursorIndexOfTimezones);
            _tmpTimezones = __converters.stringToStringList(_tmp_3);
            final List<String> _tmpBorders;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfBorders);
            _tmpBorders = __converters.stringToStringList(_tmp_4);
            final String _tmpNativeName;
            _tmpNativeName = _cursor.getString(_cursorIndexOfNativeName);
            final String _tmpNumericCode;
            _tmpNumericCode = _cursor.getString(_cursorIndexOfNumericCode);
            final List<Currency> _tmpCurrencies;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfCurrencies);
            // Currencies are rebuilt from text with the converter that produced that text when
            // writing.
            _tmpCurrencies = __sampleConverters.currencyListFromJson(_tmp_5);
            final String _tmpCioc;
            _tmpCioc = _cursor.getString(_cursorIndexOfCioc);
            // The constructor takes twenty arguments while the table has nineteen columns; the
            // argument between currencies and cioc has no column and is always passed as null.
            _result = new Country(_tmpName,_tmpTopLevelDomain,_tmpAlpha2Code,_tmpAlpha3Code,_tmpCallingCodes,_tmpCapital,_tmpAltSpellings,_tmpRegion,_tmpSubregion,_tmpPopulation,_tmpDemonym,_tmpArea,_tmpGini,_tmpTimezones,_tmpBorders,_tmpNativeName,_tmpNumericCode,_tmpCurrencies,null,_tmpCioc);
          } else {
            // No matching row gives a null value in the LiveData instead of an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the bound query statement when the callable is collected, since every refresh
      // reuses that statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
